/*
 * Glide reuses transformed bitmaps by comparing transformations, so equals, hashCode and
 * updateDiskCacheKey all derive from ID and radius: two instances with an equal radius share
 * memory and disk cache entries.
 */
package com.brirator.common;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the bitmap's corners by radius pixels.
 */
public class RoundedCornerTransform extends BitmapTransformation {

    private static final String ID = "com.brirator.common.RoundedCornerTransform";

    public final float radius;

    public RoundedCornerTransform(float radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The radius is truncated, so 4.7 rounds by 4 pixels, while 4.7 and 4.0 still make
        // different cache keys; outWidth and outHeight are not used.
        return TransformationUtils.roundedCorners(pool, toTransform, (int) radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornerTransform && ((RoundedCornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return (ID + radius).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
