package privavo.com.android.vidlike.result.entity;

/**
 * Where the server put the fetched file: url + groupName + "/" + remoteFilename.
 */
public class AgentDownloadUrl {
    public String title;
    public String url;
    public String groupName;
    public String remoteFilename;
}
