package privavo.com.android.vidlike.result;

import privavo.com.android.vidlike.result.entity.ReqDownloadEntity;

/**
 * Reply of the link analysis: the files found.
 */
public class ResultDownload extends ResultEntity {
    public ReqDownloadEntity result;
}
