/*
 * Compresses outgoing request bodies as they are sent. intercept swaps the body for the wrapper
 * from gzip, and that wrapper streams the original body through a GzipSink when OkHttp writes the
 * request.
 */
package com.syvovan.network;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * Sends request bodies gzip-compressed, marked with "Content-Encoding: gzip". Requests without a
 * body, or already encoded, pass unchanged.
 */
public class GzipInterceptor implements Interceptor {

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        // A request that already names an encoding is passed on unchanged, so its body is never
        // compressed twice.
        if (request.body() == null || request.header("Content-Encoding") != null) {
            return chain.proceed(request);
        }
        Request compressed = request.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(request.method(), gzip(request.body()))
                .build();
        return chain.proceed(compressed);
    }

    private RequestBody gzip(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            // The compressed size is only known after writing, so -1 makes OkHttp send the body
            // chunked.
            @Override
            public long contentLength() {
                // unknown until written
                return -1;
            }

            @Override
            public void writeTo(@NonNull BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                // Closing writes the gzip trailer; without it the server would get a cut-off
                // stream.
                gzipSink.close();
            }
        };
    }
}
