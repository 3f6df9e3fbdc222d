/*
 * Builds one OkHttp client when constructed: a logging interceptor, 60-second read, write and
 * connect timeouts, and a TLS socket factory backed by the platform's default X509 trust manager.
 * It also creates a Handler bound to the main looper. Both are ready once the constructor returns.
 * A missing trust manager or TLS provider surfaces as an AssertionError rather than a
 * half-configured client.
 */
package app.http;

import android.os.Handler;
import android.os.Looper;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import u4.HttpLoggingInterceptor;

public final class HttpClientManager {
    public final int retryCount = 3;
    public final int retryDelay = 2;

    public OkHttpClient okHttpClient;
    public final Handler mainHandler;

    public HttpClientManager() {

        // Bound to the main looper, so work posted through it runs on the UI thread whatever
        // thread constructed this object.
        this.mainHandler = new Handler(Looper.getMainLooper());

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        if (loggingInterceptor.printLevel == 0) {
            throw new NullPointerException("printLevel == null. Use Level.NONE instead.");
        }
        loggingInterceptor.printLevel = 4;
        loggingInterceptor.colorLevel = Level.INFO;
        builder.addInterceptor(loggingInterceptor);
        builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);

        SSLSocketFactory sslSocketFactory;
        X509TrustManager x509TrustManager = null;
        try {

            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates,
            // so servers are checked against the system store.
            trustManagerFactory.init((KeyStore) null);
            // The first X509TrustManager found is kept, because OkHttp's sslSocketFactory call
            // below needs that trust manager as well as the factory built from it.
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    x509TrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }
            if (x509TrustManager == null) {
                throw new AssertionError("No X509TrustManager available");
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{x509TrustManager}, null);

            sslSocketFactory = sslContext.getSocketFactory();


        } catch (NoSuchAlgorithmException e) {
            // These checked exceptions are rethrown as AssertionError, so construction fails
            // outright instead of returning a client without these TLS settings.
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        }

        builder.sslSocketFactory(sslSocketFactory, x509TrustManager);

        okHttpClient = builder.build();
    }
}
