// Stand-in for the view holder of the adapter/holder helper library (no registry serves it under this name):
// a RecyclerView.ViewHolder that inflates its layout and caches view lookups.
package viewholder;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    /** Inflates layoutResId with the parent's layout params, not attached to it. */
    public BaseHolder(int layoutResId, ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) views.put(viewId, view);
        }
        return view;
    }

    public void setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
    }

    /** 0 clears the image. */
    public void setImageResource(int viewId, int drawableRes) {
        ((ImageView) getView(viewId)).setImageResource(drawableRes);
    }

    /** null clears the image. */
    public void setImageDrawable(Drawable drawable, int viewId) {
        ((ImageView) getView(viewId)).setImageDrawable(drawable);
    }

    public void setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
