// Stand-in for Glide's AttributeStrategy.Key: width (b), height (c) and config (d) of a bitmap.
package z1;

import android.graphics.Bitmap;

public final class a_2 implements j_2 {
    private final b_2 pool;
    public int b;
    public int c;
    public Bitmap.Config d;

    a_2(b_2 pool) {
        this.pool = pool;
    }

    @Override
    public void a() {
        pool.offer(this);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof a_2)) {
            return false;
        }
        a_2 other = (a_2) o;
        return b == other.b && c == other.c && d == other.d;
    }

    @Override
    public int hashCode() {
        return (b * 31 + c) * 31 + (d != null ? d.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "[" + b + "x" + c + "], " + d;
    }
}
