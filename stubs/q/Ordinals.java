// Stand-in for q.Ordinals, the helper for an enum kept as int codes 1..n: ordinalOf
// turns a code into the enum's ordinal (code - 1); 0 is no constant.
package q;

public final class Ordinals {
    private Ordinals() {
    }

    public static int ordinalOf(int code) {
        if (code == 0) {
            throw new NullPointerException();
        }
        return code - 1;
    }
}
