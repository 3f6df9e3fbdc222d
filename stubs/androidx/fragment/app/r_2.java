// Stand-in for androidx Fragment under the name the callers use (base of the program's pages, app.ui2.LazyFragment): the
// real Fragment, whose lifecycle callbacks arrive at the short-named hooks the pages override. D is the hooks'
// "super called" mark, d the fragment's saved state and O its view's state owner.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class r_2 extends Fragment {
    public boolean D;
    public Bundle d;
    public t0 O;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        s(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.d = savedInstanceState;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new t0 per view, not the real Fragment's getViewLifecycleOwner().
        this.O = new t0();
        return u(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        F();
    }

    @Override
    public void onResume() {
        super.onResume();
        B();
    }

    @Override
    public void onPause() {
        super.onPause();
        A();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        w();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        v();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        z(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        N(isVisibleToUser);
    }

    /** onAttach hook. */
    public void s(Context context) {
        this.D = true;
    }

    /** onCreateView hook: the page's root view, or null for none. */
    public View u(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** onViewCreated hook. */
    public void F() {
    }

    /** onResume hook. */
    public void B() {
        this.D = true;
    }

    /** onPause hook. */
    public void A() {
        this.D = true;
    }

    /** onDestroyView hook. */
    public void w() {
        this.D = true;
    }

    /** onDestroy hook. */
    public void v() {
        this.D = true;
    }

    /** onHiddenChanged hook. */
    public void z(boolean hidden) {
    }

    /** setUserVisibleHint: records the hint in the real Fragment. */
    public void N(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
