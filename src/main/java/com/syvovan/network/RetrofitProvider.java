/*
 * Builds Retrofit instances for a service key. The base URL and HTTP client come from the
 * ApiConfig that ConfigManager holds for that key, bodies are parsed with Gson and calls are
 * returned as RxJava 2 types; a subclass supplies only getServiceKey.
 */
package com.syvovan.network;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Factory for retrofit instances. Those provided by a retrofit provider share parameters like
 * BASE_URL and OKHttpClient
 */
public abstract class RetrofitProvider {

    public Retrofit buildRetrofit() {
        Retrofit.Builder retrofit = new Retrofit.Builder();
        return retrofit.baseUrl(getBaseUrl())
                .client(buildHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Subclass should override this method to return the service key to identify the config that is used to create this
     * retrofit instance
     */
    abstract protected String getServiceKey();

    /**
     * A key with no registered config yields an empty base URL.
     */
    private String getBaseUrl() {
        ApiConfig callback = ConfigManager.getInstance().get(getServiceKey());
        if (callback == null) {
            return "";
        } else {
            return callback.getBaseURL();
        }
    }

    /**
     * A client supplied by the config is used as it is, so none of the timeouts or interceptors
     * below are added to it.
     */
    private OkHttpClient buildHttpClient() {
        ApiConfig callback = ConfigManager.getInstance().get(getServiceKey());
        if (callback == null || callback.getOkHttpClient() == null) {
            OkHttpClient.Builder builder = new OkHttpClient()
                    .newBuilder();
            // Added before the header interceptor, so GzipInterceptor sees each request before the
            // config headers are attached.
            if (callback != null && callback.isNeedGZip()) {
                builder.addInterceptor(new GzipInterceptor());
            }
            // Connect and read timeouts are 120 seconds each.
            return builder.connectTimeout(120, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(@NonNull Chain chain) throws IOException {
                            // This Request.Builder belongs to the interceptor and is separate from
                            // the client builder above.
                            Request.Builder builder = chain.request().newBuilder();
                            // The config and its headers are read again for each request, so
                            // header changes made through the config apply to later calls without
                            // rebuilding the client.
                            ApiConfig callback = ConfigManager.getInstance().get(getServiceKey());
                            if (callback != null) {
                                Map<String, String> httpHeader = callback.getHttpHeader();
                                for (Map.Entry<String, String> entry : httpHeader.entrySet()) {
                                    // addHeader appends, so a header the request already carries
                                    // is sent twice rather than replaced.
                                    builder.addHeader(entry.getKey(), entry.getValue());
                                }
                            }
                            return chain.proceed(builder.build());
                        }
                    })
                    .build();
        } else {
            return callback.getOkHttpClient();
        }
    }
}
