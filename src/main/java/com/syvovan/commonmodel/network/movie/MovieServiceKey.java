package com.syvovan.commonmodel.network.movie;

/**
 * The key under which the movie service's ApiConfig is registered with ConfigManager.
 */
public class MovieServiceKey {

    public static String getServiceKey() {
        return "movie_service";
    }
}
