/*
 * Callback receiving a result string together with a success flag.
 */
package app.ui;

public interface ResultCallback {
    void onResult(String str, boolean isOK);
}
