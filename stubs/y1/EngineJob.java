// Stand-in for Glide's EngineJob as made by its pool factory: its four executors, listeners and
// the pool it returns to.
package y1;

import sources.Source;

public final class EngineJob {
    public final Source diskCacheExecutor;
    public final Source sourceExecutor;
    public final Source sourceUnlimitedExecutor;
    public final Source animationExecutor;
    public final q_2 jobListener;
    public final s_2 resourceListener;
    public final Object pool;

    public EngineJob(Source diskCacheExecutor, Source sourceExecutor, Source sourceUnlimitedExecutor, Source animationExecutor, q_2 jobListener, s_2 resourceListener, Object pool) {
        this.diskCacheExecutor = diskCacheExecutor;
        this.sourceExecutor = sourceExecutor;
        this.sourceUnlimitedExecutor = sourceUnlimitedExecutor;
        this.animationExecutor = animationExecutor;
        this.jobListener = jobListener;
        this.resourceListener = resourceListener;
        this.pool = pool;
    }
}
