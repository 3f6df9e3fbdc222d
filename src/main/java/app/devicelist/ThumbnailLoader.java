/*
 * A callback that puts either a loaded thumbnail or the default APK icon into one
 * RoundedImageView. It acts only while that view's tag is still this loader. FileListAdapter sets
 * the tag when it starts a load and clears it on every rebind, so a result that arrives after the
 * row was reused is dropped. Both mode branches act alike.
 */
package app.devicelist;

import android.net.Uri;

import com.cj888.top.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ThumbnailLoader {
    public final int mode;
    public final RoundedImageView imageView;


    public ThumbnailLoader(RoundedImageView imageView, int mode) {
        this.mode = mode;
        this.imageView = imageView;
    }
    
    public void setDefaultImage() {
        if (imageView.getTag() != this) return; // the row shows another file now
        switch (mode) {
            case 0:
                imageView.setImageResource(R.drawable.tp_apk1);
                break;
            default:
                imageView.setImageResource(R.drawable.tp_apk1);
                break;
        }
    }

    public void loadImage(String path) {
        if (imageView.getTag() != this) return;
        switch (mode) {
            case 0:
                try {
                    // A failure in setImageURI is swallowed, leaving the view with whatever it
                    // showed before, which is empty after a rebind cleared it.
                    imageView.setImageURI(Uri.parse("file://" + path));
                } catch (Exception e) {
                }
                break;
            default:
                try {
                    imageView.setImageURI(Uri.parse("file://" + path));
                } catch (Exception e) {
                }
                break;
        }
    }
}
