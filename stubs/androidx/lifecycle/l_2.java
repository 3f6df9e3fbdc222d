// Stand-in for androidx Lifecycle.Event under the name the callers use; event() gives the real constant.
package androidx.lifecycle;

public enum l_2 {
    /**
     * Lifecycle.Event.ON_ANY has no constant here.
     */
    ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY;

    public Lifecycle.Event event() {
        return Lifecycle.Event.valueOf(name());
    }
}
