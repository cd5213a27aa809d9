/*
 * Presenter for the account screen that logs the user out and reloads the user profile through the
 * shared request executor, with each request tied to the presenter's disposable set. Logout clears
 * the stored user and the Facebook login flag. On an empty reply it also marks storage not ready
 * and fetches the user again. A non-empty user from that fetch is saved, storage is marked ready
 * and the view redraws its login info. Failures only close the loading dialog, leaving the stored
 * user untouched.
 */
package com.evtaro.znqsy.module.main.mine;

import com.blankj.utilcode.util.ObjectUtils;
import com.facebook.login.LoginManager;
import com.syvovan.commonmodel.model.User;
import com.syvovan.commonmodel.mvpImp.BasePresenter;
import com.syvovan.commonmodel.network.movie.MovieResponseWrapper;
import com.syvovan.commonmodel.network.movie.MovieSubscriber;
import com.evtaro.znqsy.R;
import com.evtaro.znqsy.service.znqsy.response.PricelistInfoBean;
import com.evtaro.znqsy.service.znqsy.response.ResponseMarker;
import com.brirator.common.AppStartupManager;
import com.brirator.common.GetUinfoRequest;
import com.brirator.common.LogoutRequest;
import com.brirator.common.PrefsUtils;
import com.brirator.common.RequestExecutor;
import com.brirator.common.UserRepository;

import java.util.ArrayList;
import java.util.List;

public class MinePresenter extends BasePresenter<MineView> {

    public List<PricelistInfoBean.PriceItem> priceItems= new ArrayList<>();

    public MinePresenter(MineView view) {
        super(view);
    }

    /**
     * A loading dialog is shown before the request, and each of the four outcomes below hides it
     * again.
     */
    public void logout(){
        view.showLoadingDialog(view.getCurrentActivity().getString(R.string.logouting_in),false);

        new RequestExecutor().execute(this.mCompositeDisposable, new LogoutRequest(),
                new MovieSubscriber<ResponseMarker>() {
                    @Override
                    public void onContent(MovieResponseWrapper<ResponseMarker> response, ResponseMarker content) {
                        super.onContent(response, content);
                        view.hideLoadingDialog();
                        // On a content reply the local user is cleared and the view redrawn at
                        // once, without a refetch.
                        UserRepository.Companion.getInstance(view.getCurrentActivity()).clearUser();
                        view.setLoginInfo();
                        LoginManager.getInstance().logOut();
                        // Both logout paths end with the Facebook SDK session logged out and the
                        // stored fb_login_key flag set to false.
                        PrefsUtils.putBoolean(getView().getCurrentActivity(),"fb_login_key",false);

                    }

                    @Override
                    public void onEmpty(MovieResponseWrapper<ResponseMarker> response) {
                        super.onEmpty(response);
                        view.hideLoadingDialog();
                        UserRepository.Companion.getInstance(view.getCurrentActivity()).clearUser();
                        // On an empty reply storage is marked not ready before the refetch.
                        // refreshUserInfo sets it back to ready only when a non-empty user comes
                        // back, and it is that refetch, not this branch, that calls setLoginInfo.
                        AppStartupManager.getInstance().setStorageReady(false);

                        refreshUserInfo();
                        LoginManager.getInstance().logOut();
                        PrefsUtils.putBoolean(getView().getCurrentActivity(),"fb_login_key",false);
                    }

                    @Override
                    public void onFailure(MovieResponseWrapper<ResponseMarker> response) {
                        super.onFailure(response);
                        // A failed logout keeps the current user and storage state; only the
                        // dialog closes.
                        view.hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        view.hideLoadingDialog();
                    }
                });
    }

    public void refreshUserInfo(){
        new RequestExecutor().execute(this.mCompositeDisposable, new GetUinfoRequest(),
                new MovieSubscriber<User>() {
                    @Override
                    public void onContent(MovieResponseWrapper<User> response, User user) {
                        super.onContent(response, user);
                        // Only a non-empty user is saved, marks storage ready and redraws the
                        // view. Empty, failed or erroring fetches leave the stored user and the
                        // readiness flag as they were.
                        if (ObjectUtils.isNotEmpty(user)) {
                            UserRepository.Companion.getInstance(view.getCurrentActivity()).saveUser(user);
                            AppStartupManager.getInstance().setStorageReady(true);
                            view.setLoginInfo();
                        }
                    }

                    @Override
                    public void onEmpty(MovieResponseWrapper<User> response) {
                        super.onEmpty(response);
                    }

                    @Override
                    public void onFailure(MovieResponseWrapper<User> response) {
                        super.onFailure(response);
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                    }
                });
    }



}
