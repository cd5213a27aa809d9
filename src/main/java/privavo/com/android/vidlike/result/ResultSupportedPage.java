package privavo.com.android.vidlike.result;

import java.util.List;

/**
 * Reply of the supported pages call.
 */
public class ResultSupportedPage extends ResultEntity {
    public List<Object> result;
}
