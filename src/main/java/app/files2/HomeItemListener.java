/*
 * Keeps the home menu, the view pager and the pager's fragments in step. Selecting a menu row
 * other than the one already selected marks that row, jumps the pager to the same index without a
 * smooth scroll, and calls initData on that page's LazyFragment.
 */
package app.files2;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.weltatro.appmanage.ui.HomeActivity;
import app.ui2.LazyFragment;

public final class HomeItemListener implements TvRecyclerView.OnItemListener {
    public final HomeActivity activity;

    public HomeItemListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(TvRecyclerView parent, View view, int position) {
        // Menu row positions must match the pager page and fragment list indices. Reselecting the
        // current row does nothing.
        if (position != activity.menuAdapter.findSelectedIndex()) {
            activity.menuAdapter.selectItem(position);
            activity.viewPager.setCurrentItem(position, false);
            ((LazyFragment) activity.pagerAdapter.fragments.get(position)).initData();
        }
    }

    @Override
    public final void onItemPreSelected(TvRecyclerView recyclerView, View view, int i) {
    }

    @Override
    public final void onItemClick(TvRecyclerView recyclerView, View view, int i) {
    }
}
