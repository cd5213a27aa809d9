package privavo.com.android.vidlike.result;

import privavo.com.android.vidlike.result.entity.AgentDownload;

/**
 * Reply of the agent download call.
 */
public class ResultAgentDownload extends ResultEntity {
    public AgentDownload result;
}
