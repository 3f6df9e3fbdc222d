// Stand-in for the page-change listener the home pager gets (HomeActivity: new PagerCallback(20)): a ViewPager
// OnPageChangeListener built from a kind code only, with no target to act on, so it reacts to no page event.
package pager;

import androidx.viewpager.widget.ViewPager;

public class PagerCallback extends ViewPager.SimpleOnPageChangeListener {
    public final int kind;

    public PagerCallback(int kind) {
        this.kind = kind;
    }
}
