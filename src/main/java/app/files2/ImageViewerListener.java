/*
 * Click handler for the image viewer, whose kind picks one action on an ActivityImage: 0 closes
 * it, 1 and 2 toggle layouts, 3 deletes the current file, 4 rotates, and 5 runs another edit. Kind
 * 6 steps the stored imageTime down, and any kind outside 0 to 6 steps it up. The current file is
 * the entry the cursor in ServerHolder.instance.session points to. Edits run an ImageEditor inside
 * a SingleTask on the IO scheduler and deliver the result to an ImageTaskObserver on the main
 * thread.
 */
package app.files2;

import android.view.View;

import app.adb.AppConfig;
import app.adb.ServerHolder;
import app.adb.SharedHolder;
import app.adb.ShellHolder;
import task.SingleTask;
import app.devicelist.FileItem;
import mainthread.MainThreadScheduler;
import schedulers.IoScheduler;
import app.ui.sheet.ListCursor;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.weltatro.appmanage.ui.ActivityImage;

import java.util.List;

public final class ImageViewerListener implements android.view.View.OnClickListener {
    public final ActivityImage activity;
    public final int kind;

    public ImageViewerListener(ActivityImage activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = kind;
        ActivityImage image = activity;
        switch (action) {
            case 1:
                // topLayout's visibility stands for the shown or hidden state of all the controls.
                if (image.topLayout.getVisibility() == View.VISIBLE) {
                    image.hideControls();
                    return;
                }

                image.showControls();
                return;
            case 2:
                View autoLayout = image.autoLayout;
                int visibility;
                if (autoLayout.getVisibility() == View.VISIBLE) {
                    visibility = View.GONE;
                } else {
                    visibility = View.VISIBLE;
                }

                autoLayout.setVisibility(visibility);
                return;
            case 3:
                ListCursor cursor = ServerHolder.instance.session;
                // The current file is the entry at cursor.value in the session's list.
                FileItem item = (FileItem)((List) cursor.data).get(cursor.value);
                // ImageEditor kind 0 is the callback for the shell delete.
                ShellHolder.shell.deletePath(item.path, new ImageEditor(image, 0));
                return;
            case 4:
                // Each click adds 90 degrees. From 270 the next click reaches 360, which resets to
                // 0, hides saveButton and reloads the file from disk instead of running an edit.
                image.rotation += 90.0F;
                if (image.rotation >= 360.0F) {
                    image.rotation = 0.0F;
                    image.saveButton.setVisibility(View.GONE);
                    image.imageView.recycle();
                    SubsamplingScaleImageView imageView = image.imageView;
                    ListCursor currentCursor = ServerHolder.instance.session;
                    FileItem currentItem = (FileItem)((List) currentCursor.data).get(currentCursor.value);
                    imageView.setImage(ImageSource.uri("file://" + currentItem.path));
                    return;
                }

                // At 90, 180 or 270, ImageEditor kind 2 runs off the main thread, and
                // ImageTaskObserver kind 0 receives the result on the main thread.
                ImageEditor task = new ImageEditor(image, 2);
                (new SingleTask(0, task)).subscribeOn(IoScheduler.instance).observeOn(MainThreadScheduler.get()).subscribe(new ImageTaskObserver(image, 0));
                return;
            case 5:
                // Same pipeline, with ImageEditor kind 1 and observer kind 1.
                task = new ImageEditor(image, 1);
                (new SingleTask(0, task)).subscribeOn(IoScheduler.instance).observeOn(MainThreadScheduler.get()).subscribe(new ImageTaskObserver(image, 1));
                return;
            case 6:
                AppConfig config = SharedHolder.helper;
                // Floor at zero: an imageTime of 0 gives -1, which is clamped back to 0 before it
                // is shown and saved.
                int decreased = config.imageTime - 1;
                int time = 0;
                if (decreased >= 0) {
                    time = decreased;
                }

                image.timeText.setText(time + "");
                config.setImageTime(time);
                return;
            default:
                AppConfig sharedConfig = SharedHolder.helper;
                // There is no upper limit; the same value is shown in timeText and saved.
                int increased = sharedConfig.imageTime + 1;
                image.timeText.setText(increased + "");
                sharedConfig.setImageTime(increased);
                return;
            // Kind 0 comes after default in source order but is still matched directly.
            case 0:
                image.finish();
        }
    }
}
