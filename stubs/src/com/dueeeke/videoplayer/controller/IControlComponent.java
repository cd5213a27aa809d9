// Stand-in for dkplayer's IControlComponent (not served): a part of the player's controls, told
// about the player through the ControlWrapper it is attached to.
package com.dueeeke.videoplayer.controller;

import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

public interface IControlComponent {

    void attach(@NonNull ControlWrapper controlWrapper);

    View getView();

    /**
     * The controls are shown (true) or hidden (false), with the animation to run.
     */
    void onVisibilityChanged(boolean isVisible, Animation anim);

    /**
     * 3 = playing, 4 = paused, 5 = played to the end.
     */
    void onPlayStateChanged(int playState);

    /**
     * Duration and position in milliseconds.
     */
    void setProgress(int duration, int position);
}
