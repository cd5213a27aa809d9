/*
 * Login screen that signs in with the Facebook SDK and then hands off to a presenter. findViews
 * reads the entrance flag from the launching intent and builds the agreement text with two
 * clickable links. setupView creates the CallbackManager and asks for the public_profile
 * permission, and setListeners registers the login callback with that manager. The SDK's result
 * comes back through onActivityResult, which must forward it to the CallbackManager for the
 * callback to fire. On success the presenter's login runs after a short delay.
 */
package com.evtaro.googleplay.module.main.login.facebook;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.syvovan.commonmodel.mvpImp.BaseActivityTemp;
import com.evtaro.googleplay.module.main.dialog.LinkSpan;
import com.evtaro.znqsy.R;
import privavo.com.android.vidlike.utils.AnalyticsUtil;
import com.brirator.common.LifecycleHost;
import privavo.com.android.vidlike.utils.ToastUtils;

import java.util.Arrays;

public class FacebookLoginActivity extends BaseActivityTemp implements View.OnClickListener, FacebookLoginView {
    private ImageView closeButton;
    private CallbackManager callbackManager;
    private LoginButton loginButton;
    private TextView agreeText;

    /**
     * Static, so it keeps the last launch's flag after this instance is gone; findViews overwrites
     * it from the "mIsEntrance" extra, and it becomes false when the extra is absent.
     */
    public static boolean isEntrance = false;

    //协议的起始和终止位置点
    private int firstLinkStart;
    private int firstLinkEnd;
    private int secondLinkStart;
    private int secondLinkEnd;

    private Handler handler = new Handler();

    /**
     * The extra key here must match the one findViews reads back.
     */
    public static void start(Context context, boolean mIsEntrance) {
        Intent intent = new Intent(context, FacebookLoginActivity.class);
        intent.putExtra("mIsEntrance", mIsEntrance);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.facebook_activity_login;
    }

    @Override
    protected LifecycleHost createPresenter() {
        return buildPresenter();
    }

    /**
     * Being protected, this can be overridden; loginWithFacebook casts getPresenter() to
     * FacebookLoginPresenter, so any replacement must be of that type.
     */
    protected FacebookLoginPresenter buildPresenter() {
        return new FacebookLoginPresenter(this);
    }


    @Override
    protected void findViews() {
        isEntrance = getIntent().getBooleanExtra("mIsEntrance", false);

        closeButton = findViewById(R.id.img_close);
        loginButton = findViewById(R.id.btn_login);
        agreeText = findViewById(R.id.agreeTitle);

        String agreeContent = getString(R.string.login_agree_content);
        SpannableString spannableString;
        // the two agreement links are marked either by 《》 pairs or by # pairs
        if (agreeContent.contains("《")){
            spannableString = new SpannableString(agreeContent);
            // In this form the brackets stay in the text and are part of each link; the second
            // pair is found by searching past the first pair's positions.
            firstLinkStart = agreeContent.indexOf("《");
            firstLinkEnd = agreeContent.indexOf("》");
            secondLinkStart = agreeContent.indexOf("《", firstLinkStart + 1);
            secondLinkEnd = agreeContent.indexOf("》", firstLinkEnd + 1);

        }else{
            // Four # marks delimit the two links, and each search starts one past the previous
            // mark. For "Agree to #Terms# and #Privacy#" this gives 9, 15, 21 and 29.
            firstLinkStart = agreeContent.indexOf("#");
            firstLinkEnd = agreeContent.indexOf("#", firstLinkStart + 1);
            secondLinkStart = agreeContent.indexOf("#", firstLinkEnd + 1);
            secondLinkEnd = agreeContent.indexOf("#", secondLinkStart + 1);
            // Each # becomes a single space, so the length and the indexes found above still match
            // the displayed text.
            spannableString = new SpannableString(agreeContent.replace("#", " "));
        }
        // The end is the closing marker plus one, so each span covers both markers; the example
        // above links [9,16) and [21,30). The string resource must hold both marker pairs, since a
        // missing marker gives -1 here.
        spannableString.setSpan(new LinkSpan("https://agreement.example/first", this),firstLinkStart, firstLinkEnd + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new LinkSpan("https://agreement.example/second", this),secondLinkStart, secondLinkEnd + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        agreeText.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the link spans.
        agreeText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void setupView() {
        // Must exist before setListeners registers the login callback with it.
        callbackManager = CallbackManager.Factory.create();
        loginButton.setReadPermissions(Arrays.asList("public_profile"));
    }

    @Override
    protected void setListeners() {
        closeButton.setOnClickListener(this);
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Success waits 450 ms before the presenter's login is called. Cancel only logs,
                // and an error logs and shows a failure toast.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loginWithFacebook();
                    }
                },450);
            }

            @Override
            public void onCancel() {
                Log.d("FacebookLoginActivity", "facebook Login onCancel");
            }

            @Override
            public void onError(FacebookException e) {
                Log.e("FacebookLoginActivity", "facebook Login onError:"+e.toString());
                ToastUtils.showShortToast(getString(R.string.login_toast_failure));
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The close button is the only view handled here: it logs an analytics event and
            // closes the screen.
            case R.id.img_close:
                AnalyticsUtil.logEvent(this,"appvideo_wm_29");
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the callback registered in setListeners never receives the
        // login outcome.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void loginWithFacebook() {
        ((FacebookLoginPresenter) this.getPresenter()).login();
    }

}
