// Stand-in for Glide's FactoryPools.Factory: makes a new instance for a pool.
package s2;

public interface InstanceFactory {
    Object create();
}
