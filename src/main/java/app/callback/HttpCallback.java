package app.callback;

import app.adb.ConfigHolder;

/**
 * The result of an x4.e_2 request, delivered on the main thread: onSuccess with the response
 * (body text in state), or onFailure when the request or the reading of its body failed.
 */
public abstract class HttpCallback {
    /** The int is the variant number the subclasses pass; no variant changes the delivery. */
    public HttpCallback(int variant) {
    }

    /**
     * Receives the response whose body text is already in state.
     */
    public abstract void onSuccess(ConfigHolder response);

    /**
     * No cause is passed, so a failed request and a failed body read look alike here.
     */
    public abstract void onFailure();
}
