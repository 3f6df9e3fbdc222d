// Stand-in for Glide's ResourceDecoder; used only as a field type.
package w1;

public interface ResourceDecoder {
}
