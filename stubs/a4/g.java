// Stand-in for a4.g, the HTTP helper library's HTTP failure: a message and a failure kind
// (6: the server answered 404 or 5xx).
package a4;

public final class g extends RuntimeException {
    public final int a;

    public g(String message, int kind) {
        super(message);
        this.a = kind;
    }
}
