/*
 * Draws a horizontal radio group as a segmented control: each RadioButton child gets a fill in the
 * selected or unselected color clipped to one rounded outline, with dividers between children and
 * a stroked border. The line width from XML also sets the padding and an extra left margin on
 * later children, leaving room for the border and dividers. onSizeChanged builds the outline that
 * dispatchDraw clips to, and a wrapped check listener triggers redraws.
 */
package com.seldarel.commonlib.widget.radio;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.seldarel.commonlib.R;

public class SegmentControl extends RadioGroup {

    private Paint paint;

    //线宽度  px
    private int lineWidth = 0;
    //线颜色
    private int lineColor = 0;
    //圆角半径 px
    private int rectRadius = 0;
    //选中颜色
    private int selectColor = 0;
    //未选中颜色
    private int unselectColor = 0;
    private RectF rect;
    private Path path;

    public SegmentControl(Context context) {
        super(context);
        init();
    }

    /**
     * Attributes absent from the XML keep their default of 0; init() runs after parsing so the
     * paint picks up the parsed color and width.
     */
    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SegmentControl, 0, 0);
        int index_max = a.getIndexCount();
        for (int i = 0; i < index_max; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.SegmentControl_line_color) {
                lineColor = a.getColor(attr, 0);
            } else if (attr == R.styleable.SegmentControl_line_width) {
                lineWidth = a.getDimensionPixelOffset(attr, 0);
            } else if (attr == R.styleable.SegmentControl_select_color) {
                selectColor = a.getColor(attr, 0);
            } else if (attr == R.styleable.SegmentControl_un_select_color) {
                unselectColor = a.getColor(attr, 0);
            } else if (attr == R.styleable.SegmentControl_rect_radius) {
                rectRadius = a.getDimensionPixelOffset(attr, 0);
            }
        }
        a.recycle();
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        paint = new Paint();
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineWidth);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        rect = new RectF();
        path = new Path();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Padding of one line width keeps children inside the border; only children after the
        // first get an extra left margin, giving each divider its own gap.
        setPadding(lineWidth, lineWidth, lineWidth, lineWidth);

        int childCount = getChildCount();
        for (int i = 1; i < childCount; i++) {
            LayoutParams child = (LayoutParams) getChildAt(i).getLayoutParams();
            child.setMargins(child.leftMargin + lineWidth, child.topMargin, child.rightMargin, child.bottomMargin);
            getChildAt(i).setLayoutParams(child);
        }
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // Even a null listener is wrapped, so every check change invalidates before the caller's
        // listener runs.
        super.setOnCheckedChangeListener(new InvalidatingCheckListener(listener));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 画线时重叠问题
        rect.set(lineWidth / 2, lineWidth / 2, w - lineWidth / 2, h - lineWidth / 2);
        path.reset();
        path.addRoundRect(rect, rectRadius, rectRadius, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Reset on each pass because the divider step leaves the paint in STROKE style.
            paint.setStyle(Paint.Style.FILL_AND_STROKE);

            canvas.save();
            canvas.clipPath(path);
            // Every child must be a RadioButton or this cast fails.
            if (((RadioButton) getChildAt(i)).isChecked()) {
                paint.setColor(selectColor);
            } else {
                paint.setColor(unselectColor);
            }
            canvas.drawRect(getChildAt(i).getLeft(), getChildAt(i).getTop(), getChildAt(i).getRight(), getChildAt(i).getBottom(), paint);
            canvas.restore();
            if (i != 0) {
                paint.setColor(lineColor);
                paint.setStyle(Paint.Style.STROKE);
                // The x position is half a line width left of the child, which centers the divider
                // in the margin added in onFinishInflate.
                canvas.drawLine(getChildAt(i).getX() - lineWidth / 2, 0, getChildAt(i).getX() - lineWidth / 2, getMeasuredHeight(), paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(lineColor);
        canvas.drawRoundRect(rect, rectRadius, rectRadius, paint);
        // Children draw last, above the fills and lines.
        super.dispatchDraw(canvas);
    }

    private class InvalidatingCheckListener implements OnCheckedChangeListener {

        private OnCheckedChangeListener listener;

        public InvalidatingCheckListener(OnCheckedChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            invalidate();
            if (listener != null) {
                listener.onCheckedChanged(group, checkedId);
            }
        }
    }
}
