// Stand-in for Glide's FactoryPools.threadSafe: a synchronized pool of the given size that makes
// instances with the factory when empty.
package tasks;

import j0.InstancePool;
import s2.InstanceFactory;

public final class TaskFactory {
    private TaskFactory() {
    }

    public static Object create(final int size, final Object factory) {
        return new InstancePool() {
            private final j0.ObjectPool pool = new j0.ObjectPool(size);

            @Override
            public synchronized Object acquire() {
                Object instance = pool.acquire();
                return instance != null ? instance : ((InstanceFactory) factory).create();
            }

            @Override
            public synchronized boolean release(Object instance) {
                return pool.release(instance);
            }
        };
    }
}
