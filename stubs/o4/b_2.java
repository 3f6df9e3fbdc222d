// Stand-in for o4.b_2, the HTTP helper library's call policy: it holds the request (a), the retries
// made so far (b) and the live OkHttp call (d); d delivers an error result, e a success result (both
// app.adb.ConfigHolder responses); b(call, response) lets a policy take a response over itself
// (true = taken; none does here); a stores a response for a response cache, which this stand-in
// does not keep.
package o4;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

public abstract class b_2 {
    public x4.e_2 a;
    public int b;
    public Call d;

    protected b_2(x4.e_2 request) {
        this.a = request;
        this.d = request.e();
    }

    public abstract void d(Object error);

    public abstract void e(Object success);

    public boolean b(Call call, Response response) {
        return false;
    }

    public static void a(b_2 policy, Headers headers, String body) {
    }
}
