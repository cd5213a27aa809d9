/*
 * Empty public class with no fields or methods; it holds no state.
 */
package privavo.com.android.vidlike.common;

public class RootJson {}
