/*
 * Holds, in one process-wide instance, lookup maps for media files: configured photo and video
 * path entries from the database, the sources of finished downloads whose files still exist, and a
 * name-to-package map. Most maps are built lazily by their getters on first access. The
 * database-backed ones can be rebuilt through refreshVidLikeMaps or delRefreshCachData.
 * delRefreshCachData reloads the download maps, clears the matching has-other map and runs
 * FileScanner over each configured path of the requested kind. Callers get the live maps, not
 * copies.
 */
package privavo.com.android.vidlike.common.singleton;

import privavo.com.android.vidlike.utils.FileOperations;
import android.text.TextUtils;

import privavo.com.android.vidlike.greendao.GreenDaoManager;
import privavo.com.android.vidlike.greendao.bean.ConfigureFilePathManageEntity;
import privavo.com.android.vidlike.greendao.bean.FileDownloadData;
import privavo.com.android.vidlike.greendao.gen.DaoSession;
import privavo.com.android.vidlike.greendao.gen.FileDownloadDataDao;
import privavo.com.android.vidlike.utils.FileScanner;
import privavo.com.android.vidlike.utils.FileUtils;
import privavo.com.android.vidlike.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oversea.com.android.app.core.base.CoreApplication;

/**
 * 路径设置
 */

public class PtFilePathManages {
    /**
     * Configured entries keyed by their name and split by type in setConfigures: type "1" goes to
     * photos and "2" to videos.
     */
    private HashMap<String, ConfigureFilePathManageEntity> ptOtherPhotoMaps;
    private HashMap<String, ConfigureFilePathManageEntity> ptOtherVideoMaps;
    /**
     * Both vidLike maps use a download's file source as key and value, so they act as sets of
     * sources.
     */
    private HashMap<String, String> vidLikeVideoMaps;
    private HashMap<String, String> vidLikePhotoMaps;
    /**
     * Created lazily and cleared here; delRefreshCachData empties the one matching its type before
     * scanning.
     */
    private HashMap<String, String> hasOtherVideoMaps;
    private HashMap<String, String> hasOtherPhotoMaps;
    private HashMap<String, String> appPkgMaps;
    private static PtFilePathManages instance;

    private boolean isFront = false;

    /**
     * Lazily creates the single instance; the lock is taken only while it is still null.
     */
    public static PtFilePathManages getInstance() {
        if (instance == null) {
            synchronized (PtFilePathManages.class) {
                if (instance == null) {
                    instance = new PtFilePathManages();
                }
            }
        }
        return instance;
    }

    private void initOtherMaps() {
        try {
            // The maps are created before the query, so if it throws the getters return empty maps
            // rather than null and do not retry.
            if (ptOtherVideoMaps == null) {
                ptOtherVideoMaps = new HashMap<>();
            }

            if (ptOtherPhotoMaps == null) {
                ptOtherPhotoMaps = new HashMap<>();
            }
            List<ConfigureFilePathManageEntity> list = GreenDaoManager.getInstance().getSession().getConfigureFilePathManageEntityDao().queryBuilder().list();
            setConfigures(list);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.warn("OverSeaLog_","initOtherMaps error:"+e.getMessage());
        }
    }

    public HashMap<String, ConfigureFilePathManageEntity> getPtOtherVideoMaps() {
        if (ptOtherVideoMaps == null) {
            initOtherMaps();
        }

        return ptOtherVideoMaps;
    }

    public HashMap<String, ConfigureFilePathManageEntity> getPtOtherPhotoMaps() {
        if (ptOtherPhotoMaps == null) {
            initOtherMaps();
        }

        return ptOtherPhotoMaps;
    }


    public void setConfigures(List<ConfigureFilePathManageEntity> configures) {
        // A null or empty list leaves the maps as they are. Entries are added without clearing, so
        // a repeated name replaces the earlier entry, and names no longer in the list remain.
        if (configures != null && configures.size() > 0) {
            if (ptOtherVideoMaps == null) {
                ptOtherVideoMaps = new HashMap<>();
            }

            if (ptOtherPhotoMaps == null) {
                ptOtherPhotoMaps = new HashMap<>();
            }
            for (ConfigureFilePathManageEntity cfpme : configures) {
                // The type is compared as a string; rows of any other type are only logged.
                if (String.valueOf(1).equals(cfpme.getType())) {//图片
                    ptOtherPhotoMaps.put(cfpme.getName(), cfpme);
                } else if (String.valueOf(2).equals(cfpme.getType())) {//视频
                    ptOtherVideoMaps.put(cfpme.getName(), cfpme);
                }
                LogUtils.debug("OverSeaLog_", "initOtherMaps name:" + cfpme.getName() + ", path:" + cfpme.getFilePath() + ", type:" + cfpme.getType());
            }
        }
    }

    public HashMap<String, String> getVidLikeVideoMaps() {
        if (vidLikeVideoMaps == null) {
            initVidLikeMaps();
        }

        return vidLikeVideoMaps;
    }


    public HashMap<String, String> getVidLikePhotoMaps() {
        if (vidLikePhotoMaps == null) {
            initVidLikeMaps();
        }
        return vidLikePhotoMaps;
    }

    /**
     * Unlike the getters, this reloads from the database even when the maps already exist.
     */
    public void refreshVidLikeMaps() {
        initVidLikeMaps();
    }

    private void initVidLikeMaps() {
        if (vidLikeVideoMaps == null) {
            vidLikeVideoMaps = new HashMap<>();
        }

        if (vidLikePhotoMaps == null) {
            vidLikePhotoMaps = new HashMap<>();
        }
        getVidLikeMapsData();
    }

    private void getVidLikeMapsData() {
        try {
            if (vidLikeVideoMaps == null) {
                vidLikeVideoMaps = new HashMap<>();
            }
            if (vidLikePhotoMaps == null) {
                vidLikePhotoMaps = new HashMap<>();
            }
            // Cleared before reloading so sources of removed downloads do not linger; if a later
            // step throws, the maps stay partly or fully empty.
            vidLikeVideoMaps.clear();
            vidLikePhotoMaps.clear();
            DaoSession session = GreenDaoManager.getInstance().getSession();
            FileDownloadDataDao fileDownloadDataDao = null;
            if (null != session) {
                fileDownloadDataDao = GreenDaoManager.getInstance().getSession().getFileDownloadDataDao();
            }

            List<FileDownloadData> fileDownloadData = null;
            if (fileDownloadDataDao != null) {
                // Only downloads with state 8 are read.
                fileDownloadData = fileDownloadDataDao.queryBuilder().
                        where(FileDownloadDataDao.Properties.State.eq(Integer.valueOf(8)))
                        .build().list();
            }
            List<FileDownloadData> listData = new ArrayList<>();
            if (fileDownloadData != null && fileDownloadData.size() > 0) {
                for (FileDownloadData fd : fileDownloadData) {
                    // A row whose file is no longer at dir + separator + name is deleted from the
                    // database, so this check also prunes stale records.
                    boolean isExists = FileOperations.pathExists(fd.getDownloadFileDir() + File.separator + fd.getDownloadFileName());
                    if (isExists) {
                        listData.add(fd);
                    } else {
                        if (fileDownloadDataDao != null) {
                            fileDownloadDataDao.delete(fd);
                        }
                    }
                }
            }

            if (listData.size() > 0) {
                for (FileDownloadData fdd : listData) {
                    // Entries without a source are skipped; fileType 1 goes to photos and every
                    // other value goes to videos.
                    if (TextUtils.isEmpty(fdd.getFileSource())) {
                        continue;
                    }
                    if (1 == fdd.getFileType()) {
                        vidLikePhotoMaps.put(fdd.getFileSource(), fdd.getFileSource());
                    } else {
                        vidLikeVideoMaps.put(fdd.getFileSource(), fdd.getFileSource());
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.warn("OverSeaLog_","initOtherMaps error:"+e.getMessage());
        }
    }

    public HashMap<String, String> getAppPkgMaps(){
        if (appPkgMaps == null) {
            initAppPkgMaps();
        }
        return appPkgMaps;
    }

    private void initAppPkgMaps(){
        // Fixed names go in first and configured entries after them, so a configured name equal to
        // a fixed one overrides its package, and a photo entry overrides a video entry of the same
        // name.
        appPkgMaps = new HashMap<>();
        appPkgMaps.put("WhatsApp", "com.whatsapp");
        appPkgMaps.put("Facebook", "com.facebook.katana");
        appPkgMaps.put("Instagram", "com.instagram.android");
        appPkgMaps.put("Vmate", "com.uc.vmate");
        appPkgMaps.put("Vigo Video", "com.ss.android.ugc.boom");
        appPkgMaps.put("Kwai", "com.kwai.video");
        appPkgMaps.put("Tiktok", "com.zhiliaoapp.musically");
        appPkgMaps.put("Twitter", "com.twitter.android");
        appPkgMaps.put("Helo", "app.buzz.share");
        appPkgMaps.put("Like", "video.like");
        appPkgMaps.put("ShareChat", "in.mohalla.sharechat");
        appPkgMaps.put("Roposo", "com.roposo.android");
        appPkgMaps.put("Clip", "com.clip");
        appPkgMaps.put("VidStatus", "com.vivashow.share.video.chat");
        appPkgMaps.put("4Fun", "com.nebula.mamu");

        // The configured maps are used only if they were already loaded; this method does not load
        // them, and since getAppPkgMaps builds the map once, later configurations do not reach it.
        if (ptOtherVideoMaps != null && ptOtherVideoMaps.size() > 0){
            for(Map.Entry<String, ConfigureFilePathManageEntity> entry: ptOtherVideoMaps.entrySet()){
                appPkgMaps.put(entry.getKey(), entry.getValue().getPkgName());
            }
        }
        if (ptOtherPhotoMaps != null && ptOtherPhotoMaps.size() > 0){
            for(Map.Entry<String, ConfigureFilePathManageEntity> entry: ptOtherPhotoMaps.entrySet()){
                appPkgMaps.put(entry.getKey(), entry.getValue().getPkgName());
            }
        }
    }

    public HashMap<String, String> getHasOtherVideoMaps() {
        if (hasOtherVideoMaps == null) {
            hasOtherVideoMaps = new HashMap<>();
        }
        return hasOtherVideoMaps;
    }

    public HashMap<String, String> getHasOtherPhotoMaps() {
        if (hasOtherPhotoMaps == null) {
            hasOtherPhotoMaps = new HashMap<>();
        }
        return hasOtherPhotoMaps;
    }

    public void setIsFront(boolean front) {
        isFront = front;
    }

    public boolean getIsFront() {
        return isFront;
    }

    public void delRefreshCachData(int type) {
        // Reloads the download maps first, whatever the type.
        getVidLikeMapsData();

        //查询当前其他app的文件信息
        if (type == 2) {
            // For type 2, the video has-other map is cleared and every configured video path is
            // scanned with its name prefix; getPtOtherVideoMaps loads the configuration if needed.
            getInstance().getHasOtherVideoMaps().clear();
            for (Map.Entry<String, ConfigureFilePathManageEntity> entry : getInstance().getPtOtherVideoMaps().entrySet()) {
                FileScanner.scan(CoreApplication.getInstance(), entry.getKey(), entry.getValue().getFilePath(), entry.getValue().getNamePrefix(), type);
            }
        } else {
            // Any type other than 2 takes this photo branch.
            getInstance().getHasOtherPhotoMaps().clear();
            for (Map.Entry<String, ConfigureFilePathManageEntity> entry : getInstance().getPtOtherPhotoMaps().entrySet()) {
                FileScanner.scan(CoreApplication.getInstance(), entry.getKey(), entry.getValue().getFilePath(), entry.getValue().getNamePrefix(), type);
            }
        }
    }


}
