// Stand-in for Glide's Poolable: a key object that can be given back to its key pool.
package z1;

public interface j_2 {
    void a();
}
