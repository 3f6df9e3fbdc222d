/*
 * One class serves two unrelated callbacks, and target is cast according to which interface method
 * runs. As a ResultCallback, target is a ShellActivity that shows shell command output or
 * reconnects. As a ViewCommand, target is a SideSheetBehavior whose state is set to action. A
 * mismatched target therefore fails with a ClassCastException at the cast.
 */
package app.files2;

import android.view.View;
import android.view.ViewParent;

import app.accessibility.ViewCommand;
import app.adb.AdbHolder;
import app.adb.CommandResult;
import app.adb.ResultCallback;
import app.behavior.StateRunnable;
import app.devicelist.ListItem;
import app.text.StringUtil;
import androidx.core.view.ViewCompat;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.weltatro.appmanage.ui.ShellActivity;

import java.lang.ref.Reference;
import java.util.ArrayList;

public final class DelegateCallback implements ResultCallback, ViewCommand {
    /**
     * Used as a menu position in onResult and as the requested sheet state in perform.
     */
    public final int action;
    public final Object target;

    public DelegateCallback(int action, Object target) {
        this.target = target;
        this.action = action;
    }

    /**
     * First restores the menu entry at action to its "adb命令" label. Then, if the message contains
     * the not-connected text, it shows the message and starts a reconnect. Otherwise it prints the
     * output lines.
     */
    @Override
    public void onResult(CommandResult result) {
        ShellActivity activity = (ShellActivity) this.target;
        activity.menuAdapter.setItem(action, new ListItem("adb命令"));
        if (result.message.contains("未连接")) {
            activity.outputView.setText(result.message);
            AdbHolder.connection.connect(new ShellItemClickListener(activity));
        } else {
            ArrayList<String> list = result.lines;
            String output = "";
            // Each line is followed by a newline; for example, lines ["a","b"] produce "a\nb\n",
            // and an empty list produces "".
            for (int i = 0; i < list.size(); i++) output = StringUtil.builderOf(output) + list.get(i) + "\n";
            activity.outputView.setText(output);
        }
    }

    /**
     * States 1 and 2 are rejected with an IllegalArgumentException.
     */
    @Override
    public boolean perform(View child) {
        SideSheetBehavior behavior = (SideSheetBehavior) this.target;
        int state = this.action;
        if (state == 1 || state == 2) {
            throw new IllegalArgumentException("STATE_" + (state == 1 ? "DRAGGING" : "SETTLING") + " should not be set externally.");
        }
        // When the sheet view exists, the change goes through a StateRunnable. It is posted if the
        // parent has a layout pending and the sheet is attached, so it runs after that layout;
        // otherwise it runs at once.
        Reference sheetRef = behavior.p;
        if (sheetRef != null && sheetRef.get() != null) {
            View sheet = (View) behavior.p.get();
            StateRunnable settle = new StateRunnable(behavior, state, 1);
            ViewParent parent = sheet.getParent();
            // wait for a pending layout pass before changing the state
            if (parent != null && parent.isLayoutRequested() && ViewCompat.isAttachedToWindow(sheet)) {
                sheet.post(settle);
            } else {
                settle.run();
            }
        } else {
            // Without a live sheet view, the state is passed to behavior.r directly.
            behavior.r(state);
        }
        // Returns true on every path that does not throw.
        return true;
    }
}
