// Stand-in for Glide's ResourceTranscoder: turns a resource of one type into another.
package k2;

import engine.ResourceHolder;
import load.LoadOptions;

public interface Transcoder {
    ResourceHolder transcode(ResourceHolder resource, LoadOptions options);
}
