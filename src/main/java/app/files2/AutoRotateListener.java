/*
 * Saves the image viewer's auto-advance switch to settings. When the switch turns on, it restarts
 * the viewer handler's delayed message 0.
 */
package app.files2;

import android.widget.CompoundButton;

import app.adb.SharedHolder;
import com.weltatro.appmanage.ui.ActivityImage;

public final class AutoRotateListener implements CompoundButton.OnCheckedChangeListener {
    public final ActivityImage image;

    public AutoRotateListener(ActivityImage image) {
        this.image = image;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SharedHolder.helper.imageAuto = isChecked;
        try {
            // If writing the settings entry fails, the error is ignored and save still runs with
            // the in-memory flag already set.
            SharedHolder.helper.settings.addProperty("image_auto", isChecked);
        } catch (Exception e) {
        }
        SharedHolder.helper.save();
        if (isChecked) {
            image.handler.removeMessages(0);
            // Pending message 0 is removed first so that only one stays scheduled. imageTime is in
            // seconds, so a value of 5 gives a 5000 ms delay.
            image.handler.sendEmptyMessageDelayed(0, SharedHolder.helper.imageTime * 1000);
        }
    }
}
