package privavo.com.android.vidlike.result;

/**
 * Server reply: resultCode 0 is success, resultMsg explains any other code.
 */
public class ResultEntity {
    public int resultCode;
    public String resultMsg;
}
