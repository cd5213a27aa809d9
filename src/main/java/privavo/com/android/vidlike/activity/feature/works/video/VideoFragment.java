/*
 * Video page: lists the video files of the video folder through a VideoRecyclerListAdapter and
 * turns the empty message into a link to the guide.
 */
package privavo.com.android.vidlike.activity.feature.works.video;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.NewVideoGuideActivity;
import privavo.com.android.vidlike.activity.feature.works.WorksListFragment;
import privavo.com.android.vidlike.adapter.VideoRecyclerListAdapter;
import privavo.com.android.vidlike.entity.FileInfoEntity;
import privavo.com.android.vidlike.utils.FileUtils;

import java.util.List;

/**
 * Video page of the Works tab: the saved videos. With none saved yet, the page offers the guide
 * videos.
 */
public class VideoFragment extends WorksListFragment<VideoPresenter> implements VideoView {

    private VideoRecyclerListAdapter adapter;

    @NonNull
    @Override
    protected VideoPresenter createPresenter() {
        return new VideoPresenter(this);
    }

    @Override
    protected List<FileInfoEntity> loadFiles() {
        // Uses listVideoFiles rather than the getFileInfoList that the image pages call.
        return FileUtils.listVideoFiles(FileUtils.getVideoDir());
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        // Given the base fileList, so reloads show without a new adapter.
        adapter = new VideoRecyclerListAdapter(getActivity(), fileList);
        return adapter;
    }

    @Override
    protected void setListData(List<FileInfoEntity> list) {
        adapter.setListData(list);
    }

    @Override
    protected void setCheckShow(boolean show) {
        adapter.setCheckShow(show);
    }

    @Override
    protected void setupViews() {
        // Must run first: it creates the adapter, loads the list and sets the empty view's
        // visibility, which this page only relabels.
        super.setupViews();
        emptyView.setText(R.string.works_empty_video);
        // The click only matters while the view is shown, that is while the folder yields no
        // videos.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NewVideoGuideActivity.class));
            }
        });
    }
}
