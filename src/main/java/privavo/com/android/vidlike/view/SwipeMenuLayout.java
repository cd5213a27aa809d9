/*
 * Lays its children out side by side in one row that is wider than the view, and reveals the menu
 * by scrolling the view's content sideways. A scrollX of 0 shows only the first child, and a
 * scrollX equal to the summed menu widths shows the whole menu. onInterceptTouchEvent records the
 * start point and start scroll on DOWN, and decides on DOWN or MOVE whether to take the gesture
 * from the children. onTouchEvent then follows the drag and, on UP or CANCEL, snaps fully open or
 * fully shut.
 */
package privavo.com.android.vidlike.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row whose first child fills the row and whose other children form a menu on its right,
 * shown by swiping the row to the left. Let go past half the menu and it stays open; a tap on the
 * open row or closeMenu() closes it.
 */
public class SwipeMenuLayout extends ViewGroup {

    private final int touchSlop;
    private boolean swipeEnable = true;
    private boolean dragging;
    private float downX;
    private float downY;
    /**
     * Scroll offset at ACTION_DOWN. A drag moves from this offset, so dragging a row that is
     * already open continues from its open position.
     */
    private int downScroll;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        // Turning swiping off also shuts the menu, so a row never stays open with no gesture able
        // to close it.
        if (!swipeEnable) {
            closeMenu();
        }
    }

    public void closeMenu() {
        scrollTo(0, 0);
    }

    /**
     * Sum of the measured widths of every child after the first. It is valid only after onMeasure
     * has run, and it is 0 with a single child, which pins scrolling at 0.
     */
    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // The content child is forced to exactly the row width, so the menu children always
            // start just past the visible right edge.
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height));
            height = content.getMeasuredHeight();
        }
        for (int i = 1; i < getChildCount(); i++) {
            View item = getChildAt(i);
            // Menu items take their width from their own layout params but are forced to the
            // content's height, so the menu is as tall as the row.
            item.measure(getChildMeasureSpec(widthMeasureSpec, 0, item.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // With no children the height stays 0.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are placed at increasing x without regard to l and r. Those after the first
            // lie beyond the row's width and come into sight only through scrollX.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!swipeEnable) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downScroll = getScrollX();
                dragging = false;
                // a tap on the content of an open row closes it
                return downScroll > 0 && downX < getWidth() - downScroll;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                // A move counts as a horizontal drag only past the touch slop and only when it is
                // more sideways than vertical, so vertical list scrolling still reaches the
                // parent. For example, dx 20 with dy 30 is left to the parent.
                dragging = Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY);
                if (dragging) {
                    // Keeps an enclosing list from taking the gesture over partway through the
                    // drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnable) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming DOWN makes the later events of this gesture come here, including after
                // a tap on an open row was intercepted.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                dragging = dragging || Math.abs(dx) > touchSlop;
                if (dragging) {
                    // Moving the finger left (negative dx) raises the scroll, clamped to the range
                    // 0..menuWidth. With downScroll 0 and a menu of 200: dx -150 gives 150, and dx
                    // -300 gives 200.
                    scrollTo((int) Math.max(0, Math.min(menuWidth(), downScroll - dx)), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Stays open only if dragged past half the menu; otherwise it closes. A tap with
                // no drag also reaches the closing branch, which is how a tap on an open row shuts
                // it. With a menu of 200, scroll 101 opens and scroll 100 closes.
                if (dragging && getScrollX() > menuWidth() / 2) {
                    scrollTo(menuWidth(), 0);
                } else {
                    closeMenu();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
