// Stand-in for Glide's ResourceEncoder; used only as a field type.
package w1;

public interface ResourceEncoder {
}
