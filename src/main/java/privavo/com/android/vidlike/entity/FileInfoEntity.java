package privavo.com.android.vidlike.entity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

/**
 * A media file the app lists: where it is, what it is, and its row state in the lists (checked,
 * playing, progress). Width, height and duration are read from the file when not set.
 */
public class FileInfoEntity implements Parcelable {
    private String filePath;
    private String fileName;
    private String oldFileName;
    private long fileSize;
    private String fileSizeStr;
    private String fileSource;
    private int fileType;
    private String suffix;
    private String thumbnailPath;
    private long dateAdded;
    private int guideStatus;
    private int width;
    private int height;
    private long duration;
    private boolean checkStatus;

    public int playState;
    public boolean isProgressShow;
    public int playProgress;

    public FileInfoEntity() {
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getOldFileName() {
        return oldFileName;
    }

    public void setOldFileName(String oldFileName) {
        this.oldFileName = oldFileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileSizeStr() {
        return fileSizeStr;
    }

    public void setFileSizeStr(String fileSizeStr) {
        this.fileSizeStr = fileSizeStr;
    }

    public String getFileSource() {
        return fileSource;
    }

    public void setFileSource(String fileSource) {
        this.fileSource = fileSource;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public int getGuideStatus() {
        return guideStatus;
    }

    public void setGuideStatus(int guideStatus) {
        this.guideStatus = guideStatus;
    }

    public boolean isCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(boolean checkStatus) {
        this.checkStatus = checkStatus;
    }

    public int getWidth() {
        if (width == 0) {
            readMediaInfo();
        }
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        if (height == 0) {
            readMediaInfo();
        }
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getDuration() {
        if (duration == 0) {
            readMediaInfo();
        }
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Fills width, height and duration from the file: an image's size from its header, a video's
     * or audio file's from its metadata. A file that cannot be read leaves them 0.
     */
    private void readMediaInfo() {
        if (filePath == null) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        if (options.outWidth > 0) {
            width = options.outWidth;
            height = options.outHeight;
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            width = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            duration = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static int parseInt(String value) {
        return value == null ? 0 : Integer.parseInt(value);
    }

    /** A small picture of the file: a video's frame, or the image itself scaled down. */
    public Bitmap getThumbnail() {
        if (filePath == null) {
            return null;
        }
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            bitmap = BitmapFactory.decodeFile(filePath, options);
        }
        return bitmap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.filePath);
        dest.writeString(this.fileName);
        dest.writeString(this.oldFileName);
        dest.writeLong(this.fileSize);
        dest.writeString(this.fileSizeStr);
        dest.writeString(this.fileSource);
        dest.writeInt(this.fileType);
        dest.writeString(this.suffix);
        dest.writeString(this.thumbnailPath);
        dest.writeLong(this.dateAdded);
        dest.writeInt(this.guideStatus);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeLong(this.duration);
        dest.writeByte(this.checkStatus ? (byte) 1 : (byte) 0);
        dest.writeInt(this.playState);
        dest.writeByte(this.isProgressShow ? (byte) 1 : (byte) 0);
        dest.writeInt(this.playProgress);
    }

    protected FileInfoEntity(Parcel in) {
        this.filePath = in.readString();
        this.fileName = in.readString();
        this.oldFileName = in.readString();
        this.fileSize = in.readLong();
        this.fileSizeStr = in.readString();
        this.fileSource = in.readString();
        this.fileType = in.readInt();
        this.suffix = in.readString();
        this.thumbnailPath = in.readString();
        this.dateAdded = in.readLong();
        this.guideStatus = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        this.duration = in.readLong();
        this.checkStatus = in.readByte() != 0;
        this.playState = in.readInt();
        this.isProgressShow = in.readByte() != 0;
        this.playProgress = in.readInt();
    }

    public static final Parcelable.Creator<FileInfoEntity> CREATOR = new Parcelable.Creator<FileInfoEntity>() {
        @Override
        public FileInfoEntity createFromParcel(Parcel source) {
            return new FileInfoEntity(source);
        }

        @Override
        public FileInfoEntity[] newArray(int size) {
            return new FileInfoEntity[size];
        }
    };
}
