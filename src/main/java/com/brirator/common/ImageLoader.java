/*
 * Loads images with Glide into an ImageView or a Target, shaping them as rectangle, circle or
 * rounded corners and giving each shape its own background, error and placeholder. load, reached
 * through into, picks the source and builds RequestOptions. It then either sets a background on
 * the view up front or hands matching error and placeholder drawables to Glide. Separate static
 * helpers do a one-shot circle load and turn a content or file Uri into a filesystem path.
 */
package com.brirator.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.net.URI;

/**
 * Singleton entry point for Glide loads. Request collects the source, cache, placeholder and
 * transform settings, and into then runs the load.
 */
public class ImageLoader {
    /**
     * All three sentinels equal -1, so a resource id, error or background of -1 reads as unset,
     * and the three names are interchangeable in comparisons.
     */
    public static int UNSET_RESOURCE = -1;
    public static int DEFAULT_PLACEHOLDER = -1;
    public static int NO_PLACEHOLDER = -1;

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    private ImageLoader() {
    }

    /**
     * Requests made here start with clearBackground false, so load gives Glide error and
     * placeholder drawables instead of setting the view background. A Request built directly
     * defaults to true.
     */
    public Request newRequest(Context context) {
        Request request = new Request(context);
        request.setClearBackground(false);
        return request;
    }

    /**
     * The one placeholder id serves as both placeholder and error image, and nothing loads when
     * the context is an Activity that is already finishing.
     */
    public static void loadCircle(Context context, Object url, ImageView imageView, int placeholder) {
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop()).placeholder(placeholder).error(placeholder);
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Goes through newRequest, so a pending or failed load shows Glide's placeholder and error
     * drawables rather than a view background; disk caching follows the URL as set by setUrl.
     */
    public static void load(Context context, String item, ImageView ivLocalSong) {
        getInstance().newRequest(context).setUrl(item).into(ivLocalSong);
    }

    /**
     * Inner, non-static class, so it is created through an ImageLoader instance; one Request
     * describes one load.
     */
    public class Request {
        private String url;
        private int resId = UNSET_RESOURCE;
        private URI uri;
        private File file;

        private Drawable placeholderDrawable;
        /**
         * Both must be non-zero for the size override in load to apply.
         */
        private int overrideWidth, overrideHeight;
        /**
         * Error ids per shape: defaultError for plain rectangles, circleError for CircleCrop and
         * roundedError for RoundedCornerTransform; -1 lets applyErrorAndPlaceholder draw a #f0f0f0
         * shape instead.
         */
        private int defaultError = DEFAULT_PLACEHOLDER;  //矩形
        private int circleError = DEFAULT_PLACEHOLDER;   //圆形
        private int roundedError = DEFAULT_PLACEHOLDER;  //圆角
        /**
         * Background ids per shape: used as the view background when clearBackground is true and
         * as the Glide placeholder otherwise; -1 sets nothing.
         */
        private int defaultBackground = NO_PLACEHOLDER;
        private int circleBackground = NO_PLACEHOLDER;
        private int roundedBackground = NO_PLACEHOLDER;
        private Transformation<Bitmap> transformation;
        private RequestListener listener;
        private Target<Drawable> target;
        private ImageView imageView;
        private Context context;
        private boolean diskCache = true;
        private boolean memoryCache = true;

        /**
         * When true, load sets the shape background before loading, and the view target clears it
         * once the image is ready.
         */
        private boolean clearBackground = true;//是否清空imagewview background
        /**
         * When false, no background, error or placeholder is set, and even CircleCrop or
         * RoundedCornerTransform runs without the CenterCrop that otherwise precedes it.
         */
        private boolean applyTransform = true;//是否使用配置transfrom
        /**
         * Wins over overrideWidth and overrideHeight, because load applies SIZE_ORIGINAL last.
         */
        private boolean keepOriginalSize = false;

        public Request(Context context) {
            this.context = context;
        }

        private Request setDiskCache(boolean b) {
            diskCache = b;
            return this;
        }

        public Request setClearBackground(boolean clearBackground) {
            this.clearBackground = clearBackground;
            return this;
        }

        /**
         * http and https URLs get full disk caching, while local paths, null and empty strings get
         * none; the flag is reset on every call, so the last setUrl decides it.
         */
        public Request setUrl(String url) {
            this.url = url;
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("http")) {
                    setDiskCache(true);
                } else {
                    setDiskCache(false);
                }
            } else {
                setDiskCache(false);
            }
            return this;
        }

        /**
         * The view must be stored before load runs, because setBackgroundRes and the drawable
         * target both use it.
         */
        public void into(ImageView imageView) {
            this.imageView = imageView;
            load();
        }

        private void load() {
            RequestBuilder<Drawable> builder;
            // Source priority is url, then resId, then file, then uri; with none set, Glide is
            // asked to load an empty string.
            if (!TextUtils.isEmpty(url)) {
                builder = Glide.with(context).load(url);
            } else if (resId != UNSET_RESOURCE) {
                builder = Glide.with(context).load(resId);
            } else if (file != null) {
                builder = Glide.with(context).load(file);
            } else if (uri != null) {
                builder = Glide.with(context).load(uri);
            } else {
                builder = Glide.with(context).load("");
            }
            if (listener != null) builder.listener(listener);

            // ALL keeps both the original data and the transformed image on disk, while NONE
            // writes nothing to disk.
            RequestOptions requestOptions = new RequestOptions();
            if (diskCache) {
                requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
            } else {
                requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
            }
            if (memoryCache) {
                requestOptions = requestOptions.skipMemoryCache(false);
            } else {
                requestOptions = requestOptions.skipMemoryCache(true);
            }
            // Example: CircleCrop with clearBackground false passes circleError and
            // circleBackground to Glide and applies CenterCrop then CircleCrop; any other
            // transformation is applied alone with the rectangle settings.
            if (transformation != null) {//圆角，圆形，直角
                boolean flag = false;
                if (applyTransform) {
                    if (transformation instanceof CircleCrop) {//圆型
                        flag = true;
                        if (clearBackground) {
                            setBackgroundRes(circleBackground);
                        } else {
                            // applyErrorAndPlaceholder returns nothing, so it must receive the
                            // same requestOptions instance that is applied below.
                            applyErrorAndPlaceholder(requestOptions, circleError, circleBackground);
                        }
                    } else if (transformation instanceof RoundedCornerTransform) {//圆角
                        flag = true;
                        if (clearBackground) {
                            setBackgroundRes(roundedBackground);
                        } else {
                            applyErrorAndPlaceholder(requestOptions, roundedError, roundedBackground);
                        }
                    } else {//直角
                        if (clearBackground) {
                            setBackgroundRes(defaultBackground);
                        } else {
                            applyErrorAndPlaceholder(requestOptions, defaultError, defaultBackground);
                        }
                    }
                }
                if (flag) {
                    requestOptions = requestOptions.transforms(new CenterCrop(), transformation);
                } else {
                    requestOptions = requestOptions.transform(transformation);
                }
            } else {//直角
                if (applyTransform) {
                    if (clearBackground) {
                        setBackgroundRes(defaultBackground);
                    } else {
                        applyErrorAndPlaceholder(requestOptions, defaultError, defaultBackground);
                    }
                }
            }
            // An override of 300 by 0 is skipped entirely, so Glide sizes the image to the target.
            if (overrideWidth != 0 && overrideHeight != 0) {
                requestOptions = requestOptions.override(overrideWidth, overrideHeight);
            }
            if (keepOriginalSize) {
                builder = builder.apply(requestOptions.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL));
            } else {
                builder = builder.apply(requestOptions);
            }
            // Without an ImageView the load goes to the target field instead, and no background
            // clearing happens.
            if (imageView != null) {
                builder.into(new DrawableImageViewTarget(imageView) {

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        onResourceReadyDrawable(resource, transition);
                    }

                    // Clearing here removes the background placed by setBackgroundRes, so that
                    // background shows only while loading or after a failure.
                    public void onResourceReadyDrawable(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        super.onResourceReady(resource, transition);
                        if (clearBackground) {
                            imageView.setBackgroundDrawable(null);
                        }
                    }
                });
            } else {
                builder.into(target);
            }
        }

        /**
         * -1 leaves the view's current background untouched.
         */
        private void setBackgroundRes(int res) {
            if (res != NO_PLACEHOLDER) {
                imageView.setBackgroundResource(res);
            }
        }


        /**
         * Error: an explicit id wins; otherwise a #f0f0f0 shape matching the transformation is
         * used, either a rounded rectangle with the same radius, an oval or a plain rectangle.
         * Placeholder: an explicit id, then placeholderDrawable, then the same kind of generated
         * shape.
         */
        private void applyErrorAndPlaceholder(RequestOptions options, int error, int placeholder) {
            if (error != DEFAULT_PLACEHOLDER) {
                options.error(error);
            } else {
                if (this.transformation instanceof RoundedCornerTransform) {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                    gradientDrawable.setCornerRadius(((RoundedCornerTransform) this.transformation).radius);
                    gradientDrawable.setColor(Color.parseColor("#f0f0f0"));
                    options.error(gradientDrawable);
                } else if (this.transformation instanceof CircleCrop) {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setShape(GradientDrawable.OVAL);
                    gradientDrawable.setColor(Color.parseColor("#f0f0f0"));
                    options.error(gradientDrawable);
                } else {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                    gradientDrawable.setColor(Color.parseColor("#f0f0f0"));
                    options.error(gradientDrawable);
                }
            }
            if (NO_PLACEHOLDER != placeholder) {
                options.placeholder(placeholder);
            } else {
                if (placeholderDrawable != null) {
                    options.placeholder(placeholderDrawable);
                } else {
                    if (this.transformation instanceof RoundedCornerTransform) {
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                        gradientDrawable.setCornerRadius(((RoundedCornerTransform) this.transformation).radius);
                        gradientDrawable.setColor(Color.parseColor("#f0f0f0"));
                        options.placeholder(gradientDrawable);
                    } else if (this.transformation instanceof CircleCrop) {
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setShape(GradientDrawable.OVAL);
                        gradientDrawable.setColor(Color.parseColor("#f0f0f0"));
                        options.placeholder(gradientDrawable);
                    } else {
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                        gradientDrawable.setColor(Color.parseColor("#f0f0f0"));
                        options.placeholder(gradientDrawable);
                    }
                }
            }
        }
    }

    /**
     * Scheme-less and file Uris return their path directly; content Uris return the MediaStore
     * DATA column of the first row, or null when the query gives no cursor, no rows or no such
     * column; any other scheme returns null.
     */
    public static String getRealPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // Closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }
}
