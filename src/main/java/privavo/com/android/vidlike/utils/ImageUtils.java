/*
 * Loads images by URL into ImageViews through Glide, with or without one drawable resource shown
 * in place of the image.
 */
package privavo.com.android.vidlike.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageUtils {

    public static void loadImageWithPlaceholder(Context context,
                                                String url, ImageView imageView, int placeholder) {
        // One resource serves loading, error and null-URL states, so these three cases look the
        // same on screen.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)    // 占位图
                .error(placeholder)          // 加载错误图
                .fallback(placeholder);      // URL为空时显示的图

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    // 简单加载(无占位图)
    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

}
