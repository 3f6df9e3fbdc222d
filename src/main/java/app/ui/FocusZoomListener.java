/*
 * Reacts to TvRecyclerView focus changes by calling h_2.p with factor 1.0 for the item losing
 * selection and 1.2 for the newly selected one, and calls AppUtils.scaleBounce on click.
 */
package app.ui;

import android.view.View;

import androidx.activity.h_2;

import app.adb.AppUtils;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

public final class FocusZoomListener implements TvRecyclerView.OnItemListener {
	@Override
	public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
		if (itemView != null) {
			h_2.p(itemView, 1.0f, 1.0f, 100L);
		}
	}

	@Override
	public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
		if (itemView != null) {
			h_2.p(itemView, 1.2f, 1.2f, 100L);
		}
	}

	@Override
	public void onItemClick(TvRecyclerView parent, View itemView, int position) {
		AppUtils.scaleBounce(itemView);
	}
}
