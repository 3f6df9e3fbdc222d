/*
 * Handles focus changes for several screens, with the constructor's type choosing what target is
 * and what happens. Type 1 shows an ActivityImage's autoLayout on focus, type 2 re-applies a
 * FocusHelper's state, type 0 smooth-scrolls a FileTypeSettingsDialog so the focused view sits
 * mid-viewport, and every other type updates a LongPressDetector. target is cast by type, so a
 * target of the wrong class throws ClassCastException on the first focus change.
 */
package app.ui;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.weltatro.appmanage.ui.ActivityImage;

import app.widget.FocusHelper;
import textfield.LongPressDetector;

/**
 * 焦点监听器：按 type 处理文件类型设置对话框的滚动、ActivityImage 的控件显示等。
 */
public final class FocusChangeHandler implements View.OnFocusChangeListener {

    public final int type;
    /**
     * Its class must match type: ActivityImage for 1, FocusHelper for 2, FileTypeSettingsDialog
     * for 0, LongPressDetector for anything else.
     */
    public final Object target;

    public FocusChangeHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View focusedView, boolean hasFocus) {
        switch (type) {
            case 1:
                ActivityImage image = (ActivityImage) target;
                if (hasFocus) {
                    image.autoLayout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                // Covers every type other than 0, 1 and 2; when focus is lost it also resets the
                // end icon and clears doubleTap.
                LongPressDetector lpd = (LongPressDetector) target;
                lpd.focused = hasFocus;
                lpd.updateFocus();
                if (!hasFocus) {
                    lpd.updateEndIcon(false);
                    lpd.doubleTap = false;
                }
                break;
            case 2:
                FocusHelper helper = (FocusHelper) target;
                // Passes the current state back in, forcing the helper to refresh itself on every
                // focus change.
                helper.setState(helper.getState());
                break;
            case 0:
                // 获焦的控件滚动到可视区域中间
                FileTypeSettingsDialog dlg = (FileTypeSettingsDialog) target;
                if (hasFocus) {
                    // Both positions are screen coordinates, so their difference plus getScrollY
                    // gives the view's offset inside the scrolled content.
                    int[] location = new int[2];
                    focusedView.getLocationOnScreen(location);
                    int[] origin = new int[2];
                    dlg.rootScroll.getLocationOnScreen(origin);
                    int scrollHeight = dlg.rootScroll.getHeight();
                    int itemHeight = focusedView.getHeight();
                    int centerY = scrollHeight / 2;
                    // Offset that centres the view in rootScroll. Example: height 600, item 100,
                    // content y 700 gives 700 - (300 - 50) = 450.
                    int targetY = location[1] - origin[1] + dlg.rootScroll.getScrollY() - (centerY - (itemHeight / 2));
                    // Clamped to the range 0 to content height minus viewport height; with content
                    // 1000 and viewport 600, the 450 from the example becomes 400.
                    int totalHeight = dlg.rootScroll.getChildAt(0).getHeight();
                    if (targetY < 0) {
                        targetY = 0;
                    } else {
                        int maxScroll = totalHeight - scrollHeight;
                        if (targetY > maxScroll) {
                            targetY = maxScroll;
                        }
                    }
                    NestedScrollView sv = dlg.rootScroll;
                    // Takes deltas from the current position, returns horizontal scroll to 0 and
                    // animates over 500 ms.
                    sv.smoothScrollBy(
                            0 - sv.getScrollX(),
                            targetY - sv.getScrollY(),
                            500);
                }
                break;
        }
    }
}
