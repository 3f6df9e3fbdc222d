// Stand-in for Glide's Engine as the listener of released resources; used only as a type.
package y1;

public interface ResourceEngine extends ReleaseListener {
}
