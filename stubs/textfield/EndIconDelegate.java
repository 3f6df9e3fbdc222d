// Stand-in for material's clear-text end-icon delegate, as the callers name it: the
// clear icon fades and scales in when there is text to clear and out when there is none.
package textfield;

import android.view.View;

public class EndIconDelegate {
    private final View endIcon;

    public EndIconDelegate(View endIcon) {
        this.endIcon = endIcon;
    }

    public void animateIcon(boolean show) {
        if (show) {
            endIcon.setVisibility(View.VISIBLE);
        }
        endIcon.animate().alpha(show ? 1f : 0f).scaleX(show ? 1f : 0.8f).scaleY(show ? 1f : 0.8f).setDuration(100)
                .withEndAction(() -> endIcon.setVisibility(show ? View.VISIBLE : View.INVISIBLE)).start();
    }
}
