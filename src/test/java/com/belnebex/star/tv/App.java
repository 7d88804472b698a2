package com.belnebex.star.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;

import example.config.ConfigServer;

/** Runs the app as its host does: the manifest's launcher activity first, then each activity that an intent names. */
final class App {

    /** Gives the static fields the values that a new process starts with. */
    static void reset() {
        Arrays.fill(StarCricketTV_ActivitySplash.mylinkAdmob, null);
        Arrays.fill(StarCricketTV_ActivitySplash.mylinkStartapp, null);
        Arrays.fill(StarCricketTV_ActivitySplash.mylinkSiteweb, null);
        StarCricketTV_ActivityPrincipal.showadmobads = false;
        StarCricketTV_ActivityPrincipal.showstartappads = false;
        StarCricketTV_ActivityPrincipal.adscounter = 2;
        StarCricketTV_ActivityPrincipal.startapp_adscounter = 2;
        StarCricketTV_ActivityPrincipal.iads = 1;
        StarCricketTV_ActivityPrincipal.startapp_iads = 1;
    }

    private static ServerSocket server;

    /** Starts the launcher activity, with the config server serving the folder. */
    static Activity splash(String configFolder) throws Exception {
        // Closing the previous server frees its port and ends its accept loop.
        if (server != null) {
            server.close();
        }
        server = ConfigServer.start(configFolder);
        // Every HTTPS connection this JVM opens now goes through the server as its proxy, whatever
        // host it names.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(ConfigServer.context().getSocketFactory()); // trusts its certificate
        Context context = RuntimeEnvironment.getApplication();
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Starts the activity that the given one asks for, once it has asked (a splash takes its time). */
    static <T extends Activity> T next(Activity from) throws Exception {
        // Waits at most 150 × 100 ms = 15 s; after that getNextStartedActivity gives null and
        // start throws.
        for (int i = 0; i < 150 && shadowOf(from).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
        }
        // Runs what the main looper has queued before the next activity is built.
        ShadowLooper.idleMainLooper();
        return start(shadowOf(from).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) throws Exception {
        // Needs an explicit intent: one without a component throws here.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
