// Stand-in for Glide's EngineResource.ResourceListener as handed to engine jobs; used only as a
// type.
package y1;

public interface s_2 {
}
