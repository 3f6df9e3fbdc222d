/*
 * Pager adapter over a fixed list of LazyFragment pages, where each page is added once and
 * afterwards only hidden and shown. instantiateItem queues adds and shows on one transaction that
 * stays open until commitPending commits it. hideFragment commits its own transaction at once.
 * setPrimaryItem moves the menu visibility and user visible hint to the current page.
 */
package app.devicelist;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pager.BasePagerAdapter;

public final class FragmentListPagerAdapter extends BasePagerAdapter {
    /**
     * True only while commitPending is committing, so a nested call does not commit the same
     * transaction a second time.
     */
    public boolean executingTransaction;
    public androidx.fragment.app.FragmentTransaction currentTransaction = null;
    public androidx.fragment.app.r_2 currentFragment = null;
    public final androidx.fragment.app.FragmentManager manager;
    /**
     * Holds the same instance as manager; every transaction here is begun on it.
     */
    public final androidx.fragment.app.FragmentManager fragmentManager;
    public final List<app.ui2.LazyFragment> fragments;

    public FragmentListPagerAdapter(androidx.fragment.app.FragmentManager manager, List fragments) {
        this.manager = manager;
        this.fragmentManager = manager;
        this.fragments = fragments;
    }

    @Override
    public final void hideFragment(int position) {
        androidx.fragment.app.r_2 fragment = fragments.get(position);
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        androidx.fragment.app.FragmentManager attachedManager = fragment.getFragmentManager();
        // A page owned by another manager is refused; a page whose manager is null is allowed
        // through.
        if (attachedManager != null && attachedManager != fragmentManager) {
            throw new IllegalStateException("Cannot hide Fragment attached to a different FragmentManager. Fragment "
                    + fragment.toString() + " is already attached to a FragmentManager.");
        }
        transaction.hide(fragment);
        // Commits at once and allows state loss, separately from any transaction left pending by
        // instantiateItem.
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    public final void commitPending() {
        androidx.fragment.app.FragmentTransaction transaction = this.currentTransaction;
        if (transaction != null) {
            if (!executingTransaction) {
                try {
                    executingTransaction = true;
                    // Throws "This transaction is already being added to the back stack" for such a transaction.
                    transaction.commitNowAllowingStateLoss();
                } finally {
                    executingTransaction = false;
                }
            }
            // Cleared even when the commit was skipped, so the next instantiateItem begins a fresh
            // transaction.
            this.currentTransaction = null;
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        androidx.fragment.app.r_2 fragment = fragments.get(position);
        // A page that left the pager was only hidden, so it comes back by being shown.
        if (fragment.isAdded()) {
            currentTransaction.show(fragment);
        } else {
            currentTransaction.add(container.getId(), fragment);
        }
        // Pages other than the current primary start with menu visibility and user visible hint
        // off; setPrimaryItem switches them on.
        if (fragment != currentFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        androidx.fragment.app.r_2 fragment = (androidx.fragment.app.r_2) object;
        // Passing the same page again does nothing; otherwise the old primary, if there is one, is
        // switched off before the new one is switched on.
        if (fragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.setMenuVisibility(false);
                currentFragment.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            currentFragment = fragment;
        }
    }

    @Override
    public final boolean isViewFromObject(android.view.View view, Object object) {
        // Identity check: the page owns the view only when its own root view is that exact object.
        return ((androidx.fragment.app.r_2) object).getView() == view;
    }

    @Override
    public final int getCount() {
        // A null list counts as zero pages.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public final void checkContainer(ViewGroup container) {
        // The pager container needs a real id.
        if (container.getId() == android.view.View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }
}
