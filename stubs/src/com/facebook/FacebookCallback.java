// Stand-in for the Facebook SDK's FacebookCallback (sign-in is a local stand-in here):
// the outcome of a sign-in.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
