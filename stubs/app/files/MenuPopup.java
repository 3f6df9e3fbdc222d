// Stand-in for appcompat's MenuBuilder as a submenu popup sees it: closing the menu and performing
// an item's action.
package app.files;

import android.view.MenuItem;

public interface MenuPopup {
    void close(boolean closeAllMenus);

    boolean performItemAction(MenuItem item, Object presenter, int flags);
}
