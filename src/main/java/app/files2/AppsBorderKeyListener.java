/*
 * Handles edge key presses for the apps list of a FileManagerFragment. Left and right shake the
 * focused view. Up selects position 1 of rootList and posts the string "up" on the default
 * EventBus. Down moves focus to fileList while a search is active, or to pathList otherwise.
 */
package app.files2;

import android.view.View;

import app.adb.AppUtils;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import org.greenrobot.eventbus.EventBus;

public final class AppsBorderKeyListener implements TvRecyclerView.OnInBorderKeyEventListener {

    public final FileManagerFragment host;

    public AppsBorderKeyListener(FileManagerFragment fileManagerFragment) {
        this.host = fileManagerFragment;
    }

    @Override
    public final boolean onInBorderKeyEvent(int key, View view) {


        switch (key) {
            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
                AppUtils.shakeHorizontal(333, view);
                break;
            case View.FOCUS_UP:
                FileManagerFragment fragment = this.host;
                fragment.rootList.setSelectedPosition(1);
                EventBus.getDefault().post("up");
                break;
            case View.FOCUS_DOWN:
                FileManagerFragment fragment2 = this.host;
                if (fragment2.inSearch) {
                    fragment2.fileList.requestFocus();
                    break;
                } else {
                    fragment2.pathList.requestFocus();
                    break;
                }
            default:
                // Any other key code returns false and is left to the list's own handling; the
                // four handled directions all end in return true.
                return false;
        }
        return true;
    }
}
