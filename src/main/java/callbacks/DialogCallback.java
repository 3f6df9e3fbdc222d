package callbacks;

import app.ui.ConfirmListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Answers of plain message boxes, chosen by kind. ConfirmDialog calls onYes() from its first
 * button (yes) and onNo() from its second (no). Kind 22 is the USB eject warning, whose first button
 * closes the program (HomeActivity finishes on the bus message "关闭应用"); the other kinds (14
 * uninstall failure, 21 no storage) only inform, so both buttons just close the box.
 */
public final class DialogCallback implements ConfirmListener {
    public final int kind;

    public DialogCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onYes() {
        // Only kind 22 does anything. Other kinds on yes, and every kind on no, return without
        // effect.
        if (kind == 22) {
            // The text must match the subscriber's check exactly.
            EventBus.getDefault().post("关闭应用");
        }
    }

    @Override
    public void onNo() {
    }
}
