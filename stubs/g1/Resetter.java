// Stand-in for Glide's FactoryPools.Resetter: clears an object before it goes back to its pool.
package g1;

public interface Resetter {
    void reset(Object object);
}
