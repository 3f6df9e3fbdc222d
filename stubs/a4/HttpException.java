// Stand-in for a4.HttpException, the HTTP helper library's HTTP failure: a message and a failure kind
// (6: the server answered 404 or 5xx).
package a4;

public final class HttpException extends RuntimeException {
    public final int a;

    public HttpException(String message, int kind) {
        super(message);
        this.a = kind;
    }
}
