/*
 * Supplies pages of videos to the shared content presenter and marks each video with its download
 * state. createService registers for EventBus events and opens the download-record DAO; detachView
 * unregisters. fetchPage gets the user id and requests the page for the fixed categories, retrying
 * in English on an empty list. Before results are delivered on the main thread, it caches the list
 * and runs markDownloadStates. That method compares titles against both the download records and a
 * file scan, then stores the scan in downloadedFiles. Download-finished events are forwarded to
 * the view and appended to that same list until the next page replaces it.
 */
package privavo.com.android.vidlike.fragment.celltick.video;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import org.reactivestreams.Publisher;
import privavo.com.android.vidlike.entity.FileInfoEntity;
import privavo.com.android.vidlike.entity.celltick.CTVideoEntity;
import privavo.com.android.vidlike.entity.celltick.CTVideoList;
import privavo.com.android.vidlike.entity.celltick.CelltickParams;
import privavo.com.android.vidlike.fragment.celltick.base.ContentPresenter;
import privavo.com.android.vidlike.greendao.GreenDaoManager;
import privavo.com.android.vidlike.greendao.bean.FileDownloadData;
import privavo.com.android.vidlike.greendao.gen.FileDownloadDataDao;
import privavo.com.android.vidlike.utils.AppDataStore;
import privavo.com.android.vidlike.utils.FileScanner;
import privavo.com.android.vidlike.utils.UserIdHelper;

import com.brirator.common.FileInfoEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import oversea.com.android.app.core.base.CoreApplication;

public class CelltickVideoPresenter extends ContentPresenter<CTVideoList, CTVideoFragment> {

    /**
     * This comma-separated value is sent unchanged in both the localized and the English request.
     */
    private String categories = "entertainment,viral";
    /**
     * This stays null if the session lookup in createService fails; markDownloadStates then skips
     * the download-record step.
     */
    private FileDownloadDataDao downloadDao;
    /**
     * This is written from two places: by markDownloadStates during a page fetch and by the event
     * handler on the main thread.
     */
    private volatile ArrayList<FileInfoEntity> downloadedFiles;

    /**
     * The EventBus registration here must be matched by the unregister in detachView. EventBus
     * throws if the same object is registered twice.
     */
    @Override
    public void createService() {
        super.createService();
        EventBus.getDefault().register(this);
        try {
            // A database failure is caught, so the presenter still serves pages, only without
            // record-based states.
            downloadDao = GreenDaoManager.getInstance().getSession().getFileDownloadDataDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadedEvent(FileInfoEvent downloadedEvent) {
        FileInfoEntity infoEntity = downloadedEvent.getFileInfo();
        // An event that arrives while no view is attached is dropped and not added to
        // downloadedFiles.
        if (getView() != null) {
            getView().onFileDownloaded(infoEntity);
            AppDataStore.getString(CoreApplication.getInstance(),AppDataStore.KEY_FILE_TYPE,"All");
            // The list is created on demand because an event can come before any page has been
            // marked.
            if (downloadedFiles == null) {
                downloadedFiles = new ArrayList<>();
            }
            downloadedFiles.add(infoEntity);
        }
    }


    @Override
    public Flowable<CTVideoList> fetchPage(final int page, final int pageSize) {


        return UserIdHelper.getUserId()
                .flatMap(new Function<String, Publisher<CTVideoList>>() {
                    @Override
                    public Publisher<CTVideoList> apply(final String s) throws Exception {
                        // The localized request sends an empty language with the categories, page
                        // and pageSize as strings.
                        HashMap<String, String> map = CelltickParams.createCelltickVideoParams(s, categories, "", String.valueOf(page), String.valueOf(pageSize));
                        return getApi().video(map);
                    }
                })
                .flatMap(new Function<CTVideoList, Publisher<CTVideoList>>() {
                    @Override
                    public Publisher<CTVideoList> apply(final CTVideoList videoList) throws Exception {
                        // Empty localized result: request the English content instead
                        if (videoList.getContent().isEmpty()) {
                            // The fallback asks for the user id again instead of reusing the value
                            // from the first request.
                            return UserIdHelper.getUserId()
                                    .flatMap(new Function<String, Publisher<CTVideoList>>() {
                                        @Override
                                        public Publisher<CTVideoList> apply(final String s) throws Exception {
                                            HashMap<String, String> map = CelltickParams.createCelltickVideoParams(s, categories, "en", String.valueOf(page), String.valueOf(pageSize));
                                            return getApi().video(map);
                                        }
                                    });
                        }

                        return Flowable.just(videoList);
                    }
                })
                .doOnNext(new Consumer<CTVideoList>() {
                    // This runs after the English fallback and before observeOn, so what is cached
                    // and marked is the list the view will receive, handled before the switch to
                    // the main thread.
                    @Override
                    public void accept(CTVideoList videoList) throws Exception {
                        AppDataStore.cacheVideoList(videoList);
                        markDownloadStates(videoList);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each call replaces downloadedFiles with a fresh scan of "/VidLike/Videos", filtered by the
     * saved file type (default "All"). Entries added by earlier events are dropped. The scan fills
     * and marks from its own list, which download events on the main thread never touch.
     */
    private void markDownloadStates(CTVideoList videos) {
        // This is the saved file-type filter, and "All" is used when none is stored.
        String type = AppDataStore.getString(CoreApplication.getInstance(),AppDataStore.KEY_FILE_TYPE, "All");
        ArrayList<FileInfoEntity> scannedFiles = new ArrayList<>();
        FileScanner.scanFiles(CoreApplication.getInstance(), scannedFiles, null, type, "/VidLike/Videos", null, false);


        ArrayList<CTVideoEntity> content = videos.getContent();

        // Titles with a download record not in state 8 get state 1, titles found among the local files get state 2
        if (downloadDao != null) {
            // All download records are loaded on every call and compared against every title.
            List<FileDownloadData> downloadData = downloadDao.queryBuilder().build().list();

            for (CTVideoEntity video : content) {
                String title = video.getTitle();
                for (FileDownloadData data : downloadData) {
                    // Matching is by substring: the title "Cats" matches "Funny Cats.mp4". An
                    // empty title matches every name, because contains("") is true.
                    if (data.getDownloadFileName().contains(title)) {
                        if (data.getState() != 8) {
                            video.setStateDownload(1);
                        }
                    }
                }
            }
        }

        // This loop runs after the record loop, so a video with both an unfinished record and a
        // matching file ends with state 2.
        for (CTVideoEntity video : content) {
            String title = video.getTitle();
            for (FileInfoEntity downloadedFile : scannedFiles) {
                if (downloadedFile.getFileName().contains(title)) {
                    video.setStateDownload(2);
                }
            }
        }
        // The list is assigned only once the scan and marking are done, so readers never see a
        // half-filled scan.
        downloadedFiles = scannedFiles;
    }
}
