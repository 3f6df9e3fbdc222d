// Stand-in for a Glide engine dependency; used only as a type.
package n2;

public interface PoolSource {
}
