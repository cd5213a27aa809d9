package privavo.com.android.vidlike.result;

import privavo.com.android.vidlike.result.entity.RegisterEntity;

/**
 * Reply of the register call.
 */
public class ResultRegister extends ResultEntity {
    public RegisterEntity result;
}
