/*
 * Lists the videos in the reverse folder as cards, newest first. The user can delete the checked
 * ones or go to the reverse screen to make more. videoList is the same list object the adapter was
 * given: loadVideos refills it in place and notifies, so it must never be swapped for a new list.
 * The activity registers with EventBus after the first load and unregisters in onDestroy, so a
 * RefreshEvent reloads the cards while this screen exists. enterCheckMode shows the bar, and
 * delete or cancel hides it again and turns off the adapter's check display.
 */
package privavo.com.android.vidlike.activity.ae;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.BaseActivity;
import privavo.com.android.vidlike.activity.feature.works.WorksListFragment;
import privavo.com.android.vidlike.adapter.MyReverseRecyclerListAdapter;
import privavo.com.android.vidlike.entity.FileInfoEntity;
import privavo.com.android.vidlike.utils.FileUtils;

import com.brirator.common.RefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;

/**
 * My reversed videos, newest first, as cards; a long press on one enters check mode (delete,
 * cancel). The list is read again when a new reversed video is saved.
 */
public class AEMyReverseVideoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Final and filled in place, because the adapter holds this exact reference.
     */
    private final ArrayList<FileInfoEntity> videoList = new ArrayList<>();
    private MyReverseRecyclerListAdapter adapter;
    private View checkBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reverse_video);
        initTitleBar(getString(R.string.reverse_my_title), "AEMyReverseVideoActivity");
        RecyclerView recyclerView = findViewById(R.id.my_reverse_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyReverseRecyclerListAdapter(this, videoList);
        recyclerView.setAdapter(adapter);
        checkBar = findViewById(R.id.my_reverse_check_bar);
        findViewById(R.id.my_reverse_add).setOnClickListener(this);
        findViewById(R.id.my_reverse_delete).setOnClickListener(this);
        findViewById(R.id.my_reverse_cancel).setOnClickListener(this);
        loadVideos();
        EventBus.getDefault().register(this);
    }

    /**
     * The list is cleared before addAll, so each refresh replaces the entries instead of appending
     * duplicates. The sort is by dateAdded, descending: a video with 300 comes before one with
     * 200.
     */
    private void loadVideos() {
        videoList.clear();
        videoList.addAll(FileUtils.listVideoFiles(FileUtils.getReverseDir()));
        Collections.sort(videoList, (a, b) -> Long.compare(b.getDateAdded(), a.getDateAdded()));
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows delete and cancel for the checked cards.
     */
    public void enterCheckMode() {
        checkBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The add button leaves the list unchanged and opens the reverse screen.
        if (v.getId() == R.id.my_reverse_add) {
            startActivity(new Intent(this, AEReverseVideoActivity.class));
            return;
        }
        if (v.getId() == R.id.my_reverse_delete) {
            // Delete and cancel both work on the checked flags in videoList through
            // WorksListFragment's static helpers. After either one, the checkboxes are hidden, the
            // list is redrawn and the bar is hidden.
            WorksListFragment.deleteCheckedFiles(videoList);
        } else {
            WorksListFragment.uncheckAll(videoList);
        }
        adapter.setCheckShow(false);
        adapter.notifyDataSetChanged();
        checkBar.setVisibility(View.GONE);
    }

    /**
     * MAIN thread mode runs the reload on the UI thread, which the adapter notify needs, whatever
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        loadVideos();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before the screen goes away means the bus keeps no reference to it and
        // sends no reload to a destroyed activity. After that the adapter gets its own onDestroy
        // call.
        EventBus.getDefault().unregister(this);
        adapter.onDestroy();
        super.onDestroy();
    }
}
