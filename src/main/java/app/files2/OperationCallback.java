package app.files2;

import com.hjq.toast.Toaster;

/**
 * Observer of a background file operation of FileManagerFragment: kind 0 the multi-select delete,
 * kind 1 a paste done through the shell. Either way the loading dialog closes and the listing is
 * reread; a failure is also shown.
 */
public final class OperationCallback extends android.support.v4.media.session.a_2 {
    public final FileManagerFragment fragment;
    public final int kind;

    public OperationCallback(FileManagerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void g(Throwable error) {
        Toaster.show((kind == 0 ? "删除失败：" : "粘贴失败：") + error.getMessage());
        // Part of the work may be done, so the listing is reread anyway.
        FileManagerFragment.reloadAfterPaste(fragment);
    }

    @Override
    public void onComplete() {
        FileManagerFragment.reloadAfterPaste(fragment);
    }
}
