package com.mivalio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;

import java.util.function.Supplier;

import standin.StandInServer;

/**
 * The base of the app's tests: a fresh stand-in backend on a free port for each test, with the
 * app's URL settings pointed at it.
 */
public abstract class AppTest {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(0).start();
        System.setProperty("app.base_url", server.url());
        System.setProperty("app.host_url", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds: replies arrive on OkHttp's threads. */
    protected static <T> T await(Supplier<T> value) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }
}
