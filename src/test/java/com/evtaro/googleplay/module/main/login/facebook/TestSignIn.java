package com.evtaro.googleplay.module.main.login.facebook;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brirator.common.AppStartupManager;
import com.brirator.common.UserRepository;
import com.evtaro.znqsy.R;
import com.facebook.login.LoginManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import backend.TestBackend;

/**
 * For the tools-screen tests: a fresh start (the singletons outlive a test's application), and a
 * sign-in through the login screen.
 */
public final class TestSignIn {

    private TestSignIn() {
    }

    /** Nobody signed in, and the startup requests not yet sent in this application. */
    public static void reset() throws Exception {
        TestBackend.url();
        LoginManager.getInstance().logOut();
        UserRepository.Companion.getInstance(RuntimeEnvironment.getApplication()).clearUser();
        for (String name : new String[]{"confLoaded", "storageReady"}) {
            Field field = AppStartupManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setBoolean(AppStartupManager.getInstance(), false);
        }
    }

    /** Taps the login button; returns the screen once the server's user is saved. */
    public static FacebookLoginActivity signIn() {
        FacebookLoginActivity activity = Robolectric.buildActivity(FacebookLoginActivity.class).setup().get();
        activity.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        TestBackend.waitFor(() -> UserRepository.Companion.getInstance(activity).getUser() != null);
        return activity;
    }
}
