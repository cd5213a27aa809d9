/*
 * Lets the presenter hand the decoded video frames to the screen as thumbnails.
 */
package com.evtaro.znqsy.module.video.gif;

import android.graphics.Bitmap;

import com.brirator.common.ActivityView;

import java.util.List;

public interface VideoToGifView extends ActivityView {

    void showThumbnails(List<Bitmap> bitmaps);

}
