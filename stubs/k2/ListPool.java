// Stand-in for Glide's UnitTranscoder (kind 0): hands the resource back unchanged.
package k2;

import engine.ResourceHolder;
import load.LoadOptions;

public final class ListPool implements Transcoder {
    public final int kind;

    public ListPool(int kind) {
        this.kind = kind;
    }

    @Override
    public ResourceHolder transcode(ResourceHolder resource, LoadOptions options) {
        return resource;
    }
}
