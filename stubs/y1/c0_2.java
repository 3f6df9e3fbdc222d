// Stand-in for Glide's SourceGenerator: the load in progress (f), its callback (b), the original key
// (g), the decode helper (a) and the fetched data waiting to be cached (e).
package y1;

public final class c0_2 {
    /** Glide's DecodeHelper: the disk-cache strategy (p) of the load. */
    public static final class Helper {
        public DiskCacheStrategy p;
    }

    public final Helper a = new Helper();
    public e_2 b;
    public Object e;
    public c2.r_2 f;
    public DataCacheKey g;
}
