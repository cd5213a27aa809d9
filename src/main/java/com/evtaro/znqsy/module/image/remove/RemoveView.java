/*
 * Remove screen view contract: show an image by path, and supply a bitmap for a tuMo value and a
 * size.
 */
package com.evtaro.znqsy.module.image.remove;

import android.graphics.Bitmap;

import com.brirator.common.ActivityView;

public interface RemoveView extends ActivityView {
    void showImage(String imagePath);

    Bitmap getTuMoBitMap(float tuMoValue, int w, int h);
}
