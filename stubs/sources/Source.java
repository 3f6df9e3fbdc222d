// Stand-in for Glide's GlideExecutor (the engine's source, disk-cache and animation executors);
// used only as a type.
package sources;

public interface Source {
}
