// Stand-in for the base of the program's fragment pager adapter (app.devicelist.FragmentListPagerAdapter): the real
// androidx PagerAdapter, whose startUpdate/destroyItem/finishUpdate arrive under the names the subclass overrides.
package pager;

import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class BasePagerAdapter extends PagerAdapter {
    /** startUpdate: checks the container before the pager changes its pages. */
    public abstract void checkContainer(ViewGroup container);

    /** destroyItem: the page at position leaves the pager. */
    public abstract void hideFragment(int position);

    /** finishUpdate: carries out the page changes collected since checkContainer. */
    public abstract void commitPending();

    @Override
    public void startUpdate(ViewGroup container) {
        checkContainer(container);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        hideFragment(position);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        commitPending();
    }
}
