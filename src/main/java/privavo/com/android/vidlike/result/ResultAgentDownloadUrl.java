package privavo.com.android.vidlike.result;

import privavo.com.android.vidlike.result.entity.AgentDownloadUrl;

/**
 * Reply of the agent download URL call.
 */
public class ResultAgentDownloadUrl extends ResultEntity {
    public AgentDownloadUrl result;
}
