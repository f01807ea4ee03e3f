package com.ralrivia.app.ongineers;

import android.os.Looper;

import com.facebook.internal.FacebookInitProvider;
import com.ralrivia.app.ongineers.Utils.APIHelper;
import com.ralrivia.app.ongineers.shared.Shared;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: a fresh backend replacement per test, the Facebook SDK started as the host starts it,
 * and a wait that idles the main looper until Retrofit's callbacks have arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Shared keeps the preferences of the first test's application in static fields; each test has its own.
        for (String name : new String[]{"preferences", "editor"}) {
            Field field = Shared.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        backend = BackendServer.start(0);
        APIHelper.BaseURL = "http://localhost:" + backend.port() + "/";
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.ralrivia.app.ongineers.FacebookInitProvider");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    protected static void await(BooleanSupplier done) {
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
        shadowOf(Looper.getMainLooper()).idle();
    }
}
