// Stand-in for androidx Pools.SimplePool: a fixed-size pool of instances (not thread-safe).
package j0;

public class ObjectPool implements InstancePool {
    private final Object[] pool;
    private int size;

    public ObjectPool() {
        this(256);
    }

    /**
     * Unlike androidx's SimplePool, which throws for a size below one, this stub does not check
     * it.
     */
    public ObjectPool(int maxSize) {
        this.pool = new Object[maxSize];
    }

    @Override
    public Object acquire() {
        if (size == 0) {
            return null;
        }
        Object instance = pool[--size];
        pool[size] = null;
        return instance;
    }

    @Override
    public boolean release(Object instance) {
        for (int i = 0; i < size; i++) {
            if (pool[i] == instance) {
                throw new IllegalStateException("Already in the pool!");
            }
        }
        if (size < pool.length) {
            pool[size++] = instance;
            return true;
        }
        return false;
    }
}
