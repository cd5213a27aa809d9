// Stand-in for the Facebook SDK's FacebookException (sign-in is a local stand-in here):
// what FacebookCallback.onError is given.
package com.facebook;

public class FacebookException extends RuntimeException {
}
