/*
 * Reports the end of an image task on an ActivityImage, where mode 0 marks a rotation and any
 * other mode a save. An error shows the matching failure toast. On completion, a rotation reloads
 * the view from the cached rotation.ming file and shows the save button. A save shows success,
 * moves focus to the rotation button and hides the save button.
 */
package app.files2;

import android.view.View;

import app.adb.ToastUtils;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.weltatro.appmanage.ui.ActivityImage;

public final class ImageTaskObserver extends android.support.v4.media.session.a_2 {

    private final int mode;
    private final ActivityImage activity;

    public ImageTaskObserver(ActivityImage activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void g(Throwable error) {
        switch (mode) {
            case 0 -> ToastUtils.showError("旋转失败");
            default -> ToastUtils.showError("保存失败");
        }
    }

    @Override
    public final void onComplete() {
        switch (mode) {
            case 0 -> {
                // The old image is released before the rotated file is loaded into the same view.
                activity.imageView.recycle();
                activity.imageView.setImage(ImageSource.uri("file://" + activity.activity.getCacheDir() + "/rotation.ming"));
                activity.saveButton.setVisibility(View.VISIBLE);
            }
            default -> {
                ToastUtils.showSuccess("保存成功");
                activity.rotationButton.requestFocus();
                activity.saveButton.setVisibility(View.GONE);
            }
        }
    }
}
