/*
 * Exercises the common widgets on a plain Robolectric activity, measuring and laying them out by
 * hand and feeding them synthetic taps. ClearEditText is checked by tapping on and off its clear
 * icon and by rendering a horizontally scrolled field to a bitmap to find the icon's red pixels.
 * PointLoadingView and SegmentControl are drawn into Canvas subclasses that record the circles'
 * radii or the rectangles' colours instead of painting. FlowLayoutManager is checked with three
 * fixed-size 120x40 tags in a 300-pixel-wide list.
 */
package com.seldarel.commonlib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldarel.commonlib.R;
import com.seldarel.commonlib.widget.edittext.ClearEditText;
import com.seldarel.commonlib.widget.loading.PointLoadingView;
import com.seldarel.commonlib.widget.radio.SegmentControl;
import com.seldarel.commonlib.widget.recyclerview.layout.flow.FlowLayoutManager;

import backend.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

/** J52: the common widgets of com.seldarel. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /** The app's start calls the server once the main looper runs: the backend stand-in first. */
    @BeforeClass
    public static void backend() {
        // Runs once before any test, ahead of the application start that calls the server.
        TestBackend.url();
    }

    /**
     * A fresh activity per test, since JUnit creates a new instance for each test method; each
     * test sets its own widget as the content.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void clearButtonEmptiesTheField() {
        // The clear icon comes from an attribute set built in code, pointing cet_clear_drawable at
        // a drawable resource.
        ClearEditText field = new ClearEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cet_clear_drawable, "@drawable/fail_icon").build());
        field.setText("cat videos");
        activity.setContentView(field);
        layout(field, 300, 60);

        // A tap at x=10, far from the icon, must leave the text untouched.
        tap(field, 10);
        assertEquals("cat videos", field.getText().toString());
        // 300 minus the right padding minus 1 is the last column before the right padding; a tap
        // there must empty the field.
        tap(field, 300 - field.getPaddingRight() - 1);
        assertEquals("", field.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void clearIconStaysAtTheRightEdgeOfAFieldScrolledByItsText() {
        // The red 20x20 ShapeDrawable, no background and zero padding make the icon's columns easy
        // to find in the drawn bitmap.
        ClearEditText field = new ClearEditText(activity);
        ShapeDrawable icon = new ShapeDrawable();
        icon.setIntrinsicWidth(20);
        icon.setIntrinsicHeight(20);
        icon.getPaint().setColor(Color.RED);
        field.setClearDrawable(icon);
        field.setBackground(null);
        field.setPadding(0, 0, 0, 0);
        field.setSingleLine();
        field.setText("a name for the video that is far too long to fit in the field");
        field.setSelection(field.length());
        activity.setContentView(field, new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idle();
        // The long single-line text with the cursor at its end scrolls the field, which is the
        // case where the icon must still sit on the visible right edge.
        assertTrue(field.getScrollX() > 0);

        // drawn as its parent draws it: on a canvas moved by the scroll
        Bitmap drawn = Bitmap.createBitmap(300, field.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(drawn);
        // Translating by the negative scroll makes the canvas match what the parent shows, so
        // bitmap column x is screen column x.
        canvas.translate(-field.getScrollX(), -field.getScrollY());
        field.draw(canvas);
        List<Integer> red = new ArrayList<>();
        for (int x = 0; x < 300; x++) {
            int pixel = drawn.getPixel(x, field.getHeight() / 2);
            // The thresholds accept red blended with the text's alpha while rejecting the text's
            // own pixels.
            if (Color.red(pixel) > 128 && Color.green(pixel) < 64) { // layered with the text's alpha
                red.add(x);
            }
        }
        // A 20 px icon flush with the right edge of a 300 px field covers columns 280 to 299.
        assertEquals(List.of(280, 299), List.of(red.get(0), red.get(red.size() - 1)));
        // x=290 lies inside those columns, so the tap must clear the field even though it is
        // scrolled.
        tap(field, 290);
        assertEquals("", field.getText().toString());
    }

    @Test
    public void loadingDotsAnimate() {
        // With the choreographer paused, animation frames only run as frames() advances the clock.
        ShadowChoreographer.setPaused(true); // frames come as the test moves the clock on
        PointLoadingView dots = new PointLoadingView(activity);
        activity.setContentView(dots);

        // Each sample follows 300 ms of frames; the radii must differ between the two samples.
        frames(300);
        List<Float> first = radii(dots);
        frames(300);
        List<Float> later = radii(dots);

        // Three circles, the first with a positive radius.
        assertEquals(3, first.size());
        assertTrue(first.get(0) > 0);
        assertNotEquals(first, later);
    }

    @Test
    public void segmentControlFillsTheCheckedSegment() {
        SegmentControl control = new SegmentControl(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.select_color, "#ff0000")
                .addAttribute(R.attr.un_select_color, "#00ff00").build());
        RadioButton video = new RadioButton(activity);
        video.setId(1);
        RadioButton image = new RadioButton(activity);
        image.setId(2);
        control.addView(video);
        control.addView(image);
        // A one-element array lets the lambda record the checked id.
        int[] reported = {0};
        control.setOnCheckedChangeListener((group, checkedId) -> reported[0] = checkedId);

        control.check(2);
        layout(control, 200, 50);
        List<Integer> fills = new ArrayList<>();
        // The Canvas subclass records each drawRect paint colour and draws nothing.
        control.draw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, @NonNull Paint paint) {
                fills.add(paint.getColor());
            }
        });

        assertEquals(2, reported[0]);
        assertTrue(image.isChecked());
        assertFalse(video.isChecked());
        // The first two rectangles are the unchecked segment in the un_select_color green, then
        // the checked one in the select_color red.
        assertEquals(List.of(0xff00ff00, 0xffff0000), fills.subList(0, 2));
    }

    @Test
    public void flowLayoutPlacesChildrenInARowAndDropsWhatDoesNotFit() {
        // Three 120x40 tags in a 300 px wide list: two fit in a row (240 px), the third would need
        // 360 px.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new FlowLayoutManager());
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View tag = new View(parent.getContext());
                tag.setLayoutParams(new RecyclerView.LayoutParams(120, 40));
                return new RecyclerView.ViewHolder(tag) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        layout(list, 300, 500);

        assertEquals(40, list.getMeasuredHeight());
        // Only two children are laid out and the measured height stays at one row of 40, so the
        // third tag is dropped, not moved to a new row.
        assertEquals(2, list.getChildCount());
        assertEquals(0, list.getChildAt(0).getLeft());
        assertEquals(120, list.getChildAt(1).getLeft());
        assertEquals(0, list.getChildAt(1).getTop());
    }

    /**
     * The width is EXACTLY the given value and the height AT_MOST the given limit; layout then
     * uses the measured height.
     */
    private static void layout(View view, int width, int maxHeight) {
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
        view.layout(0, 0, width, view.getMeasuredHeight());
    }

    /**
     * A down at x and the vertical middle, then an up 10 ms later at the same point.
     */
    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Frames of 16 ms, as the display would draw them. */
    private static void frames(int millis) {
        // 300 ms gives 300 / 16 = 18 frames, i.e. 288 ms; the remainder is dropped by integer
        // division.
        for (int i = 0; i < millis / 16; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Drawing into a Canvas that records each drawCircle radius captures the dots' current sizes
     * without rendering.
     */
    private static List<Float> radii(View view) {
        List<Float> radii = new ArrayList<>();
        view.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, @NonNull Paint paint) {
                radii.add(radius);
            }
        });
        return radii;
    }
}
