/*
 * Retrofit turns each annotated method into an HTTP call. The GET calls take no input, and each
 * POST sends its map as a URL-encoded form body. A returned Call sends nothing until it is
 * executed or enqueued. Every path is relative, so it resolves against the base URL of the
 * Retrofit instance that creates the service.
 */
package com.brirator.common;

import java.util.Map;

import privavo.com.android.vidlike.entity.ads.AdsResultBean;
import privavo.com.android.vidlike.result.ResultAgentDownload;
import privavo.com.android.vidlike.result.ResultAgentDownloadUrl;
import privavo.com.android.vidlike.result.ResultConfigure;
import privavo.com.android.vidlike.result.ResultDownload;
import privavo.com.android.vidlike.result.ResultEntity;
import privavo.com.android.vidlike.result.ResultRegister;
import privavo.com.android.vidlike.result.ResultSupportedPage;
import privavo.com.android.vidlike.utils.NetworkUtils;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The vidlike server calls. Fields are sent as a form; every reply is {resultCode, resultMsg,
 * result}. getDownload posts to the same path as the OkHttp form post of
 * CommonApiUtils.postAnalysisUrlByOkHttp.
 */
public interface ApiService {

    /**
     * As an interface field this is implicitly public static final, so getServerUrl is read once,
     * when the interface is initialized, and a later change of the server setting does not reach
     * it.
     */
    String BASE_URL = NetworkUtils.getServerUrl();

    @GET("configure/get")
    Call<ResultConfigure> getConfigure();

    @FormUrlEncoded
    @POST("user/register")
    Call<ResultRegister> userRegister(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("downloader/download/add")
    Call<ResultDownload> getDownload(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("share/add")
    Call<ResultEntity> addShare(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("downloader/agent/add")
    Call<ResultAgentDownload> getAgentDownload(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("downloader/agent/url")
    Call<ResultAgentDownloadUrl> getAgentDownloadUrl(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("aetemplate/count")
    Call<ResultEntity> addAeTempMakeCount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("ads/config")
    Call<AdsResultBean> getAdsConfigData(@FieldMap Map<String, String> params);

    @GET("browser/pages")
    Call<ResultSupportedPage> getBrowserSupportedPages();
}
