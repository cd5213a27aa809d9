package privavo.com.android.vidlike.activity.feature.works.gif;

import privavo.com.android.vidlike.activity.feature.works.image.ImageFragment;
import privavo.com.android.vidlike.entity.FileInfoEntity;
import privavo.com.android.vidlike.utils.FileUtils;

import java.util.List;

/**
 * GIF page of the Works tab: the saved GIFs, shown and opened like the images.
 */
public class GifFragment extends ImageFragment implements GifView {

    @Override
    protected List<FileInfoEntity> loadFiles() {
        return FileUtils.getFileInfoList(FileUtils.getGifDir());
    }
}
