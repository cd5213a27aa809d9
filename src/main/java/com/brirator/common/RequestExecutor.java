/*
 * Each execute overload pairs one request class with one ZnqsyApi method and its reply type, so
 * the compile-time type of the request picks the endpoint. Every overload does the same work: it
 * builds the service, creates the call and hands it, the tracker and the subscriber to
 * RxRequestHelper.subscribe. Adding an endpoint means adding a request class, a ZnqsyApi method
 * and a matching overload here.
 */
package com.brirator.common;

import com.evtaro.znqsy.service.znqsy.response.BannerListBean;
import com.evtaro.znqsy.service.znqsy.response.CheckPayStatusBean;
import com.evtaro.znqsy.service.znqsy.response.CreateorderPayBean;
import com.evtaro.znqsy.service.znqsy.response.InitdevcodeBean;
import com.evtaro.znqsy.service.znqsy.response.LoadconfBean;
import com.evtaro.znqsy.service.znqsy.response.PricelistInfoBean;
import com.evtaro.znqsy.service.znqsy.response.ResponseMarker;
import com.syvovan.commonmodel.model.LoginUser;
import com.syvovan.commonmodel.model.User;
import com.syvovan.commonmodel.network.movie.MovieApiClient;
import com.syvovan.commonmodel.network.movie.MovieSubscriber;
import com.syvovan.network.RxRequestHelper;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Sends a request object to its ZnqsyApi call and hands the reply to the subscriber (on the main
 * thread, through RxRequestHelper); the tracker keeps the call until it ends or is cleared.
 */
public class RequestExecutor {

    /**
     * MovieApiClient.createService is called on every request; this class holds no service of its
     * own.
     */
    private ZnqsyApi api() {
        return MovieApiClient.createService(ZnqsyApi.class);
    }

    /**
     * The reply is typed LoadconfBean, the type ConfigApplier.apply takes.
     */
    public void execute(CompositeDisposable tracker, LoadconfRequest request, MovieSubscriber<LoadconfBean> subscriber) {
        RxRequestHelper.subscribe(api().loadconf(request), tracker, subscriber);
    }

    public void execute(CompositeDisposable tracker, InitdevcodeRequest request, MovieSubscriber<InitdevcodeBean> subscriber) {
        RxRequestHelper.subscribe(api().initdevcode(request), tracker, subscriber);
    }

    /**
     * This is the one call whose reply is a list.
     */
    public void execute(CompositeDisposable tracker, GetBannerListRequest request, MovieSubscriber<List<BannerListBean>> subscriber) {
        RxRequestHelper.subscribe(api().bannerlist(request), tracker, subscriber);
    }

    public void execute(CompositeDisposable tracker, GetPricelistRequest request, MovieSubscriber<PricelistInfoBean> subscriber) {
        RxRequestHelper.subscribe(api().getPricelist(request), tracker, subscriber);
    }

    /**
     * createOrderPay and checkPay are separate calls here; the reply of one does not start the
     * other.
     */
    public void execute(CompositeDisposable tracker, CreateorderPayRequest request, MovieSubscriber<CreateorderPayBean> subscriber) {
        RxRequestHelper.subscribe(api().createOrderPay(request), tracker, subscriber);
    }

    public void execute(CompositeDisposable tracker, CheckPayRequest request, MovieSubscriber<CheckPayStatusBean> subscriber) {
        RxRequestHelper.subscribe(api().checkPay(request), tracker, subscriber);
    }

    public void execute(CompositeDisposable tracker, OAuthLoginRequest request, MovieSubscriber<LoginUser> subscriber) {
        RxRequestHelper.subscribe(api().oAuthLogin(request), tracker, subscriber);
    }

    public void execute(CompositeDisposable tracker, GetUinfoRequest request, MovieSubscriber<User> subscriber) {
        RxRequestHelper.subscribe(api().getUinfo(request), tracker, subscriber);
    }

    /**
     * logout's reply is typed ResponseMarker rather than a model bean.
     */
    public void execute(CompositeDisposable tracker, LogoutRequest request, MovieSubscriber<ResponseMarker> subscriber) {
        RxRequestHelper.subscribe(api().logout(request), tracker, subscriber);
    }
}
