/*
 * Before a paste, removes every item tagged "跳过" from a DirContents, calling drop on each before
 * removing it. While the loading dialog shows, it then passes what remains to the fragment's
 * createDirectory.
 */
package app.files2;

import app.devicelist.FileItem;
import transfer.DirContents;

import java.util.ArrayList;

public final class SkipFilter {
    public final DirContents page;
    public final FileManagerFragment list;

    public SkipFilter(FileManagerFragment fileManagerFragment, DirContents dirContents) {
        this.list = fileManagerFragment;
        this.page = dirContents;
    }

    public void update() {
        DirContents dirContent = this.page;
        list.loadingDialog.show("粘贴中");

        // Runs from the last index down so a removal never shifts items not yet visited; going
        // forward, two adjacent skipped items would let the second slip past.
        for (int i = ((ArrayList) dirContent.items).size() - 1; i >= 0; i--) {
            if(((FileItem) ((ArrayList) dirContent.items).get(i)).tag.equals("跳过")){
                dirContent.drop((FileItem) ((ArrayList) dirContent.items).get(i));
                ((ArrayList) dirContent.items).remove(i);
            }

        }
        this.list.createDirectory(dirContent);

    }
}
