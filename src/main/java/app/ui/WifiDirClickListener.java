/*
 * Click handler for WifiDirDialog whose type chooses the action. Type 0 dismisses, then starts a
 * BackgroundTask in mode 4 on a new thread with the callback's treeUri and the shown path; type 1
 * only dismisses; any other type reloads the directory from the path text. Every occurrence of
 * "内部存储/" is stripped from the text first, so "内部存储/Download" becomes "Download".
 */
package app.ui;

import android.view.View;

import app.archive.BackgroundTask;
import a2.DocumentTreeHelper;

public final class WifiDirClickListener implements View.OnClickListener {

    public final int type;
    public final WifiDirDialog dialog;

    public WifiDirClickListener(WifiDirDialog wifiDirDialog, int selectType) {
        this.type = selectType;
        this.dialog = wifiDirDialog;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            default:
                dialog.loadDirectory(dialog.pathText.getText().toString().replace("内部存储/", ""));
                break;
            case 1:
                dialog.dismiss();
                break;
            case 0:
                dialog.dismiss();
                DocumentTreeHelper callback = dialog.callback;
                String path = dialog.pathText.getText().toString().replace("内部存储/", "");
                // A new thread keeps the task off the UI thread; the dialog is already dismissed,
                // and the path was read from pathText before the thread started.
                new Thread(new BackgroundTask(callback, (String) callback.treeUri, path, 4)).start();
                break;
        }
    }
}
