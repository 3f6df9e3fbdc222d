/*
 * Handles remote-control keys for the image viewer, with the mode fixed at construction choosing
 * the behaviour. Mode 0 pages through images by moving the shared session index and toggles the
 * controls. Modes 1, 2, 3 and 5 hide the controls on Up, mode 4 moves focus to timeLayout on Up,
 * and any other mode changes imageTime with Left and Right. Actions run only on ACTION_DOWN, while
 * both the down and up events of each handled key are consumed.
 */
package app.files2;

import android.view.KeyEvent;
import android.view.View;

import app.adb.ServerHolder;
import app.adb.SharedHolder;
import com.weltatro.appmanage.ui.ActivityImage;

public final class ImageKeyListener implements View.OnKeyListener {
    public final int mode;
    public final ActivityImage image;

    public ImageKeyListener(ActivityImage image, int mode) {
        this.mode = mode;
        this.image = image;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        ActivityImage si = image;
        boolean consumed = false;

        switch (mode) {
            case 0 -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // Left and Up both go to the previous index and Right goes to the next.
                        // showImage then displays the entry at the new session.value.
                        ServerHolder.instance.session.value--;
                        si.showImage();
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        ServerHolder.instance.session.value++;
                        si.showImage();
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // Down focuses the delete button when the bottom controls are visible and
                        // otherwise advances like Right.
                        if (si.bottomLayout.getVisibility() == View.VISIBLE) {
                            si.deleteButton.requestFocus();
                        } else {
                            ServerHolder.instance.session.value++;
                            si.showImage();
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        // The top layout's visibility serves as the toggle state: if visible,
                        // hideControls is called, and if hidden, showControls is called.
                        if (si.topLayout.getVisibility() == View.VISIBLE) {
                            si.hideControls();
                        } else {
                            si.showControls();
                        }
                    }
                }
                // Returning true for these five keys, on down and up alike, keeps the framework
                // from moving focus with them.
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                        || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                        || keyCode == KeyEvent.KEYCODE_ENTER) {
                    consumed = true;
                }
                return consumed;
            }
            case 1 -> {
                // Up hides the controls instead of moving focus, and any other key is left
                // unconsumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    si.hideControls();
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    consumed = true;
                }
                return consumed;
            }
            case 2 -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    si.hideControls();
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    consumed = true;
                }
                return consumed;
            }
            case 3 -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    si.hideControls();
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    consumed = true;
                }
                return consumed;
            }
            case 4 -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    si.timeLayout.requestFocus();
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    consumed = true;
                }
                return consumed;
            }
            case 5 -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    si.hideControls();
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    consumed = true;
                }
                return consumed;
            }
            default -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // Left lowers imageTime by one but not below 0, so 1 becomes 0 and 0 stays
                        // 0. Right adds one with no upper limit. In both cases the label is set
                        // before setImageTime stores the value.
                        int time = SharedHolder.helper.imageTime - 1;
                        if (time < 0) {
                            time = 0;
                        }
                        si.timeText.setText(time + "");
                        SharedHolder.helper.setImageTime(time);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        int time = SharedHolder.helper.imageTime + 1;
                        si.timeText.setText(time + "");
                        SharedHolder.helper.setImageTime(time);
                    }
                }
                // Only Left and Right are consumed, so Up and Down still move focus.
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    consumed = true;
                }
                return consumed;
            }
        }
    }
}
