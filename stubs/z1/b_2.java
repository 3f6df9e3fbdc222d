// Stand-in for Glide's AttributeStrategy.KeyPool (kind 0): a small queue of reusable size/config
// keys.
package z1;

import java.util.ArrayDeque;

public final class b_2 {
    private static final int MAX_SIZE = 20;

    public final int kind;
    public final ArrayDeque<j_2> a = new ArrayDeque<>(MAX_SIZE);

    public b_2(int kind) {
        this.kind = kind;
    }

    /** A new key belonging to this pool. */
    public a_2 e() {
        // This stub always makes a new key, while Glide's key pool first reuses one from its
        // queue.
        return new a_2(this);
    }

    /** Takes a key back unless the pool is full. */
    void offer(j_2 key) {
        if (a.size() < MAX_SIZE) {
            a.offer(key);
        }
    }
}
