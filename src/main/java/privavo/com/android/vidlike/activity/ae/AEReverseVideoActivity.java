/*
 * Screen for reversing a video. It shows a four-column grid of the videos in the main video folder
 * and a horizontal row of covers, one for each file already in the reverse folder. Picking a video
 * runs ffmpeg on a background thread with both frames and audio reversed, writing a new mp4 into
 * the reverse folder. The result comes back on the UI thread: success reloads the covers and posts
 * a RefreshEvent, failure shows a toast. Tapping any cover opens AEMyReverseVideoActivity.
 */
package privavo.com.android.vidlike.activity.ae;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.BaseActivity;
import privavo.com.android.vidlike.adapter.ReverseListAdapter;
import privavo.com.android.vidlike.adapter.ReverseRecyclerListAdapter;
import privavo.com.android.vidlike.entity.FileInfoEntity;
import privavo.com.android.vidlike.entity.ReverseBean;
import privavo.com.android.vidlike.utils.FileUtils;
import privavo.com.android.vidlike.utils.SystemUtils;
import privavo.com.android.vidlike.utils.ToastUtils;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.brirator.common.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reverse a video: the saved videos to pick from (the picker's size and length rules apply), and
 * above them the covers of the videos reversed so far, which lead to my reversed videos. A picked
 * video is played backwards into the reverse folder by ffmpeg.
 */
public class AEReverseVideoActivity extends BaseActivity implements ReverseRecyclerListAdapter.OnItemClickListener,
        ReverseListAdapter.OnItemClickListener {

    /**
     * Shared with coverAdapter; loadCovers refills it in place and notifies.
     */
    private final List<ReverseBean> covers = new ArrayList<>();
    private ReverseListAdapter coverAdapter;
    private View progress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reverse_video);
        initTitleBar(getString(R.string.reverse_pick_title), "AEReverseVideoActivity");
        progress = findViewById(R.id.reverse_progress);
        RecyclerView coverView = findViewById(R.id.reverse_cover_recycler);
        // Horizontal, not reversed: the covers run left to right in listing order.
        coverView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        coverAdapter = new ReverseListAdapter(this, covers, this);
        coverView.setAdapter(coverAdapter);
        RecyclerView localView = findViewById(R.id.reverse_local_recycler);
        localView.setLayoutManager(new GridLayoutManager(this, 4));
        // The grid's list is read once, here, from the video folder. Reversed output goes to the
        // reverse folder instead.
        localView.setAdapter(new ReverseRecyclerListAdapter(this, FileUtils.listVideoFiles(FileUtils.getVideoDir()), this));
        loadCovers();
    }

    private void loadCovers() {
        covers.clear();
        for (FileInfoEntity info : FileUtils.listVideoFiles(FileUtils.getReverseDir())) {
            covers.add(new ReverseBean(info.getFilePath()));
        }
        coverAdapter.notifyDataSetChanged();
    }

    /**
     * The tapped cover and its position are unused; every cover leads to the same list screen.
     */
    @Override
    public void onItemClickListener(ReverseBean video, int position) {
        startActivity(new Intent(this, AEMyReverseVideoActivity.class));
    }

    /**
     * Receives the picked video's path from the grid adapter. It shows the progress view before
     * the work starts, so the user sees that something is running.
     */
    @Override
    public void onItemClickListner(final String path) {
        progress.setVisibility(View.VISIBLE);
        // The output name is the source's base name plus the current milliseconds, so reversing
        // the same video twice gives two separate files. For example, /x/clip.mp4 at time 1234
        // gives clip-1234.mp4 in the reverse folder.
        final String output = FileUtils.getReverseDir() + File.separator
                + SystemUtils.stripExtension(new File(path).getName()) + "-" + System.currentTimeMillis() + ".mp4";
        // FFmpeg.execute blocks until the command ends, so it runs on its own thread to keep the
        // UI responsive.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The reverse and areverse filters flip the frame order and the audio. A return
                // code of 0 means success and any other value means failure.
                final int rc = FFmpeg.execute(new String[]{"-i", path, "-vf", "reverse", "-af", "areverse", output});
                // Views, the adapter and the toast must be touched on the UI thread, so the result
                // is posted back to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progress.setVisibility(View.GONE);
                        if (rc == 0) {
                            loadCovers();
                            // Posted only after a successful run, so subscribers such as
                            // AEMyReverseVideoActivity re-read a folder that already contains the
                            // new file.
                            EventBus.getDefault().post(new RefreshEvent(true));
                        } else {
                            ToastUtils.showShortToast(getString(R.string.reverse_fail));
                        }
                    }
                });
            }
        }).start();
    }
}
