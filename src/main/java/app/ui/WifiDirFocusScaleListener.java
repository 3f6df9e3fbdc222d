/*
 * Focus effect for the directory grid: calls h_2.p with factor 1 for the item losing selection and
 * 1.05 for the selected one, and does nothing on click.
 */
package app.ui;

import android.view.View;

import androidx.activity.h_2;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

public final class WifiDirFocusScaleListener implements TvRecyclerView.OnItemListener {
	@Override
	public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
		h_2.p(itemView, 1f, 1f, 150L);
	}

	@Override
	public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
		h_2.p(itemView, 1.05f, 1.05f, 150L);
	}

	@Override
	public void onItemClick(TvRecyclerView parent, View itemView, int position) {

	}

}
