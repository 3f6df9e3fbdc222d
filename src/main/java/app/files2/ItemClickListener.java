/*
 * TV list item listener that ignores clicks and skips null views. It passes each pre-selected item
 * view to h_2.p with 1.0, 1.0 and 150, and each selected view with 1.03, 1.03 and 150.
 */
package app.files2;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

public final class ItemClickListener implements TvRecyclerView.OnItemListener {
    @Override
    public void onItemClick(TvRecyclerView recyclerView, View itemView, int position) {
    }

    @Override
    public void onItemPreSelected(TvRecyclerView recyclerView, View itemView, int position) {
        if (itemView != null) {
            androidx.activity.h_2.p(itemView, 1.0F, 1.0F, 150L);
        }
    }

    @Override
   public void onItemSelected(TvRecyclerView recyclerView, View itemView, int position) {
      if (itemView != null) {
         androidx.activity.h_2.p(itemView, 1.03F, 1.03F, 150L);
      }

   }
}
