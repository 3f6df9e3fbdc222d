// Stand-in for u4.HttpLoggingInterceptor, the HTTP helper library's OkHttp logging interceptor: it
// logs each call through java.util.logging under its tag, at colorLevel. printLevel picks how much:
// 1 nothing, 2 request and response lines, 3 also headers, 4 also text bodies.
package u4;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public final class HttpLoggingInterceptor implements Interceptor {
    public int printLevel = 1;
    public Level colorLevel = Level.INFO;
    private final Logger logger;

    public HttpLoggingInterceptor(String tag) {
        this.logger = Logger.getLogger(tag);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel <= 1) {
            return chain.proceed(request);
        }
        logger.log(colorLevel, "--> " + request.method() + " " + request.url());
        if (printLevel >= 3) {
            logger.log(colorLevel, request.headers().toString());
        }
        RequestBody body = request.body();
        if (printLevel >= 4 && body != null && isText(body.contentType())) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            logger.log(colorLevel, buffer.readUtf8());
        }
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log(colorLevel, "<-- HTTP FAILED: " + e);
            throw e;
        }
        long took = (System.nanoTime() - start) / 1000000L;
        logger.log(colorLevel, "<-- " + response.code() + " " + response.message() + " "
                + response.request().url() + " (" + took + "ms)");
        if (printLevel >= 3) {
            logger.log(colorLevel, response.headers().toString());
        }
        if (printLevel >= 4 && response.body() != null && isText(response.body().contentType())) {
            logger.log(colorLevel, response.peekBody(1024L * 1024L).string());
        }
        return response;
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        String subtype = type.subtype().toLowerCase();
        return type.type().equals("text") || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("html") || subtype.contains("x-www-form-urlencoded");
    }
}
