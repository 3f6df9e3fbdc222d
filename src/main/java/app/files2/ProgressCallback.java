package app.files2;

import android.view.View;

import com.hjq.toast.Toaster;

import java.util.List;

/**
 * Observer of the app-store page fetch (AppTaskCallback mode 4) for AppsFragment; only kind 2 is
 * built. The parsed cards fill the grid; an expired key brings the login back.
 */
public final class ProgressCallback extends android.support.v4.media.session.a_2 {
    public final AppsFragment fragment;
    public final int kind;

    public ProgressCallback(AppsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void h(Object value) {
        fragment.appAdapter.setItems((List) value);
        fragment.loginLayout.setVisibility(View.GONE);
        fragment.appList.setVisibility(View.VISIBLE);
    }

    @Override
    public void g(Throwable error) {
        String message = error.getMessage();
        Toaster.show(message);
        if ("卡密已过期，请重新输入".equals(message)) {
            fragment.appList.setVisibility(View.GONE);
            fragment.loginLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onComplete() {
    }
}
