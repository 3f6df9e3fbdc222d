/*
 * Base popup that can dim its host activity's window while shown and undo it on dismiss. The
 * constructor's mode decides the layout: mode 1 leaves the content to the subclass and sizes the
 * window in onCreate, while any other mode inflates a full-screen layout at once. show and dismiss
 * treat mode 0 apart from all others, which post a deferred task to v_root and reverse the order
 * of dimming and showing. windowParams is shared, so dismiss with dimming on expects show to have
 * run first.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.adb.AppUtils;
import app.adb.SharedHolder;

import com.cj888.top.R;

public abstract class PopupDialog extends Dialog {
    public final Context context;
    public final Activity activity;
    public WindowManager.LayoutParams windowParams;
    public final int mode;
    /**
     * False only for mode 1 from the four-argument constructor; the two-argument constructor sets
     * mode 1 but still dims.
     */
    public final boolean dimBackground;

    public PopupDialog(Activity parent, Context context, int layoutId, int mode) {
        super(context, R.style.CustomDialogStyle);
        this.mode = mode;
        this.activity = parent;
        this.context = context;

        // mode 1 leaves the content to the subclass; any other mode inflates a full-screen layout
        switch (mode) {
            case 1:
                dimBackground = false;
                break;
            default:
                dimBackground = true;
                setContentView(layoutId);
                // Every layout passed here must contain v_root, or findViewById returns null and
                // this call throws.
                findViewById(R.id.v_root).setOnClickListener(new com.google.android.material.datepicker.ButtonClickListener(2, this));
                // Clicking makes the full-screen root focusable; the D-pad focus belongs to the panel's controls.
                findViewById(R.id.v_root).setFocusable(false);
                Window w = getWindow();
                WindowManager.LayoutParams lp = w.getAttributes();
                // -1 is MATCH_PARENT, so the window fills the screen in both directions.
                lp.width = -1;
                lp.height = -1;
                lp.gravity = Gravity.CENTER;
                w.setAttributes(lp);
                break;
        }
    }

    public PopupDialog(Activity parent, Context context) {
        super(context, R.style.CustomDialogStyle);
        this.mode = 1;
        dimBackground = true;
        this.activity = parent;
        this.context = context;
    }

    /**
     * With max set, the width is the display width and the height is the stored contentHeight value;
     * otherwise the window takes the measured size of v_root.
     */
    public void applySize(boolean max) {
        WindowManager wm = getWindow().getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        if (max) {
            lp.width = size.x;
            lp.height = SharedHolder.helper.contentHeight;
        } else {
            // getHeight and getWidth return 0 until v_root has been laid out, so the false case
            // only gives a real size after layout.
            View root = findViewById(R.id.v_root);
            lp.height = root.getHeight();
            lp.width = root.getWidth();
        }
        getWindow().setAttributes(lp);
    }

    @Override
    public void show() {
        switch (mode) {
            case 0:
                if (dimBackground) {
                    // The activity's own attributes object is kept so that dismiss resets alpha
                    // and dimAmount on the same instance.
                    windowParams = activity.getWindow().getAttributes();
                    // alpha 0.5 halves the activity window's opacity while the popup is up.
                    windowParams.alpha = 0.5f;
                    windowParams.dimAmount = 0.3f;
                    activity.getWindow().setAttributes(windowParams);
                }
                if (SharedHolder.helper.barMode == 0) AppUtils.setStatusBarStyle(getWindow(), context, 0, true);
                super.show();
                break;
            default:
                // View.post queues the task until v_root is attached; findViewById works before
                // the first show only because the subclass has already set its layout.
                findViewById(R.id.v_root).post(new androidx.activity.DeferredTask(13, this));
                if (SharedHolder.helper.barMode == 0) AppUtils.setStatusBarStyle(getWindow(), context, 0, true);
                if (dimBackground) {
                    windowParams = activity.getWindow().getAttributes();
                    windowParams.alpha = 0.5f;
                    windowParams.dimAmount = 0.3f;
                    activity.getWindow().setAttributes(windowParams);
                }
                super.show();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        switch (mode) {
            case 1:
                super.onCreate(savedInstanceState);
                // Only mode 1 resizes here; other modes keep the MATCH_PARENT size set in the
                // constructor.
                applySize(true);
                break;
            default:
                super.onCreate(savedInstanceState);
                break;
        }
    }

    @Override
    public void dismiss() {
        switch (mode) {
            case 0:
                if (dimBackground) {
                    // 1.0 restores full opacity; dimAmount is also set to 1.0, not back to the
                    // value it had before show.
                    windowParams.alpha = 1.0f;
                    windowParams.dimAmount = 1.0f;
                    activity.getWindow().setAttributes(windowParams);
                }
                super.dismiss();
                break;
            default:
                // Other modes close the popup before restoring the activity window, the reverse of
                // mode 0.
                super.dismiss();
                if (dimBackground) {
                    windowParams.alpha = 1.0f;
                    windowParams.dimAmount = 1.0f;
                    activity.getWindow().setAttributes(windowParams);
                }
                break;
        }
    }
}
