/*
 * Holds one shared OkHttpClient behind a lazily created singleton and sends asynchronous form
 * POSTs, whose outcome goes to a caller-supplied callback. It also offers two standalone helpers:
 * a connectivity check across all network infos, and a builder for a TLS socket factory using the
 * platform's default key and trust settings.
 */
package privavo.com.android.vidlike.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求 okHttp实现
 */
public class HttpClientManager {

    private static HttpClientManager instance;
    /**
     * A zero-length array used only as the monitor for creating the singleton.
     */
    private static final byte[] lock = new byte[0];
    private OkHttpClient client;

    private HttpClientManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(45, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
        client = builder.build();
    }

    public static HttpClientManager getInstance() {
		// The unsynchronized test skips locking once the instance exists. The second test inside
		// the lock stops two threads that both saw null from each building a client.
		if(instance == null) {
			synchronized (lock) {
				if(instance == null) {
					instance = new HttpClientManager();
				}
			}
		}
        return instance;
    }
    
    public OkHttpClient getClient() {
    	// The constructor always sets client, so this branch rebuilds with the same timeouts only
    	// when client is null.
    	if(client == null) {
	    	OkHttpClient.Builder builder = new OkHttpClient.Builder()
	                .readTimeout(45, TimeUnit.SECONDS)
	                .connectTimeout(30, TimeUnit.SECONDS)
	                .writeTimeout(60, TimeUnit.SECONDS);
	    	client = builder.build();
    	}
    	return client;
    }
    
    public void postForm(String url, Map<String, String> fields, final ResponseCallback callback) {
    	RequestBody body = buildFormBody(fields);
    	Request request = new Request.Builder()
    			.post(body)
    			.url(url)
    			.build();
    	
    	// enqueue runs the call on OkHttp's dispatcher threads, so both callbacks arrive off the
    	// main thread.
    	client
		.newCall(request)
		.enqueue(new Callback() {
			
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// A null callback is allowed, and the outcome is then ignored.
				if(callback != null) {
					callback.success(call, response);
				}
			}
			
			@Override
			public void onFailure(Call call, IOException e) {
				if(callback != null) {
					callback.failed(call, e);
				}
			}
		});
    }
    
    private RequestBody buildFormBody(Map<String, String> fields) {
    	FormBody.Builder builder = new FormBody.Builder();
    	// A null map gives an empty form body, which is still sent as a POST.
    	if(fields != null) {
    		Set<String> set = fields.keySet();
    		for(Object k : set) {
    			String key = k.toString();
    			// FormBody.Builder.add throws when given a null value, so every key in the map
    			// needs a non-null value.
    			builder.add(key, fields.get(key));
    		}
    	}
    	return builder.build();
    }
    
    public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager)  context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connectivityManager != null) {
			// Returns true as soon as any network of any type reports CONNECTED. A missing
			// service, a null array or no connected network gives false.
			NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
			if(networkInfos != null) {
				for(int i=0;i<networkInfos.length;i++) {
					NetworkInfo.State state = networkInfos[i].getState();
					if(state == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
    
    public SSLSocketFactory createSslSocketFactory() {
		SSLSocketFactory sSLSocketFactory = null;
		try {
			final SSLContext sslContext = SSLContext.getInstance("TLS");
			// 使用系统默认的证书校验
			sslContext.init(null, null, new SecureRandom());
			sSLSocketFactory = sslContext.getSocketFactory();
		} catch (Exception e) {
	}
		// Stays null when getInstance or init throws, because the exception is swallowed, so
		// callers must handle a null result.
		return sSLSocketFactory;
	}
    
    public interface ResponseCallback {
    	public void success(Call call, Response response) throws IOException;
    	public void failed(Call call, IOException e);
    }
}
