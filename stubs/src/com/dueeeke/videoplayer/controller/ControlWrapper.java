// Stand-in for dkplayer's ControlWrapper (not served): drives an android.media.MediaPlayer for one
// control component and reports the play state, the progress and the fade-out to it.
package com.dueeeke.videoplayer.controller;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class ControlWrapper {

    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;
    private static final long PROGRESS_INTERVAL_MS = 1000;
    private static final long FADE_OUT_DELAY_MS = 4000;

    private final MediaPlayer player;
    private final IControlComponent component;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            component.setProgress(player.getDuration(), player.getCurrentPosition());
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    private final Runnable fadeOut = new Runnable() {
        @Override
        public void run() {
            Animation animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(300);
            component.onVisibilityChanged(false, animation);
        }
    };

    /**
     * The player must be prepared before the component plays it; the component is attached here.
     */
    public ControlWrapper(MediaPlayer player, IControlComponent component) {
        this.player = player;
        this.component = component;
        player.setOnCompletionListener(mp -> {
            stopProgress();
            component.onPlayStateChanged(STATE_PLAYBACK_COMPLETED);
        });
        component.attach(this);
    }

    /**
     * Pauses a playing player, else starts it.
     */
    public void togglePlay() {
        if (player.isPlaying()) {
            player.pause();
            component.onPlayStateChanged(STATE_PAUSED);
        } else {
            player.start();
            component.onPlayStateChanged(STATE_PLAYING);
        }
    }

    public long getDuration() {
        return player.getDuration();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void seekTo(long position) {
        player.seekTo((int) position);
    }

    /**
     * Reports the progress to the component now and then every second, until stopProgress.
     */
    public void startProgress() {
        handler.removeCallbacks(progress);
        handler.post(progress);
    }

    public void stopProgress() {
        handler.removeCallbacks(progress);
    }

    /**
     * Hides the controls after a few seconds unless stopFadeOut comes first.
     */
    public void startFadeOut() {
        handler.removeCallbacks(fadeOut);
        handler.postDelayed(fadeOut, FADE_OUT_DELAY_MS);
    }

    public void stopFadeOut() {
        handler.removeCallbacks(fadeOut);
    }
}
