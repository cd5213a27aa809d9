/*
 * A greenDAO row for one download task. It holds where the file comes from and where it goes, its
 * size, type, state and progress, and several counters and times. The private columns have getters
 * and setters, while the six trailing columns are public fields with none. The all-arguments
 * constructor lists every column in declaration order.
 */
package privavo.com.android.vidlike.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A download task of the download queue; state 2 waiting, 3/4 downloading, 5 error, 7 paused, 8 done.
 */
@Entity
public class FileDownloadData {
    /**
     * A String key that this class never generates; the caller supplies it, and two tasks cannot
     * share one.
     */
    @Id
    private String id;
    private String downloadURL;
    private String fileSource;
    /**
     * The file name and the folder are kept apart, and nothing in this class joins them into a
     * path.
     */
    private String downloadFileName;
    private String downloadFileDir;
    private String fileSuffix;
    /**
     * fileSize holds the number and fileSizeStr holds a separate text form. The text is not
     * derived from the number here, so changing one leaves the other as it was.
     */
    private long fileSize;
    private String fileSizeStr;
    private int fileType;
    /**
     * A primitive int, so a task made with the empty constructor starts at state 0, which is none
     * of the listed states, until setState runs.
     */
    private int state;
    /**
     * Stored on its own; this class does not compute it from downloadSize and fileSize.
     */
    private int progress;
    private long downloadSize;
    /**
     * Its getter and setter keep "Is" in their names: getIsNotSupportRange and
     * setIsNotSupportRange.
     */
    private boolean isNotSupportRange;
    private int m3u8;
    private long createtime;
    private String oldFileName;
    /**
     * From here on the fields are public and have no accessors, so they are read and written
     * directly.
     */
    public int pullTime;
    public long updateTime;
    public int waitSt;
    public int reCount;
    public String downloadURLNew;
    public int alrmCount;

    public FileDownloadData() {
    }

    /**
     * Takes twenty-two arguments in field order; a new column changes this signature and every
     * caller of it.
     */
    public FileDownloadData(String id, String downloadURL, String fileSource, String downloadFileName, String downloadFileDir, String fileSuffix, long fileSize, String fileSizeStr, int fileType, int state, int progress, long downloadSize, boolean isNotSupportRange, int m3u8, long createtime, String oldFileName, int pullTime, long updateTime, int waitSt, int reCount, String downloadURLNew, int alrmCount) {
        this.id = id;
        this.downloadURL = downloadURL;
        this.fileSource = fileSource;
        this.downloadFileName = downloadFileName;
        this.downloadFileDir = downloadFileDir;
        this.fileSuffix = fileSuffix;
        this.fileSize = fileSize;
        this.fileSizeStr = fileSizeStr;
        this.fileType = fileType;
        this.state = state;
        this.progress = progress;
        this.downloadSize = downloadSize;
        this.isNotSupportRange = isNotSupportRange;
        this.m3u8 = m3u8;
        this.createtime = createtime;
        this.oldFileName = oldFileName;
        this.pullTime = pullTime;
        this.updateTime = updateTime;
        this.waitSt = waitSt;
        this.reCount = reCount;
        this.downloadURLNew = downloadURLNew;
        this.alrmCount = alrmCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public String getFileSource() {
        return fileSource;
    }

    public void setFileSource(String fileSource) {
        this.fileSource = fileSource;
    }

    public String getDownloadFileName() {
        return downloadFileName;
    }

    public void setDownloadFileName(String downloadFileName) {
        this.downloadFileName = downloadFileName;
    }

    public String getDownloadFileDir() {
        return downloadFileDir;
    }

    public void setDownloadFileDir(String downloadFileDir) {
        this.downloadFileDir = downloadFileDir;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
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

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public boolean getIsNotSupportRange() {
        return isNotSupportRange;
    }

    public void setIsNotSupportRange(boolean isNotSupportRange) {
        this.isNotSupportRange = isNotSupportRange;
    }

    public int getM3u8() {
        return m3u8;
    }

    public void setM3u8(int m3u8) {
        this.m3u8 = m3u8;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    /**
     * Kept beside downloadFileName, and this class never copies one into the other.
     */
    public String getOldFileName() {
        return oldFileName;
    }

    public void setOldFileName(String oldFileName) {
        this.oldFileName = oldFileName;
    }
}
