// Stand-in for a small library holder object (as the callers name it); only its constructor is used.
package androidx.leanback.widget;

public class ItemBuffer {
    public final int kind;

    public ItemBuffer(int kind) {
        this.kind = kind;
    }
}
