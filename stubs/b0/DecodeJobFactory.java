// Stand-in for Glide's Engine.DecodeJobFactory fields: the disk-cache provider (b) and the decode-job
// pool (c_2) that each new DecodeJob is given.
package b0;

public final class DecodeJobFactory {
    public Object b;
    public Object c_2;
}
