package app.devicelist;

import android.net.Uri;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.makeramen.roundedimageview.RoundedImageView;
import com.weltatro.appmanage.ui.MySubsamplingScaleImageView;

public final class ImageLoader {
    public final int kind;
    public final RoundedImageView thumbView;
    public final MySubsamplingScaleImageView imageView;

    public ImageLoader(MySubsamplingScaleImageView imageView, RoundedImageView thumbnailView, int kind) {
        this.kind = kind;
        this.imageView = imageView;
        this.thumbView = thumbnailView;
    }

    /**
     * Callers must set thumbView's tag to this loader, so a path delivered after the row was
     * rebound is dropped. An empty path leaves both views unchanged. An exception from setImage is
     * ignored and also leaves the thumbnail in place.
     */
    public final void loadImage(String imagePath) {
        if (thumbView.getTag() != this) return; // the row shows another file now
        switch (kind) {
            case 0: {
                MySubsamplingScaleImageView fullImageView = this.imageView;
                RoundedImageView thumbnailView = this.thumbView;
                if (!imagePath.isEmpty()) {
                    try {
                        fullImageView.setImage(ImageSource.uri(Uri.parse("file://" + imagePath)));
                        thumbnailView.setImageResource(0);
                    } catch (Exception e) { }
                }
                return;
            }
            default: {
                MySubsamplingScaleImageView fullImageView = this.imageView;
                RoundedImageView thumbnailView = this.thumbView;
                if (!imagePath.isEmpty()) {
                    try {
                        fullImageView.setImage(ImageSource.uri(Uri.parse("file://" + imagePath)));
                        thumbnailView.setImageResource(0);
                    } catch (Exception e) { }
                }
                return;
            }
        }
    }
}
