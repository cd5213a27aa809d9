/*
 * Playback control bar with a play/pause button, a seek bar and current and total time labels,
 * plugged into a video player as a control component. attach supplies the controller. After that,
 * the player pushes state numbers into onPlayStateChanged and positions into setProgress, while
 * button clicks and seek-bar drags call back into the controller. A drag sets the seeking flag,
 * which makes setProgress ignore updates until release; the chosen position is then sought and
 * updates resume. All three constructors repeat the same inflate-and-bind steps.
 */
package com.evtaro.znqsy.module.video.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.evtaro.znqsy.R;
import com.brirator.common.MediaUtils;

public class SYVodControlView extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,IControlComponent {

    /**
     * Set only by attach; every controller call below needs attach to have run first.
     */
    protected ControlWrapper controller;

    private TextView totalTimeText, currentTimeText;
    private ImageView playPauseButton;
    private SeekBar seekBar;

    /**
     * True from touch-down to touch-up on the seek bar, so player updates don't move the thumb
     * under the finger.
     */
    private boolean seeking;

    public SYVodControlView(@NonNull Context context) {
        super(context);
        // getLayoutId is called from the constructor, so a subclass override runs before that
        // subclass's fields are set and must not depend on them.
        int layoutId = getLayoutId();
        setVisibility(VISIBLE);

        LayoutInflater.from(getContext()).inflate(layoutId, this, true);

        seekBar = findViewById(R.id.mediacontroller_seekbar);
        seekBar.setOnSeekBarChangeListener(this);
        totalTimeText = findViewById(R.id.mediacontroller_time_total);
        currentTimeText = findViewById(R.id.mediacontroller_time_current);
        playPauseButton = findViewById(R.id.mediacontroller_play_pause);
        playPauseButton.setOnClickListener(this);

        // On these older releases the seek bar wraps its height.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            seekBar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Override to use another layout; it must still contain the mediacontroller_* ids bound in the
     * constructors.
     */
    protected int getLayoutId() {
        return R.layout.sydkplayer_layout_vod_control_view;
    }

    public SYVodControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        int layoutId = getLayoutId();
        setVisibility(VISIBLE);

        LayoutInflater.from(getContext()).inflate(layoutId, this, true);

        seekBar = findViewById(R.id.mediacontroller_seekbar);
        seekBar.setOnSeekBarChangeListener(this);
        totalTimeText = findViewById(R.id.mediacontroller_time_total);
        currentTimeText = findViewById(R.id.mediacontroller_time_current);
        playPauseButton = findViewById(R.id.mediacontroller_play_pause);
        playPauseButton.setOnClickListener(this);

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            seekBar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

    }

    public SYVodControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int layoutId = getLayoutId();
        setVisibility(VISIBLE);

        LayoutInflater.from(getContext()).inflate(layoutId, this, true);

        seekBar = findViewById(R.id.mediacontroller_seekbar);
        seekBar.setOnSeekBarChangeListener(this);
        totalTimeText = findViewById(R.id.mediacontroller_time_total);
        currentTimeText = findViewById(R.id.mediacontroller_time_current);
        playPauseButton = findViewById(R.id.mediacontroller_play_pause);
        playPauseButton.setOnClickListener(this);

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            seekBar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

    }


    @Override
    public void attach(@NonNull ControlWrapper mediaPlayerControl) {
        controller = mediaPlayerControl;
    }

    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Any state not listed here leaves the bar unchanged.
        switch (playState) {
            // These states only make the bar visible.
            case -1:
            case 1:
            case 2:
            case 8:
                setVisibility(View.VISIBLE);
                break;
            // Shows the bar at its end: full progress, button cleared and the current time set to
            // the full duration.
            case 0:
            case 5:
                setVisibility(View.VISIBLE);
                seekBar.setProgress(seekBar.getMax());
                playPauseButton.setSelected(false);
                if (currentTimeText != null)
                    currentTimeText.setText(MediaUtils.formatDuration((int) controller.getDuration()));
                break;
            // Selects the button and starts the controller's periodic progress updates.
            case 3:
                playPauseButton.setSelected(true);
                setVisibility(View.VISIBLE);
                controller.startProgress();
                break;
            case 4:
                playPauseButton.setSelected(false);
                break;
            // The selection follows whatever the controller reports as playing.
            case 6:
                playPauseButton.setSelected(controller.isPlaying());
                break;
            case 7:
                playPauseButton.setSelected(controller.isPlaying());
                break;
        }
    }

    @Override
    public void setProgress(int duration, int position) {
        // Ignored while dragging, so the thumb stays where the user holds it.
        if (seeking) return;
        if (seekBar != null) {
            // A zero or negative duration disables the seek bar and leaves the thumb where it is.
            if (duration > 0) {
                seekBar.setEnabled(true);
                // Maps position to bar units: with max 1000, duration 60000 and position 30000
                // give 500.
                int pos = (int) (position * 1.0 / duration * seekBar.getMax());
                seekBar.setProgress(pos);
                // Snaps to the end near the finish. Position 59200 of 60000 gives 986, which is at
                // least 950, so the thumb jumps to max; a gap under 999 does the same even when
                // the ratio is lower.
                if (pos >= 950 || duration - position < 999) {
                    seekBar.setProgress(seekBar.getMax());
                }
            } else {
                seekBar.setEnabled(false);
            }
        }
        if (totalTimeText != null)
            totalTimeText.setText(MediaUtils.formatDuration(duration));
        if (currentTimeText != null) {
            // Within 999 of the end the label shows the full duration; for example, 9100 of 10000
            // reads as 10000, matching the snapped thumb.
            if (duration - position < 999) {
                currentTimeText.setText(MediaUtils.formatDuration(duration));
            } else {
                currentTimeText.setText(MediaUtils.formatDuration(position));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // 播放暂停按钮
        if (v.getId() == R.id.mediacontroller_play_pause) {
            controller.togglePlay();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stopping progress updates and the fade-out keeps the bar shown and still during the
        // drag.
        seeking = true;
        controller.stopProgress();
        controller.stopFadeOut();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Converts bar units back to player time: duration 120000, progress 250 and max 1000 give
        // 30000. The seek runs before updates restart, so the next update comes from the new spot.
        long newPosition = (controller.getDuration() * seekBar.getProgress()) / this.seekBar.getMax();
        controller.seekTo((int) newPosition);
        seeking = false;
        controller.startProgress();
        controller.startFadeOut();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the label here; programmatic setProgress calls are skipped.
        if (!fromUser) return;
        // Previews the target time in the label without seeking; the seek waits for release.
        long newPosition = (controller.getDuration() * progress) / this.seekBar.getMax();
        if (currentTimeText != null) currentTimeText.setText(MediaUtils.formatDuration((int) newPosition));
    }

    /**
     * id must name a ViewGroup in the activity's current layout. The bar is added last, at full
     * width and its own height.
     */
    public void addToActivity(Activity activity, @IdRes int id){
        ViewGroup viewById = activity.findViewById(id);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        viewById.addView(getView(),layoutParams);
    }
}
