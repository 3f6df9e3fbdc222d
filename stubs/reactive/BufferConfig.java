// Stand-in for reactive.BufferConfig, the Rx-like mini library's default buffer size for operators
// that queue items.
package reactive;

public final class BufferConfig {
    public static final int size = 128;

    private BufferConfig() {
    }
}
