package backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvovan.commonmodel.network.movie.MovieApiClient;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import retrofit2.Retrofit;

/**
 * The backend stand-in for tests: one server per test JVM. Call url() before anything reads the
 * server setting (ApiService.BASE_URL, ApiConstants.BASE_URL and MovieApiClient's Retrofit keep the
 * first value they see): it starts the server once and sets the app's one server setting, System
 * property "vidlike.server", to it.
 */
public final class TestBackend {

    private static final String PROPERTY = "vidlike.server";
    private static final String STARTED = "vidlike.server.test";
    private static BackendServer server;

    private TestBackend() {
    }

    /**
     * The server's URL ("http://127.0.0.1:<port>/"). A test sandbox with its own copy of this class
     * uses the server another one started.
     */
    public static synchronized String url() {
        if (server == null && System.getProperty(STARTED) == null) {
            try {
                server = BackendServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in does not start", e);
            }
            System.setProperty(PROPERTY, server.getUrl());
            System.setProperty(STARTED, server.getUrl());
        }
        forgetOtherServer();
        return System.getProperty(STARTED);
    }

    /**
     * A screen test that ran before any url() call has built MovieApiClient's Retrofit on the
     * default server: it is dropped, so the next call builds it on this one. (ApiService.BASE_URL
     * and ApiConstants.BASE_URL can not be mended so: call url() before anything uses them.)
     */
    private static void forgetOtherServer() {
        try {
            Field field = MovieApiClient.class.getDeclaredField("retrofitInstance");
            field.setAccessible(true);
            Retrofit retrofit = (Retrofit) field.get(null);
            if (retrofit != null && !retrofit.baseUrl().toString().equals(System.getProperty(STARTED))) {
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The running server (for recordPurchase); null in a sandbox that did not start it.
     */
    public static BackendServer server() {
        url();
        return server;
    }

    /**
     * Runs the main looper until the condition holds (background threads and HTTP replies get up to
     * ten seconds), then fails if it still does not. The host's clock moves on as the time passes,
     * so delayed messages (of the main looper and of background loopers) are handled too.
     */
    public static void waitFor(BooleanSupplier condition) {
        // counted in sleeps: the host's clock only moves when a test moves it
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
