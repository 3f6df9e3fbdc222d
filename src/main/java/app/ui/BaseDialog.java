/*
 * Base for dialogs that fill the screen and dim their owning activity while open. The constructor
 * inflates the layout, finds its v_root view and sizes the window to match the parent. show()
 * saves the activity's window attributes and lowers their alpha and dim amount, and dismiss()
 * writes fixed values back through the same saved object.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cj888.top.R;

import androidx.activity.TaskRunnable;
import app.adb.AppUtils;
import app.adb.SharedHolder;

public abstract class BaseDialog extends Dialog {

    public final Activity activity;
    public final Context context;
    public boolean dimBackground;
    /**
     * The activity's window attributes captured by show(). dismiss() writes through this object,
     * so with dimBackground on, dismiss() relies on show() having run first.
     */
    public WindowManager.LayoutParams params;
    public final View contentView;
    public final int gravity;

    public BaseDialog(Activity activity, Context context, int layoutId) {
        super(context, R.style.CustomDialogStyle);
        dimBackground = true;
        // 17 is Gravity.CENTER, applied to the window in applyLayout.
        gravity = 17;
        setContentView(layoutId);
        // The layout passed in must contain a view with id v_root, because applyLayout(true) reads
        // its size.
        this.contentView = findViewById(R.id.v_root);
        this.activity = activity;
        this.context = context;
        this.dimBackground = true;
        applyLayout(false);
    }

    /**
     * With fitContent, the window takes the content's measured size, with height capped at
     * contentHeight; this is skipped until the content has been laid out. Otherwise it fills the screen
     * (-1 is MATCH_PARENT).
     */
    public final void applyLayout(boolean fitContent) {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (fitContent) {
            View view = contentView;
            if (view.getWidth() != 0) {
                attributes.width = view.getWidth();
                attributes.height = Math.min(view.getHeight(), SharedHolder.helper.contentHeight);
            }
        } else {
            attributes.width = -1;
            attributes.height = -1;
        }
        attributes.gravity = gravity;
        window.setAttributes(attributes);
    }

    public void dismiss() {
        if (dimBackground) {
            WindowManager.LayoutParams layoutParams = params;
            layoutParams.alpha = 1.0f;
            layoutParams.dimAmount = 1.0f;
            activity.getWindow().setAttributes(params);
        }
        super.dismiss();
    }

    public void show() {
        TaskRunnable taskRunnable = new TaskRunnable(13, this);
        // Posted to the content view's queue, so the task runs on the UI thread after show()
        // returns rather than inside it.
        contentView.post(taskRunnable);
        if (dimBackground) {
            Activity owner = activity;
            WindowManager.LayoutParams attributes = owner.getWindow().getAttributes();
            params = attributes;
            attributes.alpha = 0.5f;
            attributes.dimAmount = 0.3f;
            owner.getWindow().setAttributes(params);
        }
        if (SharedHolder.helper.barMode == 0) {
            AppUtils.setStatusBarStyle(getWindow(), context, 0, true);
        }
        super.show();
    }
}
