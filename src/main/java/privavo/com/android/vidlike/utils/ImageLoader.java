package privavo.com.android.vidlike.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads pictures and video frames into image views with Glide.
 */
public class ImageLoader {

    public static void loadImage(ImageView imageView, String path, RequestOptions options) {
        Glide.with(imageView.getContext()).load(path).apply(options).into(imageView);
    }

    /**
     * Loaded at the given size in pixels, cropped to fill it.
     */
    public static void loadImage(ImageView imageView, String path, int width, int height) {
        Glide.with(imageView.getContext()).load(path)
                .apply(new RequestOptions().override(width, height).centerCrop())
                .into(imageView);
    }

    /**
     * Cropped with corners of the given radius in dp; the placeholder shows while loading and when
     * the load fails.
     */
    public static void loadImage(ImageView imageView, Object model, int radius, int placeholderRes) {
        int radiusPx = DensityUtils.dpToPx(imageView.getContext(), radius);
        Glide.with(imageView.getContext()).load(model)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(Math.max(radiusPx, 1)))
                        .placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }
}
