/*
 * Sends requests through RequestExecutor to the backend from TestBackend, and records which
 * subscriber callback fired in the shared outcome field, so each test can wait on that label and
 * compare it. Covers the content, empty, business-error, expired-token and network-failure paths,
 * plus the loading-view calls of a data subscriber. It also checks the timeouts of the client that
 * RetrofitUtils builds, and the progress reports for a body of unknown length.
 */
package com.brirator.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.syvovan.commonmodel.model.LoginUser;
import com.syvovan.commonmodel.model.User;
import com.syvovan.commonmodel.network.movie.MovieApiClient;
import com.syvovan.commonmodel.network.movie.MovieDataSubscriber;
import com.syvovan.commonmodel.network.movie.MovieResponseWrapper;
import com.syvovan.commonmodel.network.movie.MovieSubscriber;
import com.syvovan.network.RxRequestHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import backend.TestBackend;
import io.reactivex.disposables.CompositeDisposable;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okio.Buffer;
import privavo.com.android.vidlike.common.http.ProgressInterceptor;
import privavo.com.android.vidlike.common.http.ProgressResponseBody;
import privavo.com.android.vidlike.common.http.RetrofitUtils;

/**
 * J55: ZnqsyApi calls through RequestExecutor, the config MyApp registers and the subscribers,
 * against the backend stand-in; the vidlike client's timeouts and its progress reports.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestExecutorTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final CompositeDisposable tracker = new CompositeDisposable();
    /**
     * Written from the callback's thread and polled by waitFor. It is set back to null before each
     * follow-up request, so the wait sees only the new result.
     */
    private final AtomicReference<String> outcome = new AtomicReference<>();

    @Before
    public void setUp() {
        TestBackend.url();
        // An empty token makes calls go out signed out unless a test stores a real one.
        PrefsUtils.putString(app, ZnqsyApiConfig.KEY_TOKEN, "");
    }

    /**
     * Each callback sets its own label: "content", "empty", "business:" plus the error message,
     * "network", or "token" for a failure whose response reports an expired token. Any other
     * failure leaves outcome null, so waitFor fails. The super calls keep the base handling
     * running before the label is set.
     */
    private <T> MovieSubscriber<T> recording(AtomicReference<T> content) {
        return new MovieSubscriber<T>() {
            @Override
            public void onContent(MovieResponseWrapper<T> response, T model) {
                content.set(model);
                outcome.set("content");
            }

            @Override
            public void onEmpty(MovieResponseWrapper<T> response) {
                outcome.set("empty");
            }

            @Override
            public void onBusinessError(MovieResponseWrapper<T> response) {
                super.onBusinessError(response);
                outcome.set("business:" + response.getErrorCodeMsg());
            }

            @Override
            public void onNetworkError(Throwable t) {
                super.onNetworkError(t);
                outcome.set("network");
            }

            @Override
            public void onFailure(MovieResponseWrapper<T> response) {
                super.onFailure(response);
                if (response.isTokenOutTime()) {
                    outcome.set("token");
                }
            }
        };
    }

    @Test
    public void signInReachesContentAndTheTokenGoesWithTheNextCall() {
        AtomicReference<LoginUser> login = new AtomicReference<>();
        new RequestExecutor().execute(tracker, new OAuthLoginRequest("facebook", "fb-1", "Ann"), recording(login));
        TestBackend.waitFor(() -> outcome.get() != null);
        assertEquals("content", outcome.get());
        assertTrue(login.get().getToken().length() > 10);

        // The second call reads its token from prefs, so storing it here is what lets the user
        // lookup return a user.
        PrefsUtils.putString(app, ZnqsyApiConfig.KEY_TOKEN, login.get().getToken());
        outcome.set(null);
        AtomicReference<User> user = new AtomicReference<>();
        new RequestExecutor().execute(tracker, new GetUinfoRequest(), recording(user));
        TestBackend.waitFor(() -> outcome.get() != null);
        assertEquals("content", outcome.get());
        assertNotNull(user.get());
    }

    @Test
    public void noUserIsEmptyAMissingFieldABusinessErrorAnUnknownTokenATimeout() {
        // With the token empty, the user lookup ends in onEmpty rather than in an error.
        new RequestExecutor().execute(tracker, new GetUinfoRequest(), recording(new AtomicReference<User>()));
        TestBackend.waitFor(() -> outcome.get() != null);
        assertEquals("empty", outcome.get());

        outcome.set(null);
        // A null open id yields a business error whose message is checked word for word.
        new RequestExecutor().execute(tracker, new OAuthLoginRequest("facebook", null, null), recording(new AtomicReference<LoginUser>()));
        TestBackend.waitFor(() -> outcome.get() != null);
        assertEquals("business:openId missing", outcome.get());

        outcome.set(null);
        PrefsUtils.putString(app, ZnqsyApiConfig.KEY_TOKEN, "unknown-token");
        new RequestExecutor().execute(tracker, new GetUinfoRequest(), recording(new AtomicReference<User>()));
        TestBackend.waitFor(() -> outcome.get() != null);
        assertEquals("token", outcome.get());
        // Besides raising the "token" label, an expired token clears the stored token to the empty
        // string.
        assertEquals("", PrefsUtils.getString(app, ZnqsyApiConfig.KEY_TOKEN, null));
    }

    @Test
    public void anErrorPayloadIsAFailureAndAStatefulSubscriberShowsTheStates() {
        ZnqsyApi api = MovieApiClient.createService(ZnqsyApi.class);
        // blockingFirst calls the service directly, bypassing RequestExecutor, to get the raw
        // error wrapper. onErrorRaw then routes it so that onBusinessError sets the same label as
        // in the executor path.
        MovieResponseWrapper<LoginUser> error = api.oAuthLogin(new OAuthLoginRequest("facebook", null, null)).blockingFirst();
        recording(new AtomicReference<LoginUser>()).onErrorRaw(error);
        assertEquals("business:openId missing", outcome.get());

        List<String> shown = new CopyOnWriteArrayList<>();
        MovieDataSubscriber<LoginUser> subscriber = new MovieDataSubscriber<>();
        // A dynamic proxy serves as the LoadingView and records the name of each method called on
        // it, in call order. Returning null is enough because the recorded calls need no result.
        subscriber.setLoadingView((LoadingView<LoginUser>) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{LoadingView.class}, (view, method, args) -> {
                    shown.add(method.getName());
                    return null;
                }));
        RxRequestHelper.subscribe(api.oAuthLogin(new OAuthLoginRequest("facebook", "fb-1", "Ann")), tracker, subscriber);
        // One successful request is expected to produce three calls in order: showLoading,
        // showContent, then resetBean.
        TestBackend.waitFor(() -> shown.size() == 3);
        assertEquals(List.of("showLoading", "showContent", "resetBean"), shown);
    }

    @Test
    public void anUnreachableServerIsANetworkError() throws Exception {
        // MovieApiClient keeps the Retrofit of its first call: build a new one on a closed port
        Field retrofit = MovieApiClient.class.getDeclaredField("retrofitInstance");
        retrofit.setAccessible(true);
        // The cached instance is kept so the finally block can put it back for later tests.
        Object kept = retrofit.get(null);
        int port;
        // Binding port 0 and then closing the socket yields a local port with nothing listening on
        // it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The new server setting only takes effect because the cached Retrofit is cleared next, so
        // the next call builds a new one on the closed port.
        System.setProperty("vidlike.server", "http://127.0.0.1:" + port + "/");
        retrofit.set(null, null);
        try {
            new RequestExecutor().execute(tracker, new LoadconfRequest(), recording(new AtomicReference<>()));
            TestBackend.waitFor(() -> outcome.get() != null);
            assertEquals("network", outcome.get());
        } finally {
            // Restores both the server setting and the cached Retrofit, whether or not the assert
            // passed.
            System.setProperty("vidlike.server", TestBackend.url());
            retrofit.set(null, kept);
        }
    }

    @Test
    public void theVidlikeClientsTimeoutsAreTenSeconds() {
        // The cast relies on the Retrofit that initRetrofit builds using an OkHttpClient as its
        // call factory.
        OkHttpClient client = (OkHttpClient) RetrofitUtils.initRetrofit(TestBackend.url()).callFactory();
        assertEquals(10_000, client.connectTimeoutMillis());
        assertEquals(10_000, client.readTimeoutMillis());
        assertEquals(10_000, client.writeTimeoutMillis());
    }

    @Test
    public void aBodyOfUnknownLengthReportsNoNegativeProgress() throws Exception {
        // a chunked reply: its length is not known (-1) until the body ends
        List<Integer> progress = new ArrayList<>();
        String url = TestBackend.url() + "web/clip.mp4";
        // The listener is keyed by the same URL that is given to ProgressResponseBody, which is
        // how its reports reach the list.
        ProgressInterceptor.LISTENER_MAP.put(url, progress::add);
        ResponseBody chunked = ResponseBody.create(null, -1, new Buffer().writeUtf8("some bytes of a picture"));
        assertEquals("some bytes of a picture", new ProgressResponseBody(url, chunked).string());
        // Exactly one report, 100, comes once the body is fully read, and no negative percentage
        // comes from the unknown length of -1.
        assertEquals(List.of(100), progress);
    }
}
