/*
 * Plays a single video. onCreate checks the intent first, then builds the name and info lines,
 * then points a VideoView with standard media controls at the file or at the guide Uri. An empty
 * path and a player error both end in onPlayError.
 */
package privavo.com.android.vidlike.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.utils.FileUtils;
import privavo.com.android.vidlike.utils.SystemUtils;
import privavo.com.android.vidlike.utils.ToastUtils;

/**
 * Plays one video: "videoPath" (or, with "isGuideVideo", the guide video), with its "name" and a
 * line of "fileSource", "fileSize" and "fileTime" (seconds as text) below it. A video that cannot
 * be played gives a toast and closes the screen.
 */
public class VideoPlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        String path = getIntent().getStringExtra("videoPath");
        boolean isGuideVideo = getIntent().getBooleanExtra("isGuideVideo", false);
        // A guide video needs no path, so only a non-guide call with a missing or empty path is
        // turned away. The return stops before any view is filled.
        if (!isGuideVideo && TextUtils.isEmpty(path)) {
            onPlayError();
            return;
        }
        ((TextView) findViewById(R.id.video_play_name)).setText(getIntent().getStringExtra("name"));
        // The info line is built in steps: size first, then the duration, then the source in
        // front. For example, size "5 MB", fileTime "75" and source "Camera" give "Camera · 5 MB |
        // " followed by 75000 ms as formatted by SystemUtils.
        String info = getIntent().getStringExtra("fileSize");
        String seconds = getIntent().getStringExtra("fileTime");
        if (!TextUtils.isEmpty(seconds)) {
            // fileTime must be whole seconds written as digits, because Long.parseLong throws on
            // anything else. It is scaled by 1000 into milliseconds for formatDuration.
            info += " | " + SystemUtils.formatDuration(Long.parseLong(seconds) * 1000L);
        }
        String source = getIntent().getStringExtra("fileSource");
        if (!TextUtils.isEmpty(source)) {
            info = source + " · " + info;
        }
        ((TextView) findViewById(R.id.video_play_info)).setText(info);

        VideoView videoView = findViewById(R.id.video_play_view);
        videoView.setMediaController(new MediaController(this));
        // Returning true marks the error as handled, so VideoView shows no error dialog of its own
        // and no completion callback follows. The toast and finish() replace them.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                onPlayError();
                return true;
            }
        });
        videoView.setVideoURI(isGuideVideo ? FileUtils.getGuideVideoUri() : Uri.parse(path));
        videoView.start();
    }

    /**
     * Shared by the empty-path check and the player error listener.
     */
    private void onPlayError() {
        ToastUtils.showShortToast(getString(R.string.video_play_error));
        finish();
    }
}
