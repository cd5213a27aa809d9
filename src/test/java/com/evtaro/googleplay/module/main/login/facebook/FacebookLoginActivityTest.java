/*
 * Drives the login screen under Robolectric in three cases. A full sign-in through TestSignIn must
 * leave a saved user, a token and the login flag, and must finish the screen. With a Facebook
 * login already made through the SDK's LoginButton, the screen must neither show a dialog nor
 * finish by itself. In the signed-out case no user is saved, and the second agreement link opens
 * WebActivity with its URL.
 */
package com.evtaro.googleplay.module.main.login.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.widget.TextView;

import com.brirator.common.PrefsUtils;
import com.brirator.common.UserRepository;
import com.brirator.common.ZnqsyApiConfig;
import com.evtaro.googleplay.module.main.dialog.LinkSpan;
import com.evtaro.znqsy.R;
import com.facebook.login.widget.LoginButton;
import com.seldarel.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J45: the login screen signs in through the sign-in stand-in and oauthlogin; its agreement links. */
@RunWith(RobolectricTestRunner.class)
public class FacebookLoginActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Clears the SDK login, the saved user and the startup flags left in the process by
        // earlier tests.
        TestSignIn.reset();
    }

    @Test
    public void loginSavesTheServerUserAndTokenAndCloses() {
        FacebookLoginActivity activity = TestSignIn.signIn();

        assertTrue(activity.isFinishing());
        // A user newly returned by the server has VIP level 0.
        assertEquals(0, UserRepository.Companion.getInstance(app).getUser().getVipLevel());
        // The token and the "fb_login_key" flag are both read back from prefs, showing the sign-in
        // stored them.
        assertFalse(PrefsUtils.getString(app, ZnqsyApiConfig.KEY_TOKEN, "").isEmpty());
        assertTrue(PrefsUtils.getBoolean(app, "fb_login_key", false));
    }

    @Test
    public void aFacebookAccountStillSignedInWaitsForTheButton() {
        // a Facebook sign-in whose server login did not finish
        new LoginButton(app).performClick();

        FacebookLoginActivity activity = Robolectric.buildActivity(FacebookLoginActivity.class).setup().get();
        // No dialog and no finish: the screen waits for its own button to be tapped.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutAFacebookAccountNothingIsSentAndTheLinksOpenTheAgreements() {
        FacebookLoginActivity activity = Robolectric.buildActivity(FacebookLoginActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        assertNull(UserRepository.Companion.getInstance(app).getUser());

        TextView agree = activity.findViewById(R.id.agreeTitle);
        Spanned text = (Spanned) agree.getText();
        // The agreement text carries two LinkSpans; the second one, at index 1, is checked.
        LinkSpan[] links = text.getSpans(0, text.length(), LinkSpan.class);
        assertEquals(2, links.length);
        // The span at index 1 covers the privacy policy title, brackets included.
        assertEquals("《Privacy Policy》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        links[1].onClick(agree);
        // Clicking the span starts WebActivity, and getNextStartedActivity takes that intent from
        // the shadow.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The agreement's address travels as the "url" extra.
        assertEquals("https://agreement.example/second", web.getStringExtra("url"));
    }
}
