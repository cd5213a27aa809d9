/*
 * Declares Retrofit endpoints in which each method POSTs its request object to a path relative to
 * the base URL. The request object is serialized by whatever converter the Retrofit instance is
 * built with. Responses come back as RxJava Observables that wrap the decoded payload in
 * MovieResponseWrapper. With the usual RxJava call adapter, no request is sent until the
 * Observable is subscribed.
 */
package com.brirator.common

import com.syvovan.commonmodel.model.LoginUser
import com.syvovan.commonmodel.model.User
import com.syvovan.commonmodel.network.movie.MovieResponseWrapper
import com.evtaro.znqsy.service.znqsy.response.BannerListBean
import com.evtaro.znqsy.service.znqsy.response.CheckPayStatusBean
import com.evtaro.znqsy.service.znqsy.response.CreateorderPayBean
import com.evtaro.znqsy.service.znqsy.response.InitdevcodeBean
import com.evtaro.znqsy.service.znqsy.response.LoadconfBean
import com.evtaro.znqsy.service.znqsy.response.PricelistInfoBean
import com.evtaro.znqsy.service.znqsy.response.ResponseMarker
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface ZnqsyApi {

    /**
     * Paths have no leading slash, so Retrofit appends them to the base URL's path instead of
     * replacing it.
     */
    @POST("api/sys/loadconf")
    fun loadconf(@Body loadconfRequest: LoadconfRequest) : Observable<MovieResponseWrapper<LoadconfBean>>

    @POST("api/user/initdevcode")
    fun initdevcode(@Body initdevcodeRequest: InitdevcodeRequest) : Observable<MovieResponseWrapper<InitdevcodeBean>>

    /**
     * The only endpoint whose payload is decoded as a list, List<BannerListBean>, inside the
     * wrapper.
     */
    @POST("api/sys/bannerlist")
    fun bannerlist(@Body getBannerListRequest: GetBannerListRequest) : Observable<MovieResponseWrapper<List<BannerListBean>>>

    @POST("api/uorder/getpricelist")
    fun getPricelist(@Body getPricelistRequest: GetPricelistRequest) : Observable<MovieResponseWrapper<PricelistInfoBean>>

    @POST("api/uorder/createorderpay")
    fun createOrderPay(@Body createorderPayRequest: CreateorderPayRequest) : Observable<MovieResponseWrapper<CreateorderPayBean>>

    @POST("api/uorder/checkpay")
    fun checkPay(@Body checkPayRequest: CheckPayRequest) : Observable<MovieResponseWrapper<CheckPayStatusBean>>

    @POST("api/user/oauthlogin")
    fun oAuthLogin(@Body oAuthLoginRequest: OAuthLoginRequest) : Observable<MovieResponseWrapper<LoginUser>>

    @POST("api/user/getuinfo")
    fun getUinfo(@Body getUinfoRequest: GetUinfoRequest) : Observable<MovieResponseWrapper<User>>

    /**
     * Logout returns a ResponseMarker payload rather than a user or other data bean.
     */
    @POST("api/user/logout")
    fun logout(@Body logoutRequest: LogoutRequest) : Observable<MovieResponseWrapper<ResponseMarker>>

}
