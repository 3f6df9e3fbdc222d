// Stand-in for androidx Pools.Pool: acquire an instance, or release one back.
package j0;

public interface InstancePool {
    Object acquire();

    boolean release(Object instance);
}
