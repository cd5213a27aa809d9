package privavo.com.android.vidlike.entity;

/**
 * Payload of the index config reply.
 */
public class IndexBean {
}
