// Stand-in for a Glide engine dependency; used only as a type.
package y1;

public interface JobSource {
}
