// Stand-in for the per-view-type binder of the adapter/holder helper library (no registry serves it under this name);
// DelegateAdapter picks one per view type.
package app.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface ItemDelegate {
    RecyclerView.ViewHolder onCreate(ViewGroup parent);

    void onBind(RecyclerView.ViewHolder holder, int position, Object item);

    /** Bind with change payloads; implementers forward to the 3-argument onBind. */
    void onBind(RecyclerView.ViewHolder holder, int position, Object item, List payloads);

    void onViewAttachedToWindow(RecyclerView.ViewHolder holder);

    void onViewDetachedFromWindow(RecyclerView.ViewHolder holder);

    void onViewRecycled(RecyclerView.ViewHolder holder);

    void onFailedToRecycleView(RecyclerView.ViewHolder holder);

    /** Grid layouts of this program ignore it (see V7GridLayoutManager). */
    boolean isFullSpan();
}
