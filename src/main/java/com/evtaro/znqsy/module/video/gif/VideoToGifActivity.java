/*
 * Lets the user pick a 3 to 16 second range of a video to turn into a GIF. setupView clears the
 * frame cache and asks the presenter to extract frames. showThumbnails lays those frames out in a
 * strip, prepares the MediaPlayer and, after 300 ms, derives seconds per pixel from the strip's
 * border span. Dragging the ThumbnailView borders seeks the preview and updates the duration
 * label. When scrolling settles, startTime and endTime are stored, and the apply buttons validate
 * them and pass start and length to the presenter. The player is prepared from showThumbnails or
 * when the TextureView surface appears, with playerReady deciding which.
 */
package com.evtaro.znqsy.module.video.gif;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.syvovan.commonmodel.mvpImp.BaseActivityTemp;
import com.evtaro.znqsy.R;
import com.evtaro.znqsy.module.video.widget.AppTitleBarView;
import com.evtaro.znqsy.module.video.widget.ThumbnailView;
import com.brirator.common.ImageLoader;
import com.brirator.common.LifecycleHost;
import com.brirator.common.PathUtils;
import com.brirator.common.Logger;
import com.brirator.common.StatusBarUtils;
import privavo.com.android.vidlike.utils.ToastUtils;
import com.brirator.common.ToastManager;
import com.brirator.common.MediaUtils;
import privavo.com.android.vidlike.utils.AppDeviceUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class VideoToGifActivity extends BaseActivityTemp implements View.OnClickListener, VideoToGifView {

    private TextureView textureView;
    private ImageView applyButton;
    private TextView timeText;

    private int videoWidth;
    private int videoHeight;

    /**
     * Set only in onScrollStateChange (first when secondsPerPixel is known). seekTo multiplies them by 1000 and validateCutRange
     * compares them with 3 and 16, so the code treats them as seconds.
     */
    private float startTime;
    private float endTime;
    /**
     * Converts border positions in pixels into seconds. It stays 0 until the delayed runnable in
     * showThumbnails sets it.
     */
    private float secondsPerPixel;
    /**
     * Comes from the "data" extra that start puts in the intent.
     */
    private String filePath;

    private LinearLayout thumbnailLayout;
    private ImageView thumbnailImage;
    private ThumbnailView thumbnailView;
    private ImageView backButton;

    /**
     * Read in getLayoutResId; findViews branches on it for backgrounds and icon tints.
     */
    private boolean nightMode;

    public static String PARAMS_FILE_PATH = "PARAMS_FILE_PATH";

    private MediaPlayer mediaPlayer = null;

    private Surface surface;

    /**
     * True from just before setDataSource until that call fails. While true, a new surface is
     * attached to the existing player instead of preparing a new one.
     */
    private boolean playerReady = false;

    /**
     * Both limits are in seconds and are checked by validateCutRange.
     */
    private int maxDuration = 16;
    private int minDuration = 3;

    @Override
    protected LifecycleHost createPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayoutResId() {
        // findViews branches on nightMode, so it has to be read before findViews runs.
        nightMode = getIntent().getBooleanExtra("dark_night_mode", false);
        applyStatusBarTheme(nightMode);
        return R.layout.activity_video_to_gif;
    }

    /**
     * A color is set only when StatusBarUtils reports dark mode as supported; otherwise the status
     * bar keeps its current color.
     */
    public void applyStatusBarTheme(boolean nightMode) {
        Logger.info("Theme_Mode:" + nightMode);
        if (nightMode) {
            if (!StatusBarUtils.isDarkModeSupported(this, false)) {
            } else {
                StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.c1f1f1f));
            }
        } else {
            if (!StatusBarUtils.isDarkModeSupported(this, true)) {
            } else {
                StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.transparent));
            }
        }
    }

    protected VideoToGifPresenter buildPresenter() {
        return new VideoToGifPresenter(this);
    }

    @Override
    protected void onDestroy() {
        // Releasing the player here frees its decoder when the screen goes away. Setting the field
        // to null stops later callbacks from using a released player.
        super.onDestroy();
        if(mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void findViews() {

        backButton = findViewById(R.id.back_btn);
        applyButton = findViewById(R.id.apply);

        backButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);

        thumbnailLayout = findViewById(R.id.view_thumbnail_layout);
        thumbnailView = findViewById(R.id.view_video_thumb);
        textureView = findViewById(R.id.surface);
        textureView.setSurfaceTextureListener(surfaceListener);
        thumbnailView.setOnScrollBorderListener(thumbnailListener);
        ((AppTitleBarView) findViewById(R.id.title_bar)).setTitleBarCallback(titleBarListener);
        thumbnailView.setMinInterval(80);
        thumbnailImage = findViewById(R.id.iv_thumbnail);
        timeText = findViewById(R.id.text_time);

        // Both branches use the same back icon and differ only in the background color and the
        // tint of the back and done icons.
        if(nightMode){
            findViewById(R.id.rl_video_gif).setBackgroundColor(getResources().getColor(R.color.c1f1f1f));
            findViewById(R.id.view_bottom).setBackgroundColor(getResources().getColor(R.color.c1f1f1f));
            Drawable backIcon = ContextCompat.getDrawable(this, R.mipmap.icon_back_night);
            Drawable backDrawable = DrawableCompat.wrap(backIcon);
            DrawableCompat.setTint(backDrawable, ContextCompat.getColor(this, R.color.watermarkmain_bottom_selector_color_night));
            backButton.setImageDrawable(backDrawable);

            Drawable doneIcon = ContextCompat.getDrawable(this, R.mipmap.icon_done);
            Drawable doneDrawable = DrawableCompat.wrap(doneIcon);
            DrawableCompat.setTint(doneDrawable, ContextCompat.getColor(this, R.color.watermarkmain_bottom_selector_color_night));
            applyButton.setImageDrawable(doneDrawable);
        } else{
            findViewById(R.id.rl_video_gif).setBackgroundColor(getResources().getColor(R.color.f7f7f7));
            findViewById(R.id.view_bottom).setBackgroundColor(getResources().getColor(R.color.f7f7f7));
            Drawable backIcon = ContextCompat.getDrawable(this, R.mipmap.icon_back_night);
            Drawable backDrawable = DrawableCompat.wrap(backIcon);
            DrawableCompat.setTint(backDrawable, ContextCompat.getColor(this, R.color.watermarkmain_bottom_selector_color));
            backButton.setImageDrawable(backDrawable);

            Drawable doneIcon = ContextCompat.getDrawable(this, R.mipmap.icon_done);
            Drawable doneDrawable = DrawableCompat.wrap(doneIcon);
            DrawableCompat.setTint(doneDrawable, ContextCompat.getColor(this, R.color.watermarkmain_bottom_selector_color));
            applyButton.setImageDrawable(doneDrawable);
        }
    }

    /**
     * The extra keys must match those read in getLayoutResId and setupView.
     */
    public static void start(Activity activity, String filePath, boolean nightMode) {
        Intent intent = new Intent(activity, VideoToGifActivity.class);
        intent.putExtra("data", filePath);
        intent.putExtra("dark_night_mode", nightMode);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Removes the extracted frames when the user leaves through the system back action.
        super.onBackPressed();
        AppDeviceUtil.deleteRecursively(new File(PathUtils.getFrameCacheDir()));
    }

    @Override
    protected void setupView() {
        // Empties the frame cache directory before the presenter extracts frames.
        AppDeviceUtil.deleteRecursively(new File(PathUtils.getFrameCacheDir()));

        filePath = getIntent().getStringExtra("data");
        // A missing file ends the screen before the presenter is asked to read or extract
        // anything.
        if (!new File(filePath).exists()) {
            ToastUtils.showShortToast(getString(R.string.text_file_parsing_error));
            finish();
            return;
        }

        ((VideoToGifPresenter) getPresenter()).readIntentData();
        ((VideoToGifPresenter) getPresenter()).extractFrames();
    }

    @Override
    protected void setListeners() {
    }

    private AppTitleBarView.TitleBarCallback titleBarListener = new AppTitleBarView.TitleBarCallback() {
        @Override
        public void onTitleLeftListener() {
            finish();
        }

        @Override
        public void onTitleRightImageListener() {

        }

        @Override
        public void onTitleRightButtonListener() {
            // Same validation and call as the apply button in onClick.
            if (!validateCutRange())
                return;

            ((VideoToGifPresenter) getPresenter()).generateGif(startTime, endTime - startTime);
        }
    };

    private ThumbnailView.OnScrollBorderListener thumbnailListener = new ThumbnailView.OnScrollBorderListener() {
        @Override
        public void OnScrollBorder(float startTime, float endTime, boolean isLeft) {
            // These parameters are border positions that shadow the fields. Until the delayed
            // runnable sets secondsPerPixel, they multiply to 0.
            float leftTime = startTime * secondsPerPixel;
            float rightTime = endTime * secondsPerPixel;

            // The label shows the span between the borders, converted from seconds to milliseconds
            // for formatDuration.
            timeText.setText(MediaUtils.formatDuration((long)((rightTime - leftTime) * 1000)));
            if (isLeft) {
                if(mediaPlayer != null) {
                    mediaPlayer.seekTo((int)(leftTime*1000));
                }
            } else {
                if(mediaPlayer != null) {
                    mediaPlayer.seekTo((int)(rightTime*1000));
                }
            }
        }

        @Override
        public void onScrollStateChange() {
            // Only this callback writes the fields that validateCutRange and generateGif use, so
            // mid-drag positions are not committed.
            startTime = thumbnailView.getLeftInterval() * secondsPerPixel;
            endTime = thumbnailView.getRightInterval() * secondsPerPixel;
        }
    };

    /**
     * Both ends are inclusive. For example, a 2 s span fails the minimum, 18 s fails the maximum,
     * and 3 s or 16 s passes. The maximum message shows maxDuration - 1, which is 15.
     */
    private boolean validateCutRange() {
        if (minDuration > (endTime - startTime)) {
            ToastManager.getInstance().showFailTip(this, getString(R.string.video_cut_min_time) + minDuration + "s");
            return false;
        }

        if (maxDuration < (endTime - startTime)) {
            ToastManager.getInstance().showFailTip(this, getString(R.string.video_cut_max_time) + (maxDuration - 1) + "s");
            return false;
        }

        return true;
    }

    private TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            surface = new Surface(surfaceTexture);

            // A ready player already has its source, so it only needs the new surface and a seek
            // back to the start. Otherwise a player is prepared here with this surface.
            if (playerReady) {
                mediaPlayer.setSurface(surface);
                mediaPlayer.seekTo(0);
            } else {
                preparePlayer();
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // Returning false tells TextureView not to release the SurfaceTexture itself.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    };

    public void preparePlayer() {
        // Called from both showThumbnails and the surface callback, so any earlier player is
        // released before it is replaced; reset, unlike stop, is allowed while it still prepares
        // or after its source failed.
        if(mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.reset();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {//播放器播放完毕的监听
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.d("onCompletion", "视频播放完毕");
            }
        });
        try {
            // Set before preparation finishes, so the surface callback can treat a player that is
            // still preparing as ready (not one whose source failed, see the catch).
            playerReady = true;
            mediaPlayer.setDataSource(filePath);//设置播放源
            // When called from showThumbnails before the surface exists, surface is still null.
            // The video then has no output until onSurfaceTextureAvailable attaches one.
            mediaPlayer.setSurface(surface);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The TextureView size is stored in the fields. The local names then shadow
                    // those fields with the video's own dimensions.
                    int height = videoHeight = textureView.getHeight();
                    int width = videoWidth = textureView.getWidth();
                    int videoHeight = mediaPlayer.getVideoHeight();
                    int videoWidth = mediaPlayer.getVideoWidth();

                    float scaleWidth = (float) width / (float) videoWidth;
                    float scaleHeight = (float) height / (float) videoHeight;
                    // The smaller ratio fits the video inside the view with its aspect kept. For
                    // example, a 1080x1500 view and a 1920x1080 video give 0.5625 and about 1.39,
                    // so the view becomes 1080x607.
                    float scale = Math.min(scaleWidth, scaleHeight);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            (int) (videoWidth * scale), (int) (videoHeight * scale));
                    layoutParams.setMargins(SizeUtils.dp2px(8f), SizeUtils.dp2px(20f),
                            SizeUtils.dp2px(8f), SizeUtils.dp2px(20f));
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    textureView.setLayoutParams(layoutParams);
                    textureView.requestLayout();
                    // Seeks to 1000 ms without starting playback, so the preview shows a still
                    // frame from the first second.
                    mediaPlayer.seekTo(1000);
                }
            });            //缓冲
            // Returns at once; onPrepared runs later, so the layout change and seek happen after
            // this method has returned.
            mediaPlayer.prepareAsync();
            // On two specific device models, a static thumbnail image is also shown over the
            // preview.
            if((Build.MODEL.equalsIgnoreCase("OPPO A33"))==true) {
                loadThumbnail(1000);
            } else if((Build.MODEL.equalsIgnoreCase("HUAWEI P8MAX"))==true) {
                loadThumbnail(1000);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Clearing the flag makes the next surface callback try a fresh preparation instead of
            // attaching to a player with no source.
            playerReady = false;
            ToastUtils.showShortToast(getString(R.string.video_play_error));
        }
    }

    private void loadThumbnail(int frame) {
        // Makes the overlay image visible and loads the video file into it through ImageLoader.
        thumbnailImage.setVisibility(View.VISIBLE);
        ImageLoader.load(this, filePath,
                thumbnailImage);
    }

    @Override
    public void onClick(View v) {
        // The apply branch mirrors the title bar's right button, so both paths enforce the same
        // range limits.
        switch (v.getId()) {
            case R.id.back_btn: {
                finish();
                break;
            }
            case R.id.apply: {
                if (!validateCutRange())
                    return;

                ((VideoToGifPresenter) getPresenter()).generateGif(startTime, endTime - startTime);
                break;
            }
        }
    }

    @Override
    public void showThumbnails(List<Bitmap> thumbnailList) {
        // endTime is set with secondsPerPixel below, so until then the label shows its current value,
        // which is 0 before any scroll.
        startTime = 0;


        // An empty list adds no images but still prepares the player and schedules the
        // seconds-per-pixel calculation.
        if (!thumbnailList.isEmpty()) {
            // Integer division gives every frame the same width. For example, 1000 px over 7
            // frames gives 142 px each, leaving 6 px unfilled.
            int width = thumbnailLayout.getWidth() / thumbnailList.size();
            for (int i = 0; i < thumbnailList.size(); i++) {
                ImageView image = new ImageView(this);
                image.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
                image.setBackgroundColor(Color.parseColor("#666666"));
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.setImageBitmap(thumbnailList.get(i));
                thumbnailLayout.addView(image);
            }
        }

        timeText.setText(MediaUtils.formatDuration((long) endTime));

        // Preparing here, after the frames are laid out, also covers a surface that became
        // available before the thumbnails arrived.
        preparePlayer();

        // Until this runs, secondsPerPixel is 0. For example, a duration of 12 over a 600 px span gives
        // 0.02, so a border at 300 maps to 6.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The duration is divided by 1000 to turn it into seconds. An equal left and right
                // interval would divide by zero.
                secondsPerPixel = MediaUtils.getDuration(filePath) / 1000f / (thumbnailView.getRightInterval() - thumbnailView.getLeftInterval());
                // the untouched selection is the span the strip shows
                thumbnailListener.onScrollStateChange();
                // This label uses the same seconds-to-milliseconds conversion as OnScrollBorder,
                // now with the stored full-range values.
                timeText.setText(MediaUtils.formatDuration((long) ((endTime - startTime) * 1000)));
            }
        }, 300);
    }
}
