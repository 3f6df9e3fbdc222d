// Stand-in for Glide's DecodeJob.DiskCacheProvider; used only as a type.
package b;

public interface DiskCacheProvider {
}
