/*
 * Prints lines instead of asserting anything. It needs App.reset first because the config lives in
 * static fields. It reads every drawer item, whatever the menu's size, and marks the hidden ones.
 */
package com.belnebex.star.tv;

import static com.belnebex.star.tv.StarCricketTV_ActivityPrincipal.*;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start here: runs it under Robolectric from its launcher activity, with the stand-in config server serving
 * the folder that -Dconfig.dir names (stubs/config by default), and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        App.reset();
        StarCricketTV_ActivityPrincipal main = App.next(App.splash(System.getProperty("config.dir", "stubs/config")));
        System.out.println("Toolbar: " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        for (int id : new int[] {R.id.layout_detail1, R.id.layout_detail2, R.id.layout_detail3, R.id.layout_detail4,
                R.id.layout_detail5, R.id.layout_detail6, R.id.layout_webview}) {
            // Each tile must be a ViewGroup whose first child is a TextView; any other layout
            // makes these casts throw and the run fail.
            System.out.println("Tile: " + ((TextView) ((ViewGroup) main.findViewById(id)).getChildAt(0)).getText());
        }
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Drawer item: " + menu.getItem(i).getTitle() + (menu.getItem(i).isVisible() ? "" : " (hidden)"));
        }
        // The IDs and counters are printed only for a network that is on; otherwise the line just
        // says off.
        System.out.println("AdMob ads: " + (showadmobads ? "on, interstitial " + MyAdmob_INTERSTITIAL_ID
                + ", banner " + MyAdmob_Banner_ID + ", counter " + adscounter : "off"));
        System.out.println("StartApp ads: " + (showstartappads ? "on, app " + StartApp_ID + ", counter " + startapp_adscounter : "off"));
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }
}
