// Stand-in for a Glide engine dependency (obfuscated n2 package); used only as a type.
package n2;

public interface PoolSource {
}
