package privavo.com.android.vidlike.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.VideoView;

import privavo.com.android.vidlike.utils.AnalyticsUtil;

import java.util.HashMap;

/**
 * The player of one page of the vertical video pager. A tap pauses or resumes; a guide video
 * plays in a loop.
 */
public class MyVideoView extends VideoView {

    private boolean isGuideVideo;

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsGuideVideo(boolean isGuideVideo) {
        this.isGuideVideo = isGuideVideo;
    }

    /**
     * Plays the video from position (ms). The name, source, size, length (seconds) and the tag of
     * the screen that plays it go to the play event.
     */
    public void setPlayData(Uri uri, String name, String source, String sizeStr, int position, String duration, String playTag) {
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(isGuideVideo);
            }
        });
        setVideoURI(uri);
        seekTo(position);
        start();
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("source", source);
        params.put("size", sizeStr);
        params.put("duration", duration);
        params.put("from", playTag);
        AnalyticsUtil.logEventWithParams(getContext(), "VD_021", params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (isPlaying()) {
                pause();
            } else {
                start();
            }
        }
        return true;
    }
}
