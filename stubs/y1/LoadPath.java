// Stand-in for Glide's DecodePath: decoders from a data class to a resource class, then a
// transcoder to the transcode class.
package y1;

import java.util.List;

import k2.Transcoder;

public final class LoadPath {
    public final Class dataClass;
    public final Class resourceClass;
    public final Class transcodeClass;
    public final List decoders;
    public final Transcoder transcoder;
    public final Object listPool;

    public LoadPath(Class dataClass, Class resourceClass, Class transcodeClass, List decoders, Transcoder transcoder, Object listPool) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
        this.decoders = decoders;
        this.transcoder = transcoder;
        this.listPool = listPool;
    }
}
