/*
 * Base of each Works page: subclasses say where the files come from and how the adapter shows
 * them, and this class does the rest. setupViews attaches the adapter, fills the list once and
 * then subscribes to the file events. Every event and every reload reads the folder again, labels
 * each file with its download source from the database, sorts newest first and refills fileList in
 * place. deleteChecked and cancelCheck, called from the tab's check bar, edit the same list and
 * hand it back to the adapter.
 */
package privavo.com.android.vidlike.activity.feature.works;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.entity.FileInfoEntity;
import privavo.com.android.vidlike.greendao.GreenDaoManager;
import privavo.com.android.vidlike.greendao.bean.FileDownloadData;
import privavo.com.android.vidlike.greendao.gen.FileDownloadDataDao;
import privavo.com.android.vidlike.utils.FileOperations;

import com.brirator.common.FileInfoEvent;
import com.brirator.common.FileListEvent;
import com.brirator.common.ImageSavedEvent;
import com.brirator.common.LifecycleHost;
import com.brirator.common.RefreshEvent;
import com.syvovan.commonmodel.mvpImp.BaseFragmentTemp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A page of the Works tab: the saved files of one kind, newest first, read again whenever a file
 * is added (downloads, the editors, music extraction, saved statuses). In check mode the checked
 * files can be deleted.
 */
public abstract class WorksListFragment<P extends LifecycleHost> extends BaseFragmentTemp<P> {

    /**
     * The one list the page's adapter shows; it is refilled in place.
     */
    protected final ArrayList<FileInfoEntity> fileList = new ArrayList<>();
    protected RecyclerView recyclerView;
    protected TextView emptyView;

    /**
     * The page's files, read from its folder.
     */
    protected abstract List<FileInfoEntity> loadFiles();

    /**
     * Called once from setupViews, before reload, so a subclass can keep the adapter for
     * setListData and setCheckShow.
     */
    protected abstract RecyclerView.Adapter<?> createAdapter();

    /**
     * This class passes fileList itself on every call.
     */
    protected abstract void setListData(List<FileInfoEntity> list);

    protected abstract void setCheckShow(boolean show);

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_works_list;
    }

    @Override
    protected void findViews() {
        recyclerView = view.findViewById(R.id.works_recycler);
        emptyView = view.findViewById(R.id.works_empty);
    }

    @Override
    protected void setupViews() {
        // The adapter must be set before reload, since reload calls setListData.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(createAdapter());
        reload();
        // Registered after the first read, so events posted earlier are not seen; onDestroyView
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setListeners() {
    }

    public void reload() {
        List<FileInfoEntity> files = loadFiles();
        // Files with no matching download row get a null source.
        Map<String, String> sources = downloadSources();
        for (FileInfoEntity info : files) {
            info.setFileSource(sources.get(info.getFilePath()));
        }
        // Descending by date added: dates 5, 9 and 7 come out as 9, 7, 5.
        Collections.sort(files, (a, b) -> Long.compare(b.getDateAdded(), a.getDateAdded()));
        // Cleared and refilled rather than replaced, so the list the adapter was built with stays
        // current.
        fileList.clear();
        fileList.addAll(files);
        setListData(fileList);
        emptyView.setVisibility(fileList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The app each finished download came from, by its file's path.
     */
    private Map<String, String> downloadSources() {
        Map<String, String> sources = new HashMap<>();
        List<FileDownloadData> rows = GreenDaoManager.getInstance().getSession().getFileDownloadDataDao()
                .queryBuilder().where(FileDownloadDataDao.Properties.State.eq(8)).build().list();
        for (FileDownloadData row : rows) {
            // Rows without a source are skipped. The key is dir + separator + name, so it matches
            // only a file path spelled the same way, and a later row with the same path overwrites
            // an earlier one.
            if (!TextUtils.isEmpty(row.getFileSource())) {
                sources.put(row.getDownloadFileDir() + File.separator + row.getDownloadFileName(), row.getFileSource());
            }
        }
        return sources;
    }

    /**
     * Deletes the checked files and drops their rows, then leaves check mode.
     */
    public void deleteChecked() {
        deleteCheckedFiles(fileList);
        setCheckShow(false);
        setListData(fileList);
        // The empty view appears once the last rows have been deleted.
        emptyView.setVisibility(fileList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Leaves check mode with every row unchecked.
     */
    public void cancelCheck() {
        // Checks are cleared on the entries themselves, so the next setListData shows every box
        // empty.
        uncheckAll(fileList);
        setCheckShow(false);
        setListData(fileList);
    }

    /**
     * Deletes the files of the checked rows and drops those rows from the list.
     */
    public static void deleteCheckedFiles(List<FileInfoEntity> list) {
        // Removing through the iterator keeps the loop valid while rows leave the list.
        Iterator<FileInfoEntity> it = list.iterator();
        while (it.hasNext()) {
            FileInfoEntity info = it.next();
            if (info.isCheckStatus()) {
                FileOperations.deleteFile(info.getFilePath());
                it.remove();
            }
        }
    }

    public static void uncheckAll(List<FileInfoEntity> list) {
        for (FileInfoEntity info : list) {
            info.setCheckStatus(false);
        }
    }

    /**
     * All four events just trigger a full reload; none of their contents is used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileInfoEvent(FileInfoEvent event) {
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileListEvent(FileListEvent event) {
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageSavedEvent(ImageSavedEvent event) {
        reload();
    }

    @Override
    public void onDestroyView() {
        // Unregistered together with the view, so events never reach a page whose views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
