package privavo.com.android.vidlike.entity.browserDownload;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Files the in-app browser downloads through FileDownloader, one row per task.
 */
@Entity
public class FileDownloadEntity {
    @Id(autoincrement = true)
    private Long id;
    private String path;
    private String fileName;
    private String filePath;
    private String url;
    private String fileType;
    private String fileStatus;
    private Long time;
    private Long progress;
    private Long downloadSize;
    private Long fileSize;
    private Long cdate;
    private String remark1;
    private String remark2;
    private Long date;
    private int taskId;

    public FileDownloadEntity() {
    }

    public FileDownloadEntity(Long id, String path, String fileName, String filePath, String url, String fileType, String fileStatus, Long time, Long progress, Long downloadSize, Long fileSize, Long cdate, String remark1, String remark2, Long date, int taskId) {
        this.id = id;
        this.path = path;
        this.fileName = fileName;
        this.filePath = filePath;
        this.url = url;
        this.fileType = fileType;
        this.fileStatus = fileStatus;
        this.time = time;
        this.progress = progress;
        this.downloadSize = downloadSize;
        this.fileSize = fileSize;
        this.cdate = cdate;
        this.remark1 = remark1;
        this.remark2 = remark2;
        this.date = date;
        this.taskId = taskId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileStatus() {
        return fileStatus;
    }

    public void setFileStatus(String fileStatus) {
        this.fileStatus = fileStatus;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Long getProgress() {
        return progress;
    }

    public void setProgress(Long progress) {
        this.progress = progress;
    }

    public Long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(Long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public Long getCdate() {
        return cdate;
    }

    public void setCdate(Long cdate) {
        this.cdate = cdate;
    }

    public String getRemark1() {
        return remark1;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }

    public String getRemark2() {
        return remark2;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
