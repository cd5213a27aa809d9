// Stand-in for the Facebook SDK's CallbackManager (sign-in is a local stand-in here):
// the local sign-in opens no other screen, so no sign-in result comes back through
// onActivityResult; the login button calls its callback itself.
package com.facebook;

import android.content.Intent;

public class CallbackManager {

    /**
     * Returns true when the result was a sign-in result it handled; never here.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static class Factory {

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
