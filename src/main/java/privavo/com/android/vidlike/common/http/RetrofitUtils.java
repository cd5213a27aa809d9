/*
 * Supplies Retrofit service proxies backed by one shared client for ApiConstants.BASE_URL, which
 * getInstance builds on first use. Each request passes through CommonInterceptor, bodies are
 * converted with Gson, and service methods can return RxJava 2 types.
 */
package privavo.com.android.vidlike.common.http;

import com.brirator.common.ApiConstants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * retrofit
 */
public class RetrofitUtils {

    private static Retrofit mRetrofit;

    /**
     * In milliseconds and used for the connect, read and write timeouts alike: 10 * 1000 gives 10
     * seconds each.
     */
    private static final int DEFAULT_TIMEOUT = 10 * 1000;

    public static <T> T getInstance(Class<T> reqApi) {
        if (mRetrofit == null) {
            mRetrofit = initRetrofit(ApiConstants.BASE_URL);
        }
        return mRetrofit.create(reqApi);
    }

    /**
     * Builds a new client and Retrofit on every call; only getInstance keeps the result.
     */
    public synchronized static Retrofit initRetrofit(String url) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);

        builder.addInterceptor(new CommonInterceptor());

        return new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(url)
                .build();
    }

}
