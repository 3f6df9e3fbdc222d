/*
 * Subclass of the subsampling-scale image view whose onTouchEvent returns false without calling
 * the parent class, so that class's pan and zoom gestures are not run from touches.
 */
package com.weltatro.appmanage.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * 重写SubsamplingScaleImageView，防止触摸放大缩小
 */
public class MySubsamplingScaleImageView extends SubsamplingScaleImageView {
    public MySubsamplingScaleImageView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
