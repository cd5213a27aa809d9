/*
 * ImageView that draws a 3x3 grid of white lines over its image. The grid path is rebuilt whenever
 * the view size changes. It is stroked after the normal drawing, so the lines sit above the
 * picture.
 */
package com.evtaro.znqsy.module.image.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;

public class NineGirdImageView extends ImageView {

    private final Paint paint;
    private final Path path;

    /**
     * Only this constructor sets up the paint as an anti-aliased white stroke 5 dp wide; the other
     * two delegate here.
     */
    public NineGirdImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        path = new Path();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(SizeUtils.dp2px(5.0F));
    }

    public NineGirdImageView(@NonNull Context context) {
        this(context, null);
    }

    public NineGirdImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Two horizontal and two vertical lines splitting the view into a 3x3 grid
        path.reset();
        // Integer division places the lines: for w = 100 they fall at x = 33 and 66, so the last
        // column is one pixel wider.
        path.moveTo(0, h / 3);
        path.lineTo(w, h / 3);
        path.moveTo(0, h / 3 * 2);
        path.lineTo(w, h / 3 * 2);
        path.moveTo(w / 3, 0);
        path.lineTo(w / 3, h);
        path.moveTo(w / 3 * 2, 0);
        path.lineTo(w / 3 * 2, h);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.drawPath(path, paint);
    }

    /**
     * Takes the width in pixels, unlike the dp default, and invalidates so the grid is redrawn
     * with it.
     */
    public void setPaintWidth(int value) {
        paint.setStrokeWidth(value);
        invalidate();
    }
}
