/*
 * Gives every test a backend on its own port, with APIHelper.BaseURL pointed at it before any
 * screen builds its Retrofit client; teardown stops it and any error server. Tests set the
 * device's network state through setOnline. Retrofit answers are posted to the main looper, so
 * tests must call await, which runs that looper until their condition holds.
 */
package com.ralrivia.app.ongineers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.facebook.internal.FacebookInitProvider;
import com.ralrivia.app.ongineers.Utils.APIHelper;
import com.ralrivia.app.ongineers.shared.Shared;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import com.sun.net.httpserver.HttpServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: a fresh backend replacement per test, the Facebook SDK started as the host starts it,
 * and a wait that idles the main looper until Retrofit's callbacks have arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected BackendServer backend;
    /**
     * Second server created by answerEveryRequestWith; null unless a test asked for one, which
     * teardown checks.
     */
    private HttpServer failing;

    @Before
    public void startBackend() throws Exception {
        // Shared keeps the preferences of the first test's application in static fields; each test has its own.
        for (String name : new String[]{"preferences", "editor"}) {
            // The names must match Shared's private static fields, or getDeclaredField throws
            // NoSuchFieldException and every test fails in setup.
            Field field = Shared.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // port() gives the port actually bound, which the base URL must carry.
        backend = BackendServer.start(0);
        APIHelper.BaseURL = "http://localhost:" + backend.port() + "/";
        // Registered under the app's authority, so screens that call the SDK find it set up as on
        // a device.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.ralrivia.app.ongineers.FacebookInitProvider");
    }

    @After
    public void stopBackend() {
        backend.stop();
        if (failing != null) {
            failing.stop(0);
        }
    }

    /** The device reports a connected network, or none. */
    protected static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Passing null removes the active network, so the device reports no connection.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Points the app at a server that answers every request with this HTTP status and no body. */
    protected void answerEveryRequestWith(int status) throws Exception {
        failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            // A length of -1 sends the status with no body, so the client sees, for example, a
            // bare 500.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        failing.start();
        // Replaces the backend URL set in setup; only screens and clients built after this call
        // use the error server.
        APIHelper.BaseURL = "http://localhost:" + failing.getAddress().getPort() + "/";
    }

    protected static void await(BooleanSupplier done) {
        // Polls for up to 10 seconds, idling the main looper each round so posted callbacks run,
        // and sleeping 10 ms so the HTTP threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs anything the last callback posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
