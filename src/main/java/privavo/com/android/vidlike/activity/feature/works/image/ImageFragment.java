/*
 * Image page: supplies the image folder's files and an ImageRecycleListAdapter, and forwards list
 * and check-mode updates to it.
 */
package privavo.com.android.vidlike.activity.feature.works.image;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import privavo.com.android.vidlike.activity.feature.works.WorksListFragment;
import privavo.com.android.vidlike.adapter.ImageRecycleListAdapter;
import privavo.com.android.vidlike.entity.FileInfoEntity;
import privavo.com.android.vidlike.utils.FileUtils;

import java.util.List;

/**
 * Image page of the Works tab: the saved images.
 */
public class ImageFragment extends WorksListFragment<ImagePresenter> implements ImageView {

    /**
     * Set in createAdapter; setListData and setCheckShow need it, so neither may run before the
     * base setupViews.
     */
    private ImageRecycleListAdapter adapter;

    @NonNull
    @Override
    protected ImagePresenter createPresenter() {
        return new ImagePresenter(this);
    }

    @Override
    protected List<FileInfoEntity> loadFiles() {
        // Reads FileUtils.getImageDir(); GifFragment overrides only this method to use its own
        // folder.
        return FileUtils.getFileInfoList(FileUtils.getImageDir());
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        // Built on the shared fileList, which the base class refills in place.
        adapter = new ImageRecycleListAdapter(getActivity(), fileList);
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
}
