package privavo.com.android.vidlike.result.entity;

import java.util.List;

/**
 * Link analysis result: one file (analysisUrl) or several (downloadLists); url is the shared page.
 */
public class ReqDownloadEntity {
    public String analysisUrl;
    public String configureId;
    public String title;
    public String fileSuffix;
    public long fileSize;
    public String serialNumber;
    public int fileType;
    public String url;
    public List<MultiDownloadEntity> downloadLists;
}
