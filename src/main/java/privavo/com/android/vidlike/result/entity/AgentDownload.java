package privavo.com.android.vidlike.result.entity;

/**
 * The server fetches the file titled title; ask for its URL again after pullTime minutes.
 */
public class AgentDownload {
    public String title;
    public int pullTime;
}
