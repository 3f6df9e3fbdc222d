/*
 * Click handler for an ImmersiveActivity: mode 0 closes the activity, and any other mode moves
 * focus to the app list before hiding the return layout.
 */
package app.files2;

import android.view.View;

import com.weltatro.appmanage.ui.ImmersiveActivity;

public final class ImmersiveClickListener implements View.OnClickListener {

    private final ImmersiveActivity activity;
    private final int mode;

    public ImmersiveClickListener(ImmersiveActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 -> activity.finish();
            default -> {
                activity.appRecyclerView.requestFocus();
                activity.returnLayout.setVisibility(View.GONE);
            }
        }
    }
}
