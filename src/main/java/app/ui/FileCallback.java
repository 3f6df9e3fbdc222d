/*
 * Single-method callback that receives a FileItem; FileNameDialog stores one.
 */
package app.ui;

import app.devicelist.FileItem;

public interface FileCallback {
    void onSelected(FileItem fileItem);
}
