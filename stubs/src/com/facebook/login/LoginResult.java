// Stand-in for the Facebook SDK's LoginResult (sign-in is a local stand-in here):
// what a successful sign-in hands to FacebookCallback.onSuccess; the app reads the current
// AccessToken instead, so it holds nothing.
package com.facebook.login;

public class LoginResult {
}
