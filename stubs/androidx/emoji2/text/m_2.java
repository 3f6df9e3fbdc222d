// Stand-in for androidx EmojiCompat (the singleton): j is the instance once one is made, a() returns
// it and c() loads the emoji metadata through its loader, remembering whether that succeeded.
package androidx.emoji2.text;

public final class m_2 {
    private static final int LOAD_STATE_LOADING = 0;
    private static final int LOAD_STATE_SUCCEEDED = 1;
    private static final int LOAD_STATE_FAILED = 2;
    private static final int LOAD_STATE_DEFAULT = 3;

    public static volatile m_2 j;

    private final o_2 loader;
    private volatile int loadState = LOAD_STATE_DEFAULT;

    public m_2(o_2 loader) {
        this.loader = loader;
    }

    /** The instance; like EmojiCompat.get(), it fails when none was made. */
    public static m_2 a() {
        m_2 instance = j;
        if (instance == null) {
            throw new IllegalStateException("EmojiCompat is not initialized.");
        }
        return instance;
    }

    /** Starts loading the metadata unless it is already loaded. */
    public void c() {
        if (loadState == LOAD_STATE_SUCCEEDED) {
            return;
        }
        loadState = LOAD_STATE_LOADING;
        loader.a(new com.bumptech.glide.c() {
            @Override
            public void M(Object metadataRepo) {
                // Only the state is set here; EmojiCompat also runs its init callbacks.
                loadState = LOAD_STATE_SUCCEEDED;
            }

            @Override
            public void J(Throwable error) {
                loadState = LOAD_STATE_FAILED;
            }
        });
    }
}
