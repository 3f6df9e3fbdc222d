// Stand-in for Glide's LoadPath: the decode paths that load one data class into a transcode class.
package y1;

import java.util.List;

public final class CleanEntry {
    public final Class dataClass;
    public final Class resourceClass;
    public final Class transcodeClass;
    public final List<LoadPath> decodePaths;
    public final Object listPool;

    public CleanEntry(Class dataClass, Class resourceClass, Class transcodeClass, List<LoadPath> decodePaths, Object listPool) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
        // An empty list is accepted here, unlike Glide's LoadPath, which rejects an empty list of
        // decode paths.
        this.decodePaths = decodePaths;
        this.listPool = listPool;
    }
}
