/*
 * Moves focus between the file-type edit boxes with D-pad up and down, one listener per box, with
 * index giving its place in the chain. The chain runs checkList, apk, zip, image, video, music,
 * txt; the last box handles only up, so down from it is left to default focus search. onKey always
 * returns false, so the framework also gets every event after the focus request.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * 文件格式设置页面：上下键在输入框和列表之间跳转
 */
public final class FocusNavKeyListener implements View.OnKeyListener {

    public final int index;
    public final FileTypeSettingsDialog owner;

    public FocusNavKeyListener(FileTypeSettingsDialog dialog, int index) {
        this.index = index;
        this.owner = dialog;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        FileTypeSettingsDialog dlg;
        switch (index) {
            // Covers index 5 (txtEdit) and any unexpected index; all of them send only up to
            // musicEdit.
            default:
                dlg = this.owner;
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    dlg.musicEdit.requestFocus();
                }
                break;
            // The first box leaves the edit chain on up, returning focus to the check grid.
            case 0:
                dlg = this.owner;
                // Only ACTION_DOWN is acted on, so one key press moves focus one step rather than
                // also firing on release.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        dlg.zipEdit.requestFocus();
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        dlg.checkList.requestFocus();
                    }
                }
                break;
            case 1:
                dlg = this.owner;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        dlg.imageEdit.requestFocus();
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        dlg.apkEdit.requestFocus();
                    }
                }
                break;
            case 2:
                dlg = this.owner;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        dlg.videoEdit.requestFocus();
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        dlg.zipEdit.requestFocus();
                    }
                }
                break;
            case 3:
                dlg = this.owner;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        dlg.musicEdit.requestFocus();
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        dlg.imageEdit.requestFocus();
                    }
                }
                break;
            case 4:
                dlg = this.owner;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        dlg.txtEdit.requestFocus();
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        dlg.videoEdit.requestFocus();
                    }
                }
                break;
        }
        // Not consuming the event lets default handling run as well, including for keys other than
        // up and down.
        return false;
    }
}
