// Stand-in for Glide's ImageViewTarget: shows a loaded image in an ImageView, as a Bitmap (mode 0)
// or as a Drawable (mode 1). A view shows only the result of the last load started into it.
package target;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.util.WeakHashMap;

public final class ImageTarget {
    private static final WeakHashMap<ImageView, Object> current = new WeakHashMap<>();

    public final ImageView view;
    public final int mode;

    public ImageTarget(ImageView view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    /** Marks the start of a load into the view (main thread): the view is cleared. */
    public void onLoadStarted(Object request) {
        current.put(view, request);
        view.setImageDrawable(null);
    }

    /** Delivers a loaded image (main thread), unless a newer load took the view. */
    public void onResourceReady(Object request, Bitmap bitmap) {
        if (current.get(view) != request) {
            return;
        }
        current.remove(view);
        if (mode == 0) {
            view.setImageBitmap(bitmap);
        } else {
            view.setImageDrawable(new BitmapDrawable(view.getResources(), bitmap));
        }
    }
}
