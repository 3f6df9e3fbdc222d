/*
 * Holds one HttpClientManager, created when this class is first initialized.
 */
package app.http;

public abstract class HttpHolder {
    public static final HttpClientManager instance = new HttpClientManager();
}
