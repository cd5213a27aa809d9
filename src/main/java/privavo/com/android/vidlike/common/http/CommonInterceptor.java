/*
 * Times each request around chain.proceed and logs its method, URL, status code and duration.
 */
package privavo.com.android.vidlike.common.http;

import androidx.annotation.NonNull;

import privavo.com.android.vidlike.utils.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request of RetrofitUtils' client with its answer's code and time.
 */
public class CommonInterceptor implements Interceptor {

    private static final String TAG = "OverSeaLog_CommonInterceptor";

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        // Taken before proceed, so the duration covers the rest of the chain and the network.
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        // Milliseconds between before and after, e.g. 1000 and 1250 log "(250 ms)".
        LogUtils.info(TAG, request.method() + " " + request.url() + " -> " + response.code()
                + " (" + (System.currentTimeMillis() - start) + " ms)");
        return response;
    }
}
