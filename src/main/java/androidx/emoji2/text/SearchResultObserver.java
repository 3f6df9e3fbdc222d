package androidx.emoji2.text;

import android.graphics.Typeface;
import android.support.v4.media.session.a_2;
import android.view.View;

import app.adb.ToastUtils;
import app.devicelist.FileItem;
import app.files2.FileManagerFragment;

import com.cj888.top.R;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Two roles in one class. Built from a typeface and its emoji metadata it is the emoji metadata
 * repository. Built for a file search it observes the search task on the main thread and shows
 * the results in the file manager, under a single path crumb "搜索结果：<keyword>".
 */
public final class SearchResultObserver extends a_2 {
    public final Typeface typeface;
    public final ByteBuffer metadata;
    public final FileManagerFragment fragment;
    public final String keyword;
    public final ArrayList<FileItem> results;
    public final ArrayList<String> paths;

    /**
     * Emoji role only. The search fields stay null, so onComplete and g would fail on such an
     * object.
     */
    public SearchResultObserver(Typeface typeface, ByteBuffer metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
        this.fragment = null;
        this.keyword = null;
        this.results = null;
        this.paths = null;
    }

    public SearchResultObserver(FileManagerFragment fragment, String keyword, ArrayList<FileItem> results, ArrayList<String> paths) {
        this.typeface = null;
        this.metadata = null;
        this.fragment = fragment;
        this.keyword = keyword;
        this.results = results;
        this.paths = paths;
    }

    @Override
    public final void onComplete() {
        FileManagerFragment fragment = this.fragment;
        fragment.loadingDialog.dismiss();
        // A running fling is stopped before the list content is replaced.
        fragment.fileList.stopScroll();
        fragment.readProgressView.setVisibility(View.GONE);
        // The no-file state is shown only when the search matched nothing.
        if (results.isEmpty()) {
            fragment.showReadProgress(R.drawable.tp_nofile, "无文件", true);
        } else {
            fragment.showReadProgress(0, null, false);
        }
        // The results are kept in itemList so that going back to this crumb shows them again.
        fragment.itemList = results;
        ArrayList<FileItem> pathItems = new ArrayList<>();
        // One crumb with an empty path replaces the whole path bar, e.g. keyword "apk" gives
        // "搜索结果：apk".
        pathItems.add(new FileItem("搜索结果：" + keyword, "", true));
        fragment.pathAdapter.setItems(pathItems);
        fragment.fileAdapter.setItems(results);
    }

    @Override
    public final void g(Throwable error) {
        fragment.loadingDialog.dismiss();
        // An error without a message shows "null" after the prefix.
        ToastUtils.showError("搜索失败：" + error.getMessage());
    }
}
