package privavo.com.android.vidlike.result;

/**
 * Reply of the config call.
 */
public class ResultConfigure extends ResultEntity {
    public ResultConfObj result;
}
