// Stand-in for Glide's Resource: a loaded resource that can be read and recycled.
package engine;

public interface ResourceHolder {
    Object get();

    void recycle();
}
