/*
 * Hands out Retrofit service proxies for the movie API. They all come from one lazily built
 * Retrofit instance, whose base URL and client are taken from the config registered under
 * MovieServiceKey.
 */
package com.syvovan.commonmodel.network.movie;

import com.syvovan.network.RetrofitProvider;

import retrofit2.Retrofit;

public class MovieApiClient extends RetrofitProvider {
    private static volatile Retrofit retrofitInstance;

    /**
     * Double-checked locking on the volatile field builds the instance once. Each call creates a
     * new proxy from it, and a config registered later does not change the cached instance.
     */
    public static <T> T createService(Class<T> service) {
        if (retrofitInstance == null) {
            synchronized (MovieApiClient.class) {
                if (retrofitInstance == null) {
                    retrofitInstance = createRetrofit();
                }
            }
        }
        return retrofitInstance.create(service);
    }

    private static Retrofit createRetrofit() {
        MovieApiClient provider = new MovieApiClient();
        retrofitInstance = provider.buildRetrofit();
        return retrofitInstance;
    }

    @Override
    protected String getServiceKey() {
        return MovieServiceKey.getServiceKey();
    }
}
