package com.weltatro.appmanage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import task.TaskCallback;

/**
 * Full-screen image of the viewer (ActivityImage). Unlike the thumbnails it keeps the zoom and pan
 * gestures, and reports the start and end of each touch to the viewer's listener.
 */
public class MyImageView extends SubsamplingScaleImageView {
    public TaskCallback touchListener;

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchDirection(TaskCallback listener) {
        this.touchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                touchListener.onStart();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                touchListener.onFinish();
            }
        }
        return super.onTouchEvent(event);
    }
}
