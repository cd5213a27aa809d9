/*
 * Turns the current Facebook session into a server sign-in. login sends the Facebook user id as an
 * OAuthLoginRequest through RequestExecutor, tied to this presenter's mCompositeDisposable, and a
 * MovieSubscriber handles the answer. On success the server token is stored under
 * ZnqsyApiConfig.KEY_TOKEN, where ZnqsyApiConfig.getHttpHeader reads it into the token header of
 * later requests, and the user is saved to UserRepository. A non-cancelable loading dialog covers
 * the request, and each of the three outcomes hides it.
 */
package com.evtaro.googleplay.module.main.login.facebook;

import com.facebook.AccessToken;
import com.syvovan.commonmodel.model.LoginUser;
import com.syvovan.commonmodel.mvpImp.BasePresenter;
import com.syvovan.commonmodel.network.movie.MovieResponseWrapper;
import com.syvovan.commonmodel.network.movie.MovieSubscriber;
import com.evtaro.znqsy.R;
import com.brirator.common.AppStartupManager;
import com.brirator.common.OAuthLoginRequest;
import com.brirator.common.PrefsUtils;
import com.brirator.common.RequestExecutor;
import com.brirator.common.UserRepository;
import com.brirator.common.ZnqsyApiConfig;

public class FacebookLoginPresenter extends BasePresenter<FacebookLoginView> {

    public FacebookLoginPresenter(FacebookLoginView view) {
        super(view);
    }

    /**
     * Signs in to the server with the Facebook account signed in now (none: nothing happens). The
     * server's user and token are saved and the screen closes.
     */
    public void login() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Returning before the dialog is shown means no loading dialog is left open when there is
        // no Facebook session.
        if (accessToken == null) {
            return;
        }
        view.showLoadingDialog(view.getCurrentActivity().getString(R.string.text_processing), false);

        new RequestExecutor().execute(this.mCompositeDisposable, new OAuthLoginRequest("facebook", accessToken.getUserId(), null),
                new MovieSubscriber<LoginUser>() {
                    @Override
                    public void onContent(MovieResponseWrapper<LoginUser> response, LoginUser loginUser) {
                        super.onContent(response, loginUser);
                        view.hideLoadingDialog();
                        // Token and user are both saved before finish(), so the screen that
                        // resumes next sees the signed-in state. The Mine tab, for example,
                        // re-reads UserRepository in onResume.
                        PrefsUtils.putString(getCurrentActivity(), ZnqsyApiConfig.KEY_TOKEN, loginUser.getToken());
                        UserRepository.Companion.getInstance(getCurrentActivity()).saveUser(loginUser.getUser());
                        AppStartupManager.getInstance().setStorageReady(true);
                        // cleared again by the logout of the Mine tab
                        PrefsUtils.putBoolean(getCurrentActivity(), "fb_login_key", true);
                        view.finish();
                    }

                    @Override
                    public void onFailure(MovieResponseWrapper<LoginUser> response) {
                        super.onFailure(response);
                        view.hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        view.hideLoadingDialog();
                    }
                });
    }
}
