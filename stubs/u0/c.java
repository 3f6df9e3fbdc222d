// Stand-in for the emoji2 text-helper placeholder used below API 19 (kind 4 for a TextView, 1 for
// an EditText): emoji support is not available there, so it does nothing.
package u0;

public final class c {
    public final int kind;

    public c(int kind) {
        this.kind = kind;
    }
}
