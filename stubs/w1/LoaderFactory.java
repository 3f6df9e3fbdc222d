// Stand-in for Glide's ModelLoaderFactory; used only as a field type.
package w1;

public interface LoaderFactory {
}
