package app.files2;

import android.view.View;

import androidx.activity.h_2;

import app.adb.AppUtils;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.weltatro.appmanage.ui.ShellActivity;

/**
 * Focus effect of the shell screen's button row: the focused button grows to 1.1x over 100 ms, the
 * one left shrinks back, and a click bounces.
 */
public final class ShellItemListener implements TvRecyclerView.OnItemListener {
    /**
     * The screen whose button row this listener drives.
     */
    public final ShellActivity activity;

    public ShellItemListener(ShellActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the button losing focus to its normal size; a null item view is skipped.
     */
    @Override
    public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
        if (itemView != null) {
            h_2.p(itemView, 1.0f, 1.0f, 100L);
        }
    }

    /**
     * The focused button grows by 10%, e.g. a 200 px wide button is drawn 220 px wide.
     */
    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        if (itemView != null) {
            h_2.p(itemView, 1.1f, 1.1f, 100L);
        }
    }

    @Override
    public void onItemClick(TvRecyclerView parent, View itemView, int position) {
        AppUtils.scaleBounce(itemView);
    }
}
