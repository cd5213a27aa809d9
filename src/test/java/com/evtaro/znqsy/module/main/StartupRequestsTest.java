/*
 * Checks that once the tools screen's startup has loaded the ad config and the user, a later pause
 * and resume start no new startup requests. The test keeps the signed-in token but clears the user
 * and marks storage not ready, as on a later launch. It then waits until config and user have
 * arrived and the startup manager's request set is empty. The resume must leave that set empty
 * too, and the set is read reflectively from the manager's private field.
 */
package com.evtaro.znqsy.module.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.brirator.common.AppStartupManager;
import com.brirator.common.ConfigApplier;
import com.brirator.common.UserRepository;
import com.evtaro.googleplay.module.main.login.facebook.TestSignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import backend.TestBackend;
import io.reactivex.disposables.CompositeDisposable;

/** J47: once the tools screen's start has the user and the config, later resumes send neither again. */
@RunWith(RobolectricTestRunner.class)
public class StartupRequestsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void laterResumesSendNoStartupRequest() throws Exception {
        TestSignIn.reset();
        TestSignIn.signIn();
        // a later start: the token is kept, the user not fetched yet
        AppStartupManager.getInstance().setStorageReady(false);
        UserRepository.Companion.getInstance(app).clearUser();
        // Granted before the screen starts, so startup is not held at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ActivityController<MainActivity> tools = Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting for an empty set means every startup request has completed, so any entry after
        // the resume comes from the resume itself.
        TestBackend.waitFor(() -> ConfigApplier.isAdEnabled(app)
                && UserRepository.Companion.getInstance(app).getUser() != null && requests().size() == 0);
        tools.pause().resume();
        assertEquals(0, requests().size());
    }

    /** The startup requests still running. */
    private static CompositeDisposable requests() {
        try {
            Field field = AppStartupManager.class.getDeclaredField("requests");
            field.setAccessible(true);
            return (CompositeDisposable) field.get(AppStartupManager.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
