// Stand-in for Glide's EngineJobListener; used only as a type.
package y1;

public interface q_2 {
}
