/*
 * Tests the path from the config server to the main screen's settings. Each test resets the static
 * config first. Most tests then serve a folder through App.splash and follow the splash to the
 * main screen; one fills the static arrays by hand and starts the main screen directly. The
 * asserts read the splash's static arrays, the main screen's static fields and the drawer's
 * rewards item.
 */
package com.belnebex.star.tv;

import static com.belnebex.star.tv.StarCricketTV_ActivitySplash.mylinkAdmob;
import static com.belnebex.star.tv.StarCricketTV_ActivitySplash.mylinkSiteweb;
import static com.belnebex.star.tv.StarCricketTV_ActivitySplash.mylinkStartapp;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** The splash reads the config from the server, and the main screen turns it into its settings. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    /**
     * A fresh root for each test. mainScreenWith writes the files under its apps/cricket2
     * subfolder, the path below the served root where the splash is expected to request them.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // The state under test is static and outlives each activity, so without this reset one
        // test's config would carry into the next.
        App.reset();
    }

    private static MenuItem rewards(Activity main) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_rewards);
    }

    /** Serves the three files with the given contents, and runs the app up to its main screen. */
    private Activity mainScreenWith(String admob, String startapp, String siteweb) throws Exception {
        File dir = folder.newFolder("apps", "cricket2");
        Files.writeString(new File(dir, "admob.txt").toPath(), admob);
        Files.writeString(new File(dir, "startapp.txt").toPath(), startapp);
        Files.writeString(new File(dir, "siteweb.txt").toPath(), siteweb);
        // splash closes any earlier server and serves the temporary root. next waits for the
        // splash to ask for the main screen, then starts it.
        return App.next(App.splash(folder.getRoot().getPath()));
    }

    @Test
    public void splashReadsTheConfigThenOpensTheMainScreen() throws Exception {
        // A relative path, resolved against the working directory the tests run from.
        Activity splash = App.splash("stubs/config");
        // Back is ignored during the splash: the activity must still be running afterwards.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());

        assertTrue(App.next(splash) instanceof StarCricketTV_ActivityPrincipal);
        // Once it has started the main screen, the splash finishes itself.
        assertTrue(splash.isFinishing());
        // Copying one slot past the file's lines also checks that this slot stays null. Four lines
        // must fill indexes 0 to 3 and nothing more.
        assertArrayEquals(new String[] {"com.belnebex.star.tv", "ca-app-pub-0000000000000000/1111111111",
                "ca-app-pub-0000000000000000/2222222222", "3", null}, Arrays.copyOf(mylinkAdmob, 5));
        assertArrayEquals(new String[] {"1", "200000001", "2", null}, Arrays.copyOf(mylinkStartapp, 4));
        assertArrayEquals(new String[] {"https://site.example/", "Daily rewards", "https://rewards.example/", null},
                Arrays.copyOf(mylinkSiteweb, 4));
    }

    @Test
    public void mainScreenTakesItsSettingsFromTheConfig() throws Exception {
        Activity main = App.next(App.splash("stubs/config"));
        assertTrue(StarCricketTV_ActivityPrincipal.showadmobads);
        assertEquals("ca-app-pub-0000000000000000/1111111111", StarCricketTV_ActivityPrincipal.MyAdmob_INTERSTITIAL_ID);
        assertEquals("ca-app-pub-0000000000000000/2222222222", StarCricketTV_ActivityPrincipal.MyAdmob_Banner_ID);
        assertEquals(3, StarCricketTV_ActivityPrincipal.adscounter);
        assertTrue(StarCricketTV_ActivityPrincipal.showstartappads);
        assertEquals("200000001", StarCricketTV_ActivityPrincipal.StartApp_ID);
        assertEquals(2, StarCricketTV_ActivityPrincipal.startapp_adscounter);
        assertEquals("200000001", StartAppSDK.appId);
        assertEquals("https://site.example/", StarCricketTV_ActivityPrincipal.MySiteWeb);
        assertEquals("Daily rewards", rewards(main).getTitle().toString());
        assertTrue(rewards(main).isVisible());
    }

    @Test
    public void filesWithoutFinalNewlineGiveCleanValues() throws Exception {
        // Files without a trailing newline. The last values 4, 2 and the rewards URL must arrive
        // whole. An empty second line in siteweb.txt leaves rewards hidden, and a first startapp
        // line of 0 turns StartApp off.
        Activity main = mainScreenWith("com.belnebex.star.tv\ni-id\nb-id\n4", "0\ns-id\n2",
                "https://site.example/\n\nhttps://rewards.example/");
        assertEquals(4, StarCricketTV_ActivityPrincipal.adscounter);
        assertEquals("https://rewards.example/", mylinkSiteweb[2]);
        assertFalse(StarCricketTV_ActivityPrincipal.showstartappads);
        assertFalse(rewards(main).isVisible());
    }

    @Test
    public void shortFilesKeepTheDefaultCountersAndHideRewards() throws Exception {
        // Each file stops after a newline, before its counter or rewards lines. The counters keep
        // the value 2 that App.reset gives them, rewards stay hidden, and a first line of 1 still
        // turns StartApp on.
        Activity main = mainScreenWith("com.belnebex.star.tv\ni-id\nb-id\n", "1\ns-id\n", "https://site.example/\n");
        assertEquals(2, StarCricketTV_ActivityPrincipal.adscounter);
        assertTrue(StarCricketTV_ActivityPrincipal.showstartappads);
        assertEquals(2, StarCricketTV_ActivityPrincipal.startapp_adscounter);
        assertFalse(rewards(main).isVisible());
    }

    @Test
    public void admobNeedsTheAppsPackageName() throws Exception {
        // Config set by hand, with no server. A package name other than the app's keeps AdMob off
        // even though a counter is present.
        mylinkAdmob[0] = "com.other.app";
        mylinkAdmob[3] = "3";
        App.start(new Intent(RuntimeEnvironment.getApplication(), StarCricketTV_ActivityPrincipal.class));
        assertFalse(StarCricketTV_ActivityPrincipal.showadmobads);
    }

    @Test
    public void withoutConfigTheMainScreenWarnsAndStillWorks() throws Exception {
        // The empty root has no files, so the server answers 404 to each request.
        Activity main = App.next(App.splash(folder.getRoot().getPath()));
        assertEquals("Please check your internet connection and try again", ShadowToast.getTextOfLatestToast());
        assertFalse(StarCricketTV_ActivityPrincipal.showadmobads);
        assertFalse(StarCricketTV_ActivityPrincipal.showstartappads);
        // No view is added to the banner layout while AdMob is off.
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.adView)).getChildCount());
        assertFalse(rewards(main).isVisible());
        // The tiles still work without config: the first one starts the detail screen.
        main.findViewById(R.id.layout_detail1).performClick();
        assertTrue(App.next(main) instanceof StarCricketTV_ActivityDetail);
    }
}
