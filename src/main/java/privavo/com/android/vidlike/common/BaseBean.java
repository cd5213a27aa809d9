package privavo.com.android.vidlike.common;

/**
 * Reply envelope: a code, its description and the payload in msg.
 */
public class BaseBean<T> {
    public int code;
    public String desc;
    public T msg;
    public long msg_id;
}
