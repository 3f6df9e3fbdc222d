package app.files2;

import android.view.View;

import com.cj888.top.R;

import java.util.ArrayList;

import app.devicelist.FileItem;

/**
 * Shows a directory read by DirectoryLoader, which fills the two lists on the IO thread and then
 * only completes: folders first, then files.
 */
public final class DirectoryLoadCallback extends android.support.v4.media.session.a_2 {
    public final FileManagerFragment fragment;
    public final FileItem directory;
    public final ArrayList<FileItem> dirList;
    public final ArrayList<FileItem> fileList;

    public DirectoryLoadCallback(FileManagerFragment fragment, FileItem directory, ArrayList<FileItem> dirList, ArrayList<FileItem> fileList) {
        this.fragment = fragment;
        this.directory = directory;
        this.dirList = dirList;
        this.fileList = fileList;
    }

    @Override
    public void g(Throwable error) {
        fragment.readProgressView.setVisibility(View.GONE);
        fragment.showReadProgress(R.drawable.tp_nofile, "读取失败：" + error.getMessage(), true);
    }

    @Override
    public void onComplete() {
        fragment.readProgressView.setVisibility(View.GONE);
        ArrayList<FileItem> items = new ArrayList<>(dirList);
        items.addAll(fileList);
        fragment.fileAdapter.setItems(items);
        if (items.isEmpty()) {
            fragment.showReadProgress(R.drawable.tp_nofile, "没有文件", true);
        } else {
            fragment.showReadProgress(0, null, false);
        }
    }
}
