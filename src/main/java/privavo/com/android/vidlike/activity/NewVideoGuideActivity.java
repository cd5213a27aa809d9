/*
 * Builds the vertical video pager from two fixed guide entries instead of the intent's list, and
 * tags their plays as "guide". The start page still comes from VerticalVideoActivity's
 * "currentClickPosition" extra.
 */
package privavo.com.android.vidlike.activity;

import privavo.com.android.vidlike.entity.FileInfoEntity;
import privavo.com.android.vidlike.utils.FileUtils;

import java.util.ArrayList;

/**
 * The two guide videos on how to save a video, in the vertical pager.
 */
public class NewVideoGuideActivity extends VerticalVideoActivity {

    @Override
    protected ArrayList<FileInfoEntity> getVideoList() {
        ArrayList<FileInfoEntity> list = new ArrayList<>();
        list.add(guide(FileUtils.getGuideFirstUri().toString()));
        list.add(guide(FileUtils.getGuideSecondUri().toString()));
        return list;
    }

    /**
     * Each entry has only a path, which is the guide Uri as text, and guide status 1. Its other
     * fields are left as FileInfoEntity sets them.
     */
    private FileInfoEntity guide(String path) {
        FileInfoEntity info = new FileInfoEntity();
        info.setFilePath(path);
        info.setGuideStatus(1);
        return info;
    }

    @Override
    public String getPlayTag() {
        return "guide";
    }
}
