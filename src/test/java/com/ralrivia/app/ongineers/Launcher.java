/*
 * A runnable harness rather than a check: it asserts nothing, finds the launcher activity through
 * the manifest instead of naming it, lets the splash schedule its next screen, then builds that
 * screen with the same intent. The backend port comes from the backend.port system property,
 * defaulting to 8080. The server is stopped only if the run reaches the end.
 */
package com.ralrivia.app.ongineers;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.facebook.internal.FacebookInitProvider;
import com.ralrivia.app.ongineers.Utils.APIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the host would: the backend replacement, the Facebook SDK's init provider, then the
 * manifest's MAIN/LAUNCHER activity; lets the splash delay pass and prints the screen it reached.
 * Run: mvn -B test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        BackendServer backend = BackendServer.start(Integer.getInteger("backend.port", 8080));
        APIHelper.BaseURL = "http://localhost:" + backend.port() + "/";
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.ralrivia.app.ongineers.FacebookInitProvider");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        // If the manifest has no launcher entry, resolveActivity returns null and the run fails at
        // this line.
        Activity splash = start(main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
        // Four seconds of looper time; if the splash has not started another activity by then,
        // getNextStartedActivity returns null and start fails.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Activity reached = start(shadowOf(splash).getNextStartedActivity());
        System.out.println("Started " + splash.getClass().getSimpleName() + ", reached " + reached.getClass().getSimpleName());
        backend.stop();
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Started intents carry an explicit component, so its class name can be loaded and built
        // with the intent and its extras.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
