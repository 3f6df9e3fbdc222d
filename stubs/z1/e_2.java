// Stand-in for Glide's GroupedLinkedMap.LinkedEntry: one key's values in a ring of entries
// (c previous, d next).
package z1;

import java.util.ArrayList;

public final class e_2 {
    public final Object a;
    public ArrayList b;
    public e_2 c;
    public e_2 d;

    public e_2(Object key) {
        this.a = key;
        this.c = this;
        this.d = this;
    }
}
