// Stand-in for kareluo Imaging's IMGView (not served): a FrameLayout that shows an image under its
// child views (the stickers put on it); saveBitmap() draws both into one bitmap.
package me.kareluo.imaging.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class IMGView extends FrameLayout {

    private Bitmap image;

    public IMGView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public IMGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * The image is stretched over the whole view; the children are drawn on top of it.
     */
    public void setImageBitmap(Bitmap image) {
        this.image = image;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image != null) {
            canvas.drawBitmap(image, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }

    /**
     * The drawn view: at the image's own size when an image is set (so the children land where
     * they sit on the image), else at the view's size; null while the view has no size.
     */
    public Bitmap saveBitmap() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        int width = image != null ? image.getWidth() : getWidth();
        int height = image != null ? image.getHeight() : getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale((float) width / getWidth(), (float) height / getHeight());
        draw(canvas);
        return bitmap;
    }
}
