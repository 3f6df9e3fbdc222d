package app.devicelist;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pager.BasePagerAdapter;

/**
 * Pager adapter over a fixed fragment list, with hide and commit steps done through the fragment
 * manager.
 */
public final class FragmentListPagerAdapter extends BasePagerAdapter {
    public boolean executingTransaction;
    public androidx.fragment.app.a_2 currentTransaction = null;
    public androidx.fragment.app.r_2 currentFragment = null;
    public final androidx.fragment.app.k0_2 manager;
    /**
     * Both fields hold the same manager instance.
     */
    public final androidx.fragment.app.k0_2 fragmentManager;
    public final List<app.ui2.ListEntry> fragments;

    public FragmentListPagerAdapter(androidx.fragment.app.l0_2 manager, List fragments) {
        this.manager = manager;
        this.fragmentManager = manager;
        this.fragments = fragments;
    }

    @Override
    public final void hideFragment(int position) {
        androidx.fragment.app.r_2 fragment = (androidx.fragment.app.r_2) fragments.get(position);
        androidx.fragment.app.k0_2 fragmentManager = this.fragmentManager;
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
        androidx.fragment.app.k0_2 attachedManager = fragment.s;
        // A fragment bound to another manager cannot be hidden through this one.
        if (attachedManager != null && attachedManager != transaction.p) {
            throw new IllegalStateException("Cannot hide Fragment attached to a different FragmentManager. Fragment "
                    + fragment.toString() + " is already attached to a FragmentManager.");
        }
        // Operation 4 hides the fragment.
        transaction.b(new androidx.fragment.app.s0_2(4, fragment));
        // Commits the hide transaction at once.
        transaction.d(true);
    }

    @Override
    public final void commitPending() {
        androidx.fragment.app.a_2 transaction = this.currentTransaction;
        if (transaction != null) {
            // The flag blocks re-entry while a transaction runs; the finally clears it even on a
            // throw.
            if (!executingTransaction) {
                try {
                    executingTransaction = true;
                    if (transaction.g) {
                        throw new IllegalStateException("This transaction is already being added to the back stack");
                    }
                    transaction.p.z(transaction, true);
                } finally {
                    executingTransaction = false;
                }
            }
            // The pending transaction is cleared even when it was skipped because of re-entry.
            this.currentTransaction = null;
        }
    }

    @Override
    public final int getCount() {
        List fragments = this.fragments;
        // A null list counts as zero pages.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public final void checkContainer(ViewGroup container) {
        // -1 is View.NO_ID; the pager container needs a real id.
        if (container.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }
}
