// Stand-in for w4.a_2, the HTTP helper library's GET request.
package w4;

import okhttp3.Request;

public final class a_2 extends x4.e_2 {
    public a_2(String url) {
        super(url);
    }

    @Override
    protected Request build(Request.Builder builder) {
        return builder.get().build();
    }
}
