/*
 * Plays one video file and hands its path to VideoEditPresenter for the actions of the three
 * buttons. start puts the path in the intent, findViews reads it back into videoPath and starts
 * playback at once, and onClick passes that same videoPath to the presenter made in
 * createPresenter, so clicks rely on both having run.
 */
package privavo.com.android.vidlike.activity.feature.edit.video;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.BaseThemeActivity;

import com.brirator.common.LifecycleHost;

/**
 * Video editor: plays the video and saves it to the drafts, saves a copy or extracts its music.
 */
public class VideoEditActivity extends BaseThemeActivity<VideoEditPresenter> implements View.OnClickListener, VideoEditView {

    /**
     * Intent extra that carries the video's file path from start to findViews.
     */
    private static final String KEY_PATH = "video_path";

    /**
     * editType of VideoEditPresenter.processRingtone that extracts the background music.
     */
    private static final int EDIT_TYPE_MUSIC = 11;

    /**
     * Kept from createPresenter so that onClick can call the presenter's save and extract methods.
     */
    private VideoEditPresenter presenter;
    private String videoPath;

    public static void start(Activity activity, String path) {
        Intent intent = new Intent(activity, VideoEditActivity.class);
        intent.putExtra(KEY_PATH, path);
        activity.startActivity(intent);
    }

    @Override
    protected LifecycleHost createPresenter() {
        presenter = new VideoEditPresenter(this);
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_edit;
    }

    @Override
    protected void findViews() {
        // Null when the intent was not built by start, and that null then reaches the presenter on
        // any click.
        videoPath = getIntent().getStringExtra(KEY_PATH);
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setVideoPath(videoPath);
        videoView.start();
    }

    @Override
    protected void setupView() {
    }

    @Override
    protected void setListeners() {
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btn_save_copy).setOnClickListener(this);
        findViewById(R.id.btn_extract_music).setOnClickListener(this);
    }

    /**
     * Each click makes one presenter call; only the music case adds an editType.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                presenter.saveEdited(videoPath);
                break;
            case R.id.btn_save_copy:
                presenter.saveEditedCopy(videoPath);
                break;
            case R.id.btn_extract_music:
                presenter.processRingtone(videoPath, EDIT_TYPE_MUSIC);
                break;
            default:
                break;
        }
    }
}
