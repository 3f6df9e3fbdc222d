// Stand-in for x4.e_2, the HTTP helper library's request: a URL with headers (i) and a retry count
// (e) and a tag, turned into OkHttp calls on the program's shared client (app.http.HttpHolder): e
// makes a new call (tagged, so calls can be found and cancelled by tag), a runs one at once,
// execute runs one in the background and reports to an app.callback.HttpCallback on the main
// thread. k and l hold the callback and the converter of the response.
package x4;

import java.io.IOException;

import app.adb.ConfigHolder;
import app.callback.HttpCallback;
import app.http.HttpHolder;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class e_2 {
    public final String url;
    public final v4.HttpHeaders i = new v4.HttpHeaders();
    public int e = HttpHolder.instance.retryCount;
    public Object k;
    public Object l;
    public Object tag;

    protected e_2(String url) {
        this.url = url;
    }

    /** The HTTP method and body of this kind of request, on a builder holding URL and headers. */
    protected abstract Request build(Request.Builder builder);

    public Call e() {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        for (java.util.Map.Entry<String, String> header : i.headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return HttpHolder.instance.okHttpClient.newCall(build(builder));
    }

    public Response a() throws IOException {
        return e().execute();
    }

    /**
     * Runs the request in the background; a 2xx answer goes to onSuccess with its body text in
     * the response's state, anything else (including a cancelled call) to onFailure.
     */
    public void execute(final HttpCallback callback) {
        k = callback;
        e().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException error) {
                HttpHolder.instance.mainHandler.post(callback::onFailure);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response answer = response) {
                    if (!answer.isSuccessful() || answer.body() == null) {
                        throw new IOException("HTTP " + answer.code());
                    }
                    final ConfigHolder result = ConfigHolder.wrapCall(call, answer);
                    result.state = answer.body().string();
                    HttpHolder.instance.mainHandler.post(() -> callback.onSuccess(result));
                } catch (IOException error) {
                    HttpHolder.instance.mainHandler.post(callback::onFailure);
                }
            }
        });
    }
}
