package privavo.com.android.vidlike.result.entity;

/**
 * One file of a link analysis result.
 */
public class MultiDownloadEntity {
    public String analysisId;
    public String analysisUrl;
    public String fileSuffix;
    public long fileSize;
    public int fileType;
}
