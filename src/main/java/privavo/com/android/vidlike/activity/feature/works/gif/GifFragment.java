package privavo.com.android.vidlike.activity.feature.works.gif;

import com.brirator.common.PathUtils;

import privavo.com.android.vidlike.activity.feature.works.image.ImageFragment;
import privavo.com.android.vidlike.entity.FileInfoEntity;
import privavo.com.android.vidlike.utils.FileUtils;

import java.util.List;

/**
 * GIF page of the Works tab: the GIFs the video-to-GIF tool saved, shown and opened like the
 * images.
 */
public class GifFragment extends ImageFragment implements GifView {

    @Override
    protected List<FileInfoEntity> loadFiles() {
        return FileUtils.getFileInfoList(PathUtils.getGifSaveDir());
    }
}
