/*
 * Draws a horizontal rounded progress bar in three layers: a black outline, a light grey track
 * inset by 2 px, and a green fill inset by 3 px whose right edge follows currentCount / maxCount.
 * setCurrentCount clamps the value and redraws. onMeasure stores the size in the width and height
 * fields that onDraw reads.
 */
package com.weltatro.appmanage.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MyProgressViewTest extends View {


    public float maxCount;

    public float currentCount;

    public Paint paint;


    public double getMaxCount() {
        return this.maxCount;
    }
    public void setMaxCount(float max) {
        this.maxCount = max;
    }
    public void setCurrentCount(float count) {
        // Values above maxCount are clamped to it, so set maxCount first; setMaxCount does not
        // re-clamp a value that was already stored.
        this.currentCount = count>this.maxCount?this.maxCount:count;
        invalidate();
    }
    public int width;
    public int height;
    public MyProgressViewTest(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK); // 进度条的打底颜色
        RectF bgOval = new RectF(0, 0, width, height);
        // The corner radius is half the height in integer division, so the ends are semicircles,
        // e.g. height 40 gives radius 20.
        canvas.drawRoundRect(bgOval, height / 2, height / 2, paint);
        paint.setColor(Color.rgb(211, 211, 211)); //进度条的底色
        RectF bgOval1 = new RectF(2, 2, width - 2, height - 2);
        canvas.drawRoundRect(bgOval1, height / 2, height / 2, paint);
        float num1 = currentCount / maxCount;
        RectF bgOval2 = new RectF(3, 3, (width - 3) * num1, height - 3);
        // A zero ratio switches to colour 0, which is fully transparent, so an empty bar shows
        // only the grey track.
        if(num1 != 0){
            //进度条的颜色
            paint.setColor(Color.GREEN);
        }else {
            paint.setColor(0);
        }
        canvas.drawRoundRect(bgOval2, height / 2, height / 2, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // An UNSPECIFIED width becomes 0, so the parent or layout has to supply a width.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            this.width = width;//宽度为用户设置的值
        } else {
            this.width = 0;
        }

        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            // A wrap-content or unspecified height becomes about 20 dp, e.g. density 2.0 gives
            // (int)(40 + 0.5) = 40 px.
            this.height = (int) (20 * getContext().getResources().getDisplayMetrics().density + 1 * 0.5f); //高度为内容高度
        } else {
            this.height = height;
        }

        setMeasuredDimension(this.width, this.height);
    }
}
