// Stand-in for a material view helper (as the callers name it): a view's activated state, applied again
// when the view's focus changes so its drawable state follows.
package app.widget;

import android.view.View;

public class FocusHelper {
    private final View view;
    private boolean state;

    public FocusHelper(View view) {
        this.view = view;
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
        view.setActivated(state);
        view.refreshDrawableState();
    }
}
