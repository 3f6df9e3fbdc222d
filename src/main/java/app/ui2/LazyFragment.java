/*
 * Fragment base that defers its first data load until it is really shown, and keeps a visible flag
 * in step with hide/show changes, the user-visible hint and the other framework callbacks
 * overridden here. Every change goes through setVisibleState, which refuses to show while a
 * LazyFragment parent is hidden, calls lazyLoad() only on the first show, and passes the new state
 * to child LazyFragments. The root view is inflated once and kept, and density is adapted through
 * AutoSize with the host activity's design size.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.r_2;

import compat.CompatActivity;

import java.util.Iterator;
import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.internal.CustomAdapt;

public abstract class LazyFragment extends r_2 implements CustomAdapt {
    public Context context;
    public Activity activity;
    /**
     * Inflated once and kept; findView returns null only before the first inflation.
     */
    public View rootView = null;
    /**
     * True from view creation in u() until w(); N() ignores hint changes while it is false.
     */
    public boolean viewCreated = false;
    public boolean visible = false;
    /**
     * Cleared on the first show, so lazyLoad() runs at most once per instance.
     */
    public boolean firstLoad = true;

    public final View findView(int id) {
        View view = this.rootView;
        if (view != null) {
            return view.findViewById(id);
        }
        return null;
    }

    public abstract int getLayoutId();

    public void initData() {
    }

    public abstract void lazyLoad();

    public final void setVisibleState(boolean show) {
        if (show) {
            // Stay hidden while the parent fragment is hidden.
            androidx.fragment.app.Fragment parent = getParentFragment();
            // A parent that is not a LazyFragment never blocks showing.
            if ((parent instanceof LazyFragment ? ((LazyFragment) parent).visible : true) == false) {
                return;
            }
        }
        // Repeated calls with the same state do nothing, so children are not notified twice.
        if (this.visible == show) {
            return;
        }
        this.visible = show;
        if (show) {
            if (this.firstLoad) {
                this.firstLoad = false;
                // lazyLoad runs before children are told, so a parent's data is loaded before any
                // child first shows.
                lazyLoad();
            }
            dispatchVisibility(true);
        } else {
            dispatchVisibility(false);
        }
    }

    public final void dispatchVisibility(boolean show) {
        List fragments = getChildFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        Iterator it = fragments.iterator();
        while (it.hasNext()) {
            r_2 child = (r_2) it.next();
            if (child instanceof LazyFragment) {
                // Only children that are not hidden and have the user-visible hint are updated.
                if (!child.isHidden() && child.getUserVisibleHint()) {
                    ((LazyFragment) child).setVisibleState(show);
                }
            }
        }
    }

    @Override // androidx.fragment.app.r_2
    public final void N(boolean visibleHint) {
        super.N(visibleHint);
        if (!this.viewCreated) {
            return;
        }
        // Acts only on a real mismatch between the new hint and the visible flag.
        if (visibleHint && !this.visible) {
            setVisibleState(true);
        } else if (!visibleHint && this.visible) {
            setVisibleState(false);
        }
    }

    @Override // androidx.fragment.app.r_2
    public final void A() {
        D = true;
        // Hides only a fragment that is counted visible and has the hint set.
        if (this.visible && getUserVisibleHint()) {
            setVisibleState(false);
        }
    }

    @Override // androidx.fragment.app.r_2
    public void B() {
        // Density is adapted again before any visibility change.
        AutoSize.autoConvertDensity(getActivity(), getSizeInDp(), isBaseOnWidth());
        D = true;
        // Skips the very first show, which is left to the paths that run lazyLoad.
        if (!this.firstLoad && !isHidden() && !this.visible && getUserVisibleHint()) {
            setVisibleState(true);
        }
    }

    @Override // androidx.fragment.app.r_2
    public final void F() {
        // Show request; setVisibleState still blocks it while a LazyFragment parent is hidden.
        setVisibleState(true);
    }

    @Override // me.jessyan.autosize.internal.CustomAdapt
    public final float getSizeInDp() {
        CompatActivity host = (CompatActivity) getActivity();
        if (host instanceof CustomAdapt) {
            return ((CustomAdapt) host).getSizeInDp();
        }
        // Hosts without their own design size get a 1080 dp width-based one.
        return 1080.0f;
    }

    @Override // me.jessyan.autosize.internal.CustomAdapt
    public final boolean isBaseOnWidth() {
        CompatActivity host = (CompatActivity) getActivity();
        if (host instanceof CustomAdapt) {
            return ((CustomAdapt) host).isBaseOnWidth();
        }
        return true;
    }

    @Override // androidx.fragment.app.r_2
    public final void s(Context context) {
        super.s(context);
        this.context = context;
        // The attaching context must be an Activity, or this cast throws.
        this.activity = (Activity) context;
    }

    @Override // androidx.fragment.app.r_2
    public final View u(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Density is adapted before inflation, so the layout is measured with the adapted values.
        AutoSize.autoConvertDensity(getActivity(), getSizeInDp(), isBaseOnWidth());
        // An earlier view is reused rather than inflated again.
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        }
        this.viewCreated = true;
        return this.rootView;
    }

    @Override // androidx.fragment.app.r_2
    public final void w() {
        D = true;
        this.viewCreated = false;
    }

    @Override // androidx.fragment.app.r_2
    public final void z(boolean hidden) {
        // Hiding and showing map straight onto the visible flag, with the parent check still
        // applied on show.
        if (hidden) {
            setVisibleState(false);
        } else {
            setVisibleState(true);
        }
    }
}
