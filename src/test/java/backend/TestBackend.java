package backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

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
        return System.getProperty(STARTED);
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
     * ten seconds), then fails if it still does not.
     */
    public static void waitFor(BooleanSupplier condition) {
        // counted in sleeps: the test host's clock stands still while the main looper is paused
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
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
