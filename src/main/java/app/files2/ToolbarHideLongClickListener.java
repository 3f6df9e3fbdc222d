/*
 * A long press moves focus to the file manager's path list and hides the paste button and its
 * hint. Returning true consumes the press.
 */
package app.files2;

import android.view.View;

public final class ToolbarHideLongClickListener implements View.OnLongClickListener {
    public final FileManagerFragment browser;

    public ToolbarHideLongClickListener(FileManagerFragment browser) {
        this.browser = browser;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        FileManagerFragment browser = this.browser;
        browser.pathList.requestFocus();
        browser.pasteButton.setVisibility(View.GONE);
        browser.pasteHintText.setVisibility(View.GONE);
        return true;
    }
}
