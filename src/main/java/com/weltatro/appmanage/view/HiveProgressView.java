package com.weltatro.appmanage.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.ui.sheet.AnimatorUpdateHandler;

/**
 * Busy indicator shown while a directory is read: a hive of seven hexagons (one in the middle, six
 * around it) that light up one after another. progress runs from 0 to 1 once per round and is fed
 * by the view's own animator while the view is shown.
 */
public class HiveProgressView extends View {
    public float progress;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path hexagon = new Path();
    public ValueAnimator animator;

    public HiveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    /** Runs the animator only while the view is attached and shown. */
    public final void updateAnimation() {
        if (isAttachedToWindow() && isShown()) {
            if (animator == null) {
                animator = ValueAnimator.ofFloat(0f, 1f);
                animator.setDuration(1400);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setInterpolator(new LinearInterpolator());
                animator.addUpdateListener(new AnimatorUpdateHandler(1, this));
                animator.start();
            }
        } else {
            stopAnimation();
        }
    }

    public final void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Pointy-top hexagons of radius r; neighbours' centres lie sqrt(3) * r apart, so the hive
        // spans about 3 * sqrt(3) * r.
        float r = size / 6f;
        float gap = r * 0.12f;
        float spacing = (float) Math.sqrt(3) * r;
        // The first half of a round lights the cells one by one, the second half fades them out
        // together.
        float lit = progress * 2f * 7f;
        int alpha = progress < 0.5f ? 255 : (int) (255 * (1f - progress) * 2f);
        for (int i = 0; i < 7; i++) {
            float level = Math.min(Math.max(lit - i, 0f), 1f);
            if (level <= 0f) {
                continue;
            }
            float hx = cx;
            float hy = cy;
            if (i > 0) {
                double angle = Math.toRadians(60 * (i - 1));
                hx += (float) (spacing * Math.cos(angle));
                hy += (float) (spacing * Math.sin(angle));
            }
            paint.setAlpha((int) (alpha * level));
            buildHexagon(hx, hy, r - gap);
            canvas.drawPath(hexagon, paint);
        }
    }

    public final void buildHexagon(float x, float y, float radius) {
        hexagon.reset();
        for (int corner = 0; corner < 6; corner++) {
            double angle = Math.toRadians(60 * corner - 90);
            float px = x + (float) (radius * Math.cos(angle));
            float py = y + (float) (radius * Math.sin(angle));
            if (corner == 0) {
                hexagon.moveTo(px, py);
            } else {
                hexagon.lineTo(px, py);
            }
        }
        hexagon.close();
    }
}
