// Stand-in for the Facebook SDK's LoginResult (sign-in is a local stand-in here, DESIGN.md §4):
// what a successful sign-in hands to FacebookCallback.onSuccess.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {

    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
