/*
 * Touch handler whose kind picks the behaviour. Kind 0 plays a scale bounce on the target view on
 * each press. Any other kind treats the target as a LongPressDetector: on each finger lift it
 * updates the double-tap flag from the time since the previous lift, then calls handleTap. onTouch
 * always returns false, so the event is never consumed and the view's own handling still runs.
 */
package app.devicelist;

import android.view.MotionEvent;
import android.view.View;

import app.adb.AppUtils;
import textfield.LongPressDetector;

public final class ItemTouchListener implements View.OnTouchListener {
    public final Object target;
    public final int kind;

    public ItemTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (kind) {
            case 0 -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    AppUtils.scaleBounce((View) this.target);
                }
            }
            default -> {
                LongPressDetector longpress = (LongPressDetector) target;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // elapsed below 0 covers a wall clock set backwards. Example: lifts at 1000
                    // and 1200 ms give 200, so doubleTap stays true for this tap.
                    long elapsed = System.currentTimeMillis() - longpress.lastUpTime;
                    if (elapsed < 0 || elapsed > 300) { // 间隔超过300毫秒，不算双击
                        longpress.doubleTap = false;
                    }
                    longpress.handleTap();
                    // Set after handleTap so the next lift starts as a possible double tap unless
                    // its gap clears it.
                    longpress.doubleTap = true;
                    longpress.lastUpTime = System.currentTimeMillis();
                }

            }
        }

        return false;
    }
}
