/*
 * Watermark tool. A MediaPlayer shows the video on a SurfaceView, and once it is prepared the
 * IMGView gets a transparent, video-sized bitmap and the control bar gets its ControlWrapper. Add
 * text puts the typed text on the IMGView as a new TextView, and apply hands the view to
 * VideoAddWMPresenter. A VideoProcessDialog is driven by showLoading, updateProgress and
 * hideLoading. onDestroy undoes setupView.
 */
package com.evtaro.znqsy.module.video.add;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brirator.common.LifecycleHost;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.evtaro.znqsy.R;
import com.evtaro.znqsy.module.main.dialog.VideoProcessDialog;
import com.evtaro.znqsy.module.video.widget.SYVodControlView;
import com.syvovan.commonmodel.mvpImp.BaseActivityTemp;

import java.io.IOException;

import me.kareluo.imaging.view.IMGView;

/**
 * Plays the video under an IMGView whose image is a transparent bitmap of the video's size, so a
 * text put on the view lands at the same place in the video's pixels; done burns the view into the
 * video through VideoAddWMPresenter.
 */
public class VideoAddWMActivity extends BaseActivityTemp implements View.OnClickListener {

    private VideoAddWMPresenter presenter;
    private VideoProcessDialog processDialog;
    private IMGView imgView;
    private EditText textInput;
    private SYVodControlView controlView;
    private MediaPlayer player;
    private ControlWrapper controlWrapper;

    public static void start(Context context, String videoPath) {
        Intent intent = new Intent(context, VideoAddWMActivity.class);
        intent.putExtra("data", videoPath);
        context.startActivity(intent);
    }

    @Override
    protected LifecycleHost createPresenter() {
        // The presenter is made in setupView instead, so the base class receives none.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_add_wm;
    }

    @Override
    protected void findViews() {
        imgView = findViewById(R.id.img_view_wm);
        textInput = findViewById(R.id.edit_text_wm);
        findViewById(R.id.btn_add_text_wm).setOnClickListener(this);
        findViewById(R.id.btn_apply_wm).setOnClickListener(this);
        controlView = new SYVodControlView(this);
        controlView.addToActivity(this, R.id.layout_control_wm);
    }

    @Override
    protected void setupView() {
        // enableStatisticsCallback here is paired with disableStatisticsCallback in onDestroy.
        presenter = new VideoAddWMPresenter(this);
        presenter.enableStatisticsCallback();
        player = new MediaPlayer();
        ((SurfaceView) findViewById(R.id.surface_wm)).getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The player draws only while the surface exists: it gets the holder when the
                // surface is created and is detached when it is destroyed.
                player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                player.setDisplay(null);
            }
        });
        player.setOnPreparedListener(mp -> {
            // A fresh ARGB_8888 bitmap is fully transparent, so the video shows through. Its width
            // and height match the video's pixels; for example, a 1280x720 video gives a 1280x720
            // image.
            imgView.setImageBitmap(Bitmap.createBitmap(mp.getVideoWidth(), mp.getVideoHeight(), Bitmap.Config.ARGB_8888));
            // controlWrapper stays null until preparation finishes, which is why onDestroy checks
            // it.
            controlWrapper = new ControlWrapper(mp, controlView);
        });
        try {
            player.setDataSource(getVideoPath());
            // prepareAsync returns at once, and the prepared listener above runs later. Only
            // setDataSource's IOException is caught; the screen then shows a toast and closes.
            player.prepareAsync();
        } catch (IOException e) {
            Toast.makeText(this, getString(R.string.text_file_parsing_error), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void setListeners() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add_text_wm) {
            TextView text = new TextView(this);
            // The text is copied at the tap, so later edits in the field do not change labels
            // already added. Each tap adds another white 20sp label.
            text.setText(textInput.getText());
            text.setTextColor(Color.WHITE);
            text.setTextSize(20);
            imgView.addView(text);
        } else if (v.getId() == R.id.btn_apply_wm) {
            presenter.applyWatermark(imgView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.disableStatisticsCallback();
        presenter.dispose();
        if (controlWrapper != null) {
            controlWrapper.stopProgress();
            controlWrapper.stopFadeOut();
        }
        // Released last, after the control wrapper has been stopped.
        player.release();
    }

    public String getVideoPath() {
        return getIntent().getStringExtra("data");
    }

    /**
     * Shows the progress dialog with the message until the first progress replaces it.
     */
    public void showLoading(String message, boolean cancelable) {
        // Each call builds a new dialog, and hideLoading dismisses only the latest one.
        processDialog = new VideoProcessDialog.Builder(this).build();
        processDialog.setTips(message);
        processDialog.setCancelable(cancelable);
    }

    public void hideLoading() {
        if (processDialog != null) {
            processDialog.dismiss();
        }
    }

    /**
     * Progress in per mille; FFmpeg reports it from its own thread.
     */
    public void updateProgress(int progress) {
        // processDialog is used without a check, so showLoading must have run before the first
        // progress arrives.
        runOnUiThread(() -> processDialog.updateProgress(progress));
    }
}
