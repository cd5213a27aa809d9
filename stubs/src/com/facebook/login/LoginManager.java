// Stand-in for the Facebook SDK's LoginManager (sign-in is a local stand-in here):
// signs the local account out.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Clears the current access token.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
