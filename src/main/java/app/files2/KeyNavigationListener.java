/*
 * Moves D-pad focus among the file manager's lists. Modes 0 through 5 behave identically: up
 * focuses rootList, down focuses fileList when fileAdapter has items, both presses are consumed,
 * and other keys pass through. Any other mode reacts only to key-down events and handles all four
 * directions, with left going to pathList and right shaking the view.
 */
package app.files2;

import android.view.KeyEvent;
import android.view.View;

import app.adb.AppUtils;

public final class KeyNavigationListener implements View.OnKeyListener {
    /**
     * Fragment that owns rootList, fileList, pathList and fileAdapter.
     */
    public final FileManagerFragment host;
    /**
     * Any value from 0 to 5 selects the shared up/down handling; anything else selects the
     * four-way handling.
     */
    public final int mode;

    public KeyNavigationListener(FileManagerFragment fragment, int mode) {
        this.mode = mode;
        this.host = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (mode) {
            // There is no action check here, so both key-down and key-up events move focus.
            case 0:
                var host = this.host;

                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    host.rootList.requestFocus();
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // Down with an empty file list still returns true, so the press is consumed
                    // and focus stays put.
                    if (host.fileAdapter.getItemCount() > 0) {
                        host.fileList.requestFocus();
                    }
                } else {
                    return false;
                }

                return true;
            // Cases 1 through 5 repeat case 0 step for step.
            case 1:
                host = this.host;

                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    host.rootList.requestFocus();
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (host.fileAdapter.getItemCount() > 0) {
                        host.fileList.requestFocus();
                    }
                } else {
                    return false;
                }

                return true;
            case 2:
                host = this.host;

                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    host.rootList.requestFocus();
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (host.fileAdapter.getItemCount() > 0) {
                        host.fileList.requestFocus();
                    }
                } else {
                    return false;
                }

                return true;
            case 3:
                host = this.host;

                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    host.rootList.requestFocus();
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (host.fileAdapter.getItemCount() > 0) {
                        host.fileList.requestFocus();
                    }
                } else {
                    return false;
                }

                return true;
            case 4:
                host = this.host;

                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    host.rootList.requestFocus();
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (host.fileAdapter.getItemCount() > 0) {
                        host.fileList.requestFocus();
                    }
                } else {
                    return false;
                }

                return true;
            case 5:
                host = this.host;

                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    host.rootList.requestFocus();
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (host.fileAdapter.getItemCount() > 0) {
                        host.fileList.requestFocus();
                    }
                } else {
                    return false;
                }

                return true;
            default:
                host = this.host;

                // Key-up events skip this block and end at the final false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // Right is consumed with a horizontal shake rather than a focus move.
                        AppUtils.shakeHorizontal(333, view);
                        return true;
                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        host.pathList.requestFocus();
                        return true;
                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        host.rootList.requestFocus();
                        return true;
                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // Down goes to fileList when it has items and to pathList otherwise;
                        // either way the press is consumed.
                        if (host.fileAdapter.getItemCount() > 0) {
                            host.fileList.requestFocus();
                            return true;
                        }
                        host.pathList.requestFocus();
                        return true;
                    }
                }

                // Reached for key-up events and for keys other than the four directions.
                return false;
        }
    }
}
