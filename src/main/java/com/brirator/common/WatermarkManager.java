/*
 * Keeps two maps from screen pixel count to the file path of a watermark asset, one for images and
 * one for GIFs, behind a lazily created singleton. Each getter starts loadWatermarks when its map
 * is empty and returns the map as it stands. The load fills both maps at once, keying each asset
 * by the width times height of its resolution.
 */
package com.brirator.common;

import android.text.TextUtils;

import privavo.com.android.vidlike.MyApp;
import privavo.com.android.vidlike.utils.AssetUtils;
import privavo.com.android.vidlike.utils.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WatermarkManager {

    // Concurrent maps: each getter call on an empty map starts a load, and loads fill them while
    // callers read them.
    private Map<Long, String> imageWatermarks = new ConcurrentHashMap<>();
    private Map<Long, String> gifWatermarks = new ConcurrentHashMap<>();

    /**
     * Either getter triggers a load of both maps, so after getImageWatermarks the GIF map fills
     * too; if ThreadUtils.execute runs the task on another thread, the returned map may still be
     * empty.
     */
    public Map getGifWatermarks() {
        if (gifWatermarks.size() == 0) {
            loadWatermarks();
        }
        return gifWatermarks;
    }

    public Map getImageWatermarks() {
        if (imageWatermarks.size() == 0) {
            loadWatermarks();
        }
        return imageWatermarks;
    }

    private WatermarkManager() {

    }

    /**
     * The JVM initializes Holder, and so builds the single instance, on the first getInstance
     * call.
     */
    private static final class Holder {
        static WatermarkManager INSTANCE = new WatermarkManager();
    }

    public static WatermarkManager getInstance() {
        return Holder.INSTANCE;
    }

    public void loadWatermarks() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {


                String watermarkIcon_m_png = AssetUtils.getAssetFilePath(MyApp.getInstance(), "watermark_icon_m.png");
                String watermarkIcon_h_png = AssetUtils.getAssetFilePath(MyApp.getInstance(), "watermark_icon_h.png");
                String watermarkIcon_xh_png = AssetUtils.getAssetFilePath(MyApp.getInstance(), "watermark_icon_xh.png");
                String watermarkIcon_xxh_png = AssetUtils.getAssetFilePath(MyApp.getInstance(), "watermark_icon_xxh.png");

                String watermarkGif_m_png = AssetUtils.getAssetFilePath(MyApp.getInstance(), "watermark_gif_m.png");
                String watermarkGif_h_png = AssetUtils.getAssetFilePath(MyApp.getInstance(), "watermark_gif_h.png");
                String watermarkGif_xh_png = AssetUtils.getAssetFilePath(MyApp.getInstance(), "watermark_gif_xh.png");
                String watermarkGif_xxh_png = AssetUtils.getAssetFilePath(MyApp.getInstance(), "watermark_gif_xxh.png");

                // Keys are pixel counts: 480x320 is 153600, 800x480 is 384000, 1280x720 is 921600
                // and 1920x1080 is 2073600. An asset whose path comes back null or empty gets no
                // entry, and a repeated load puts the same keys, overwriting rather than adding.
                if (!TextUtils.isEmpty(watermarkIcon_m_png))
                    imageWatermarks.put(480L * 320L, watermarkIcon_m_png);
                if (!TextUtils.isEmpty(watermarkIcon_h_png))
                    imageWatermarks.put(800L * 480L, watermarkIcon_h_png);
                if (!TextUtils.isEmpty(watermarkIcon_xh_png))
                    imageWatermarks.put(1280L * 720L, watermarkIcon_xh_png);
                if (!TextUtils.isEmpty(watermarkIcon_xxh_png))
                    imageWatermarks.put(1920L * 1080L, watermarkIcon_xxh_png);

                if (!TextUtils.isEmpty(watermarkGif_m_png))
                    gifWatermarks.put(480L * 320L, watermarkGif_m_png);
                if (!TextUtils.isEmpty(watermarkGif_h_png))
                    gifWatermarks.put(800L * 480L, watermarkGif_h_png);
                if (!TextUtils.isEmpty(watermarkGif_xh_png))
                    gifWatermarks.put(1280L * 720L, watermarkGif_xh_png);
                if (!TextUtils.isEmpty(watermarkGif_xxh_png))
                    gifWatermarks.put(1920L * 1080L, watermarkGif_xxh_png);

            }
        });
    }

}
