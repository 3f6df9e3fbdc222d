package androidx.leanback.widget;

import android.app.Activity;
import android.view.View;

/**
 * Click listener chosen by kind: 5 is the home screen's close button, 6 the return button of the
 * boot-receivers screen; both finish their activity.
 */
public final class FinishClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public FinishClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kinds other than 5 and 6 do nothing when clicked.
        switch (kind) {
            case 5:
            case 6:
                ((Activity) target).finish();
                break;
        }
    }
}
