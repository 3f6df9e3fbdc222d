/*
 * Shows a TextView while another view holds focus and sets it to GONE when focus leaves; every
 * mode, 0 through 4 and the default, does exactly the same thing.
 */
package app.files2;

import android.view.View;
import android.widget.TextView;

public final class FocusVisibilityListener implements View.OnFocusChangeListener {
    /**
     * Only selects a switch branch; since all branches match, any value gives the same behavior.
     */
    public final int mode;
    /**
     * Toggled between VISIBLE and GONE, never INVISIBLE, so the space it takes collapses while it
     * is hidden.
     */
    public final TextView target;

    public FocusVisibilityListener(TextView textView, int mode) {
        this.mode = mode;
        this.target = textView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // hasFocus alone decides the outcome: true shows the target and false hides it.
        switch (mode) {
            case 0:
                if (hasFocus) {
                    target.setVisibility(View.VISIBLE);
                    return;
                }
                target.setVisibility(View.GONE);
                return;
            case 1:
                if (hasFocus) {
                    target.setVisibility(View.VISIBLE);
                    return;
                }
                target.setVisibility(View.GONE);
                return;
            case 2:
                if (hasFocus) {
                    target.setVisibility(View.VISIBLE);
                    return;
                }
                target.setVisibility(View.GONE);
                return;
            case 3:
                if (hasFocus) {
                    target.setVisibility(View.VISIBLE);
                    return;
                }
                target.setVisibility(View.GONE);
                return;
            case 4:
                if (hasFocus) {
                    target.setVisibility(View.VISIBLE);
                    return;
                }
                target.setVisibility(View.GONE);
                return;
            default:
                if (hasFocus) {
                    target.setVisibility(View.VISIBLE);
                    return;
                }
                target.setVisibility(View.GONE);
                return;
        }
    }
}
