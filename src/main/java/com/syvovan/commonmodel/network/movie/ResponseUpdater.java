/*
 * Updates a holder supplied by the caller: a numeric StringBuilder is incremented in place, a
 * StatusHolder gets the response's code and message, and any other target is left unchanged.
 */
package com.syvovan.commonmodel.network.movie;

import com.syvovan.network.NetworkResponse;
import com.brirator.common.StatusHolder;

public class ResponseUpdater extends MovieBaseRequest {
    public static void updateStatus(NetworkResponse response, Object target) {
        if (target instanceof StringBuilder) {
            try {
                // Parsing happens before the builder is cleared, so a non-numeric value such as
                // "abc" stays as it is. "41" becomes "42", and "2147483647" wraps to
                // "-2147483648".
                int value = Integer.parseInt(target.toString());
                value += 1;
                ((StringBuilder) target).delete(0, ((StringBuilder) target).length());
                ((StringBuilder) target).append(value);
            } catch (Exception e) {
                // ignore
            }
        } else if (target instanceof StatusHolder) {
            ((StatusHolder) target).setCode(response.getCode());
            ((StatusHolder) target).setMessage(response.getMessage());
        }
    }
}
