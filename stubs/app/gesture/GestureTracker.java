// Stand-in for androidx core's GestureDetectorCompat implementation (its state is private in core), as the callers
// name it: turns touch events into taps, long presses, scrolls and flings. The timed parts (show press 1, long press 2,
// single-tap confirmation 3) run through app.archive.MessageDispatcher kind 3.
package app.gesture;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import app.archive.MessageDispatcher;

public final class GestureTracker {
    private static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
    private static final int LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
    private static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();

    public final GestureDetector.OnGestureListener listener;
    public final GestureDetector.OnDoubleTapListener doubleTapListener;
    public final Handler handler;
    public MotionEvent currentDownEvent;
    public boolean stillDown;
    public boolean inLongPress;
    public boolean deferConfirmSingleTap;
    private final int touchSlopSquare;
    private final int doubleTapSlopSquare;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private MotionEvent previousUpEvent;
    private boolean inTapRegion;
    private boolean doubleTapping;
    private float lastX;
    private float lastY;
    private VelocityTracker velocityTracker;

    public GestureTracker(Context context, GestureDetector.OnGestureListener listener) {
        this.listener = listener;
        this.doubleTapListener = listener instanceof GestureDetector.OnDoubleTapListener ? (GestureDetector.OnDoubleTapListener) listener : null;
        this.handler = new MessageDispatcher(this);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlopSquare = configuration.getScaledTouchSlop() * configuration.getScaledTouchSlop();
        doubleTapSlopSquare = configuration.getScaledDoubleTapSlop() * configuration.getScaledDoubleTapSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        boolean handled = false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (doubleTapListener != null) {
                    boolean hadTap = handler.hasMessages(3);
                    handler.removeMessages(3);
                    if (hadTap && currentDownEvent != null && previousUpEvent != null && isDoubleTap(ev)) {
                        doubleTapping = true;
                        handled = doubleTapListener.onDoubleTap(currentDownEvent);
                        handled |= doubleTapListener.onDoubleTapEvent(ev);
                    } else {
                        handler.sendEmptyMessageDelayed(3, DOUBLE_TAP_TIMEOUT);
                    }
                }
                lastX = ev.getX();
                lastY = ev.getY();
                if (currentDownEvent != null) {
                    currentDownEvent.recycle();
                }
                currentDownEvent = MotionEvent.obtain(ev);
                inTapRegion = true;
                stillDown = true;
                inLongPress = false;
                deferConfirmSingleTap = false;
                handler.removeMessages(2);
                handler.sendEmptyMessageAtTime(2, ev.getDownTime() + TAP_TIMEOUT + LONG_PRESS_TIMEOUT);
                handler.sendEmptyMessageAtTime(1, ev.getDownTime() + TAP_TIMEOUT);
                handled |= listener.onDown(ev);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (inLongPress || currentDownEvent == null) {
                    break;
                }
                float scrollX = lastX - ev.getX();
                float scrollY = lastY - ev.getY();
                if (doubleTapping) {
                    handled = doubleTapListener.onDoubleTapEvent(ev);
                } else if (inTapRegion) {
                    float dx = ev.getX() - currentDownEvent.getX();
                    float dy = ev.getY() - currentDownEvent.getY();
                    if (dx * dx + dy * dy > touchSlopSquare) {
                        handled = listener.onScroll(currentDownEvent, ev, scrollX, scrollY);
                        lastX = ev.getX();
                        lastY = ev.getY();
                        inTapRegion = false;
                        handler.removeMessages(3);
                        handler.removeMessages(1);
                        handler.removeMessages(2);
                    }
                } else if (Math.abs(scrollX) >= 1 || Math.abs(scrollY) >= 1) {
                    handled = listener.onScroll(currentDownEvent, ev, scrollX, scrollY);
                    lastX = ev.getX();
                    lastY = ev.getY();
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                stillDown = false;
                if (doubleTapping) {
                    handled = doubleTapListener.onDoubleTapEvent(ev);
                } else if (inLongPress) {
                    handler.removeMessages(3);
                    inLongPress = false;
                } else if (inTapRegion) {
                    handled = listener.onSingleTapUp(ev);
                    if (deferConfirmSingleTap && doubleTapListener != null) {
                        doubleTapListener.onSingleTapConfirmed(ev);
                    }
                } else if (currentDownEvent != null) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float vx = velocityTracker.getXVelocity(ev.getPointerId(0));
                    float vy = velocityTracker.getYVelocity(ev.getPointerId(0));
                    if (Math.abs(vx) > minFlingVelocity || Math.abs(vy) > minFlingVelocity) {
                        handled = listener.onFling(currentDownEvent, ev, vx, vy);
                    }
                }
                if (previousUpEvent != null) {
                    previousUpEvent.recycle();
                }
                previousUpEvent = MotionEvent.obtain(ev);
                velocityTracker.recycle();
                velocityTracker = null;
                doubleTapping = false;
                deferConfirmSingleTap = false;
                handler.removeMessages(1);
                handler.removeMessages(2);
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                handler.removeMessages(1);
                handler.removeMessages(2);
                handler.removeMessages(3);
                velocityTracker.recycle();
                velocityTracker = null;
                stillDown = false;
                inLongPress = false;
                inTapRegion = false;
                doubleTapping = false;
                deferConfirmSingleTap = false;
                break;
            }
            // A second pointer (ACTION_POINTER_DOWN or ACTION_POINTER_UP) lands here and is
            // ignored in this stub, so lastX and lastY follow only the first pointer. Android's
            // detector cancels pending taps when a second pointer goes down and scrolls by the
            // average focus of all pointers.
            default:
                break;
        }
        return handled;
    }

    /** A second down within the double-tap time and slop of the first tap. */
    private boolean isDoubleTap(MotionEvent secondDown) {
        if (!inTapRegion || secondDown.getEventTime() - previousUpEvent.getEventTime() > DOUBLE_TAP_TIMEOUT) {
            return false;
        }
        float dx = currentDownEvent.getX() - secondDown.getX();
        float dy = currentDownEvent.getY() - secondDown.getY();
        return dx * dx + dy * dy < doubleTapSlopSquare;
    }
}
