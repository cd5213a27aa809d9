package privavo.com.android.vidlike.fragment;

import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import privavo.com.android.vidlike.activity.feature.works.WorksListFragment;
import privavo.com.android.vidlike.activity.feature.works.audio.AudioPresenter;
import privavo.com.android.vidlike.activity.feature.works.audio.AudioView;
import privavo.com.android.vidlike.adapter.RingtoneRecycleListAdapter;
import privavo.com.android.vidlike.entity.FileInfoEntity;
import privavo.com.android.vidlike.utils.FileUtils;

import java.util.List;

/**
 * Audio page of the Works tab: the music taken from videos, to play, share or set as the
 * ringtone.
 */
public class RingtoneFragment extends WorksListFragment<AudioPresenter> implements AudioView {

    private RingtoneRecycleListAdapter adapter;

    @NonNull
    @Override
    protected AudioPresenter createPresenter() {
        return new AudioPresenter(this);
    }

    /**
     * The music taken from the Works cards, and the music the video editor takes
     * (SystemUtils.extractBackgroundMusic saves it under VidBody/Work/Ringtone).
     */
    @Override
    protected List<FileInfoEntity> loadFiles() {
        List<FileInfoEntity> files = FileUtils.getFileInfoList(FileUtils.getRingtoneDir());
        files.addAll(FileUtils.getFileInfoList(Environment.getExternalStorageDirectory() + "/VidBody/Work/Ringtone"));
        return files;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        adapter = new RingtoneRecycleListAdapter(this, fileList, recyclerView);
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
    public void onDestroyView() {
        // Stops the preview player.
        adapter.onDestory();
        super.onDestroyView();
    }
}
