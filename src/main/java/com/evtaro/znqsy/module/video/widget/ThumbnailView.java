package com.evtaro.znqsy.module.video.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Frame over the thumbnail strip with two borders the user drags to choose a span. The borders are
 * x positions in pixels: the left one starts at 0, the right one at the view's width.
 */
public class ThumbnailView extends View {

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();

    private float leftInterval;
    private float rightInterval = -1;
    private int minInterval;
    private boolean movingLeft;
    private OnScrollBorderListener onScrollBorderListener;

    public ThumbnailView(Context context) {
        this(context, null);
    }

    public ThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(6);
        shadePaint.setColor(0x99000000);
    }

    public void setOnScrollBorderListener(OnScrollBorderListener listener) {
        this.onScrollBorderListener = listener;
    }

    /**
     * The borders stay at least this many pixels apart.
     */
    public void setMinInterval(int minInterval) {
        this.minInterval = minInterval;
    }

    public float getLeftInterval() {
        return leftInterval;
    }

    public float getRightInterval() {
        return rightInterval;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first size puts the right border at the end; later sizes only keep it inside.
        if (rightInterval < 0 || rightInterval > w) {
            rightInterval = w;
        }
    }

    /**
     * A press takes the nearer border, a move drags it and reports both borders, and the release
     * reports that the span is chosen.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                movingLeft = Math.abs(x - leftInterval) <= Math.abs(x - rightInterval);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (movingLeft) {
                    leftInterval = Math.max(0, Math.min(x, rightInterval - minInterval));
                } else {
                    rightInterval = Math.min(getWidth(), Math.max(x, leftInterval + minInterval));
                }
                invalidate();
                if (onScrollBorderListener != null) {
                    onScrollBorderListener.OnScrollBorder(leftInterval, rightInterval, movingLeft);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (onScrollBorderListener != null) {
                    onScrollBorderListener.onScrollStateChange();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, leftInterval, getHeight(), shadePaint);
        canvas.drawRect(rightInterval, 0, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(leftInterval, 0, rightInterval, getHeight(), framePaint);
    }

    public interface OnScrollBorderListener {

        /**
         * The border positions in pixels while one of them is dragged.
         */
        void OnScrollBorder(float start, float end, boolean isLeft);

        void onScrollStateChange();
    }
}
