/*
 * Tests what the main, detail and web screens do once the static config is filled, without the
 * splash or the server. setUp copies fixed config rows into the splash's static arrays and starts
 * the main screen. Each test then drives it through clicks, drawer actions, key events and WebView
 * client calls, and follows started activities with App.next. The stub ad and analytics classes
 * are checked through the lines they write to Robolectric's log; log reads these lines and filter
 * narrows them.
 */
package com.belnebex.star.tv;

import static com.belnebex.star.tv.StarCricketTV_ActivityPrincipal.iads;
import static com.belnebex.star.tv.StarCricketTV_ActivityPrincipal.startapp_iads;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The main, detail and web screens' jobs, with the config set as the splash sets it. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Started in setUp only after the arrays are filled.
     */
    private StarCricketTV_ActivityPrincipal main;

    @Before
    public void setUp() throws Exception {
        App.reset();
        // Rows in the order admob, startapp, siteweb. AdMob: package name, interstitial ID, banner
        // ID, counter 2. StartApp: on, app ID, counter 3. Siteweb: site URL, rewards title,
        // rewards URL.
        String[][] config = {{"com.belnebex.star.tv", "inter-id", "banner-id", "2"}, {"1", "app-id", "3"},
                {"https://site.example/", "Daily rewards", "https://rewards.example/"}};
        // arraycopy fills only the first slots, so the rest stay null as App.reset left them.
        System.arraycopy(config[0], 0, StarCricketTV_ActivitySplash.mylinkAdmob, 0, config[0].length);
        System.arraycopy(config[1], 0, StarCricketTV_ActivitySplash.mylinkStartapp, 0, config[1].length);
        System.arraycopy(config[2], 0, StarCricketTV_ActivitySplash.mylinkSiteweb, 0, config[2].length);
        // The main screen reads its settings from the arrays when it starts, so they must be set
        // before this line.
        main = App.start(new Intent(RuntimeEnvironment.getApplication(), StarCricketTV_ActivityPrincipal.class));
    }

    private StarCricketTV_WebView openWebScreen() throws Exception {
        // The last tile opens the web screen. App.next starts that activity and returns it.
        main.findViewById(R.id.layout_webview).performClick();
        return App.next(main);
    }

    /** Lets the drawer's animation run: Robolectric's frames draw nothing, so one frame is drawn here. */
    private void settle() {
        // Idle first so posted animation steps run. Then draw the decor view into an off-screen
        // bitmap of its size, and idle again so the steps the draw triggers can finish. A decor
        // view with zero width or height would make createBitmap throw.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View decor = main.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Returns a new mutable list of the tag's messages, in logged order, so filter can remove
     * lines from it.
     */
    private static List<String> log(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void tilesOpenTheirScreens() throws Exception {
        // Tile n must show entry n-1 of both arrays, matching the 1-based what_btn; for example,
        // the third tile shows titles[2] and texts[2].
        String[] titles = main.getResources().getStringArray(R.array.detail_titles);
        String[] texts = main.getResources().getStringArray(R.array.detail_texts);
        int[] tiles = {R.id.layout_detail1, R.id.layout_detail2, R.id.layout_detail3, R.id.layout_detail4,
                R.id.layout_detail5, R.id.layout_detail6};
        for (int n = 1; n <= tiles.length; n++) {
            main.findViewById(tiles[n - 1]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // activity its own click started.
            Activity detail = App.next(main);
            assertEquals(titles[n - 1], ((TextView) detail.findViewById(R.id.detail_title)).getText().toString());
            assertEquals(texts[n - 1], ((TextView) detail.findViewById(R.id.detail_text)).getText().toString());
        }
        assertTrue(openWebScreen() instanceof StarCricketTV_WebView);
    }

    @Test
    public void drawerItemsOpenTheirScreensAndCloseTheDrawer() {
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        ViewGroup toolbar = (ViewGroup) main.findViewById(R.id.toolbar);
        // The navigation button is the toolbar's ImageButton child; clicking it opens the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // settle lets the opening finish before the drawer's state is checked.
        settle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        int[] items = {R.id.nav_menu1, R.id.nav_menu2, R.id.nav_menu3, R.id.nav_menu4, R.id.nav_menu5,
                R.id.nav_rewards, R.id.nav_likefb, R.id.nav_privacy, R.id.nav_share};
        List<Intent> started = new ArrayList<>();
        // Before each item is chosen, the drawer is reopened and settled. Choosing the item must
        // close the drawer, and the intent it starts is collected for the checks after the loop.
        for (int i = 0; i < items.length; i++) {
            drawer.openDrawer(GravityCompat.START);
            settle();
            ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(items[i], 0);
            settle();
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            started.add(shadowOf(main).getNextStartedActivity());
            // The first four menu items set what_btn to 1 through 4, the value the detail screen
            // turns into its entry.
            if (i < 4) {
                assertEquals(i + 1, StarCricketTV_ActivityPrincipal.what_btn);
            }
        }
        // Collected intents by index: 0 to 3 are detail screens, 4 is the web screen, 5 to 7 are
        // ACTION_VIEW for the rewards URL, the site URL and the privacy page, and 8 is the share
        // chooser.
        for (int i = 0; i < 4; i++) {
            assertEquals(StarCricketTV_ActivityDetail.class.getName(), started.get(i).getComponent().getClassName());
        }
        assertEquals(StarCricketTV_WebView.class.getName(), started.get(4).getComponent().getClassName());
        String[] urls = {"https://rewards.example/", "https://site.example/", "https://privacy.example/app"};
        for (int i = 0; i < urls.length; i++) {
            assertEquals(Intent.ACTION_VIEW, started.get(5 + i).getAction());
            assertEquals(urls[i], started.get(5 + i).getDataString());
        }
        // The share chooser's title is in EXTRA_TITLE. The intent it wraps in EXTRA_INTENT carries
        // text ending with details?id= and the package name.
        Intent share = started.get(8);
        assertEquals("Share with friends", share.getStringExtra(Intent.EXTRA_TITLE));
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("details?id=com.belnebex.star.tv"));
    }

    @Test
    public void backClosesTheDrawerThenAsksBeforeExiting() {
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        settle();
        // The first back press only closes the open drawer, so no dialog may exist yet.
        main.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With the drawer closed, back opens the exit dialog. Its negative button dismisses it and
        // leaves the activity running, while the positive button finishes the activity. Each click
        // is followed by an idle so its posted work runs first.
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit?", shadowOf(dialog).getMessage().toString());
        assertEquals(main.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
        assertEquals(R.drawable.ic_launcher, shadowOf(dialog).getIconId());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }

    @Test
    public void bannersGoIntoTheirLayouts() throws Exception {
        // Each screen must place one AdView first in adView and exactly one Banner in
        // banner_container. The log keeps lines from both screens, so exactly two banner loads
        // with the setUp banner ID are expected.
        for (Activity screen : new Activity[] {main, openWebScreen()}) {
            ViewGroup admob = screen.findViewById(R.id.adView);
            ViewGroup startapp = screen.findViewById(R.id.banner_container);
            assertTrue(admob.getChildAt(0) instanceof AdView);
            assertEquals(1, startapp.getChildCount());
            assertTrue(startapp.getChildAt(0) instanceof Banner);
        }
        assertEquals(List.of("would load banner ad banner-id", "would load banner ad banner-id"),
                filter(log("AdMob"), "would load banner"));
    }

    @Test
    public void interstitialsShowEachTimeTheCounterIsReached() throws Exception {
        // AdMob shows at every 2nd counted event, StartApp at every 3rd; opening the main screen was the 1st
        StarCricketTV_WebView web = openWebScreen();
        // The counters are read between steps, so a change in which events the screens count shows
        // up at the step that moved it. The show lines in the log give each network's total of
        // shown interstitials.
        assertEquals(1, iads);
        WebView view = (WebView) web.findViewById(R.id.myWebView);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://site.example/news");
        assertEquals(2, iads);
        assertEquals(1, startapp_iads);
        // setCanGoBack chooses the onKeyDown branch: true steps back in the page history, false
        // leaves the screen.
        shadowOf(view).setCanGoBack(true);
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(view).setCanGoBack(false);
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
        assertEquals(2, iads);
        assertEquals(3, startapp_iads);
        assertEquals(List.of("would show interstitial ad inter-id", "would show interstitial ad inter-id"),
                filter(log("AdMob"), "would show"));
        assertEquals(List.of("would show interstitial ad for app app-id"), filter(log("StartApp"), "would show"));

        // With both networks off, opening the web screen again must not move either counter.
        StarCricketTV_ActivityPrincipal.showadmobads = false;
        StarCricketTV_ActivityPrincipal.showstartappads = false;
        openWebScreen();
        assertEquals(2, iads);
        assertEquals(3, startapp_iads);
    }

    private static List<String> filter(List<String> lines, String start) {
        // Removes in place every line not starting with the prefix and returns the same list.
        lines.removeIf(line -> !line.startsWith(start));
        return lines;
    }

    @Test
    public void webScreenShowsTheSiteAndFollowsLinks() throws Exception {
        StarCricketTV_WebView web = openWebScreen();
        WebView view = (WebView) web.findViewById(R.id.myWebView);
        ShadowWebView shadow = shadowOf(view);
        // The web screen loads the site URL, turns JavaScript on and registers the analytics
        // bridge under the name AnalyticsWebInterface, which is the name a page's script calls it
        // by.
        assertEquals("https://site.example/", shadow.getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertTrue(shadow.getJavascriptInterface("AnalyticsWebInterface") instanceof AnalyticsWebInterface);
        // The client returns true for a link and loads it in the same WebView, so the last loaded
        // URL becomes that link.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "https://site.example/news"));
        assertEquals("https://site.example/news", shadow.getLastLoadedUrl());

        shadow.setCanGoBack(true);
        // Back with history counts as handled: it calls goBack once and does not finish. Back
        // without history finishes the screen, and no toast appears.
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(web.isFinishing());
        shadow.setCanGoBack(false);
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());

        // With no site URL in the first slot, opening the web screen shows a connection toast
        // instead.
        StarCricketTV_ActivitySplash.mylinkSiteweb[0] = null;
        openWebScreen();
        assertEquals("Please check your connection and try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void analyticsLogsTheScreensAndThePagesEvents() throws Exception {
        // Three events are expected, in this order: select_content with item_name StarCricketTV
        // for the main screen started in setUp, select_content with item_name WebView for the web
        // screen, then the page's level_up with its string, long and double values.
        WebView view = (WebView) openWebScreen().findViewById(R.id.myWebView);
        ((AnalyticsWebInterface) shadowOf(view).getJavascriptInterface("AnalyticsWebInterface"))
                .logEvent("level_up", "{\"character\":\"bat\",\"level\":3,\"score\":1.5}");
        List<String> events = log("FirebaseAnalytics");
        assertEquals(3, events.size());
        assertTrue(events.get(0).startsWith("event select_content") && events.get(0).contains("item_name=StarCricketTV"));
        assertTrue(events.get(1).startsWith("event select_content") && events.get(1).contains("item_name=WebView"));
        // A Bundle does not keep insertion order, so each parameter is matched with contains
        // rather than by position.
        for (String param : new String[] {"character=bat", "level=3", "score=1.5"}) {
            assertTrue(events.get(2), events.get(2).startsWith("event level_up") && events.get(2).contains(param));
        }
    }
}
