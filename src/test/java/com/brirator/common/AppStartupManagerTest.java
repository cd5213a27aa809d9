/*
 * Signs in against the test backend and stores the returned token. It then starts a screen and
 * waits for the startup requests sent on resume to show their effect: ads enabled by the loaded
 * config, and the signed-in user saved. Finally it asks for the device code and checks that a
 * 12-character file is written.
 */
package com.brirator.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.syvovan.commonmodel.model.LoginUser;
import com.syvovan.commonmodel.network.movie.MovieResponseWrapper;
import com.syvovan.commonmodel.network.movie.MovieSubscriber;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

import backend.TestBackend;
import io.reactivex.disposables.CompositeDisposable;
import privavo.com.android.vidlike.activity.vip.VipUserActivity;

/**
 * J47: the startup requests AppStartupManager sends when a screen resumes, and the device code.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartupManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Must run before anything builds the API clients, so they point at the test server.
        TestBackend.url();
        // the manager keeps its state for the whole process; each test application starts afresh
        for (String name : new String[]{"confLoaded", "storageReady"}) {
            Field field = AppStartupManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setBoolean(AppStartupManager.getInstance(), false);
        }
        // No user is saved at the start, so the later wait for a non-null user can only be met by
        // the startup request.
        UserRepository.Companion.getInstance(app).clearUser();
    }

    @Test
    public void aResumedScreenLoadsTheConfigAndTheSignedInUser() {
        StringBuilder token = new StringBuilder();
        new RequestExecutor().execute(new CompositeDisposable(), new OAuthLoginRequest("facebook", "fb-start", "Bo"),
                new MovieSubscriber<LoginUser>() {
                    @Override
                    public void onContent(MovieResponseWrapper<LoginUser> response, LoginUser user) {
                        token.append(user.getToken());
                    }
                });
        TestBackend.waitFor(() -> token.length() > 0);
        // The startup request reads the token from prefs, so it is stored before the screen
        // starts.
        PrefsUtils.putString(app, ZnqsyApiConfig.KEY_TOKEN, token.toString());
        // Granted before the activity is built, so the startup path finds the permission already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Robolectric.buildActivity(VipUserActivity.class).setup();
        TestBackend.waitFor(() -> ConfigApplier.isAdEnabled(app));
        TestBackend.waitFor(() -> UserRepository.Companion.getInstance(app).getUser() != null);

        AppStartupManager.getInstance().fetchDevCode();
        // The wait checks the file's byte length and the assert checks the length of the text read
        // back; both must be 12.
        TestBackend.waitFor(() -> new File(AppConfig.getFilePath()).length() == 12);
        assertEquals(12, FileUtils.readFile(AppConfig.getFilePath()).length());
    }
}
