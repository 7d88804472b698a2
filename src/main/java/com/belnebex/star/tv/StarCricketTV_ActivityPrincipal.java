/*
 * Main screen of the app: it applies the remote ad and website settings that the splash screen
 * stored in its static arrays, then shows ad banners and interstitials and routes taps to the
 * detail, web view and external screens. The settings are copied into static fields here so that
 * later instances in the same process see them and keep the interstitial counters running. Six
 * tiles and the navigation drawer share one routing scheme: a static selection number is set, then
 * the detail screen is started. The back key either closes the drawer or asks before finishing the
 * activity.
 */
package com.belnebex.star.tv;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class StarCricketTV_ActivityPrincipal extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Filled from the splash arrays in onCreate; while no matching configuration arrives they keep
     * these defaults, so no ads of that kind are shown.
     */
    public static boolean showadmobads = false;
    public static String MyAdmob_INTERSTITIAL_ID = "";
    public static String MyAdmob_Banner_ID = "";
    public static String Ads_Counter = "";
    public static int adscounter = 2;
    /**
     * Counts onCreate calls toward the next interstitial; being static, it survives across
     * instances of this activity in the same process.
     */
    static int iads = 1;
    public static boolean showstartappads = false;
    public static String StartApp_ID = "";
    public static String StartApp_Counter = "";
    public static int startapp_adscounter = 2;
    static int startapp_iads = 1;
    /**
     * Selection number 1 to 6 for the detail screen, passed through this static field rather than
     * an Intent extra; the web view entries leave it unchanged.
     */
    static int what_btn = 0;
    public static String MySiteWeb = "";
    public static String mytextrewards;
    public static String mysiterewards;

    String myappPackageName;
    AdView adView;
    MyAdds add;
    private DrawerLayout drawer;
    private FirebaseAnalytics mFirebaseAnalytics;
    LinearLayout admoblayout;
    LinearLayout startapplayout;
    LinearLayout layout_detail1,layout_detail2,layout_detail3,layout_detail4,layout_detail5,layout_detail6;
    LinearLayout layout_webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.starcrickettv_layoutprincipal);
        setContentView(R.layout.starcrickettv_nav_main);
//set Analytics Tracker
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // An analytics event with fixed item values is logged on every creation of this activity.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "10");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "StarCricketTV");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "StarCricketTV_App");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        admoblayout=(LinearLayout) findViewById(R.id.adView );
        startapplayout=(LinearLayout) findViewById(R.id.banner_container );

        adView = new AdView(this);
        add = new MyAdds(this);

        myappPackageName=getPackageName();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // Index 0 is still null when the splash fetch failed or had not finished before this
        // screen opened, so the user is asked to check the connection.
        if (StarCricketTV_ActivitySplash.mylinkAdmob[0] != null) {
            if (StarCricketTV_ActivitySplash.mylinkAdmob[0].equals(getApplicationContext().getPackageName())) {

                showadmobads = true;
                MyAdmob_INTERSTITIAL_ID = StarCricketTV_ActivitySplash.mylinkAdmob[1];
                MyAdmob_Banner_ID = StarCricketTV_ActivitySplash.mylinkAdmob[2];
                Ads_Counter = StarCricketTV_ActivitySplash.mylinkAdmob[3];
                try {
                    adscounter=Integer.parseInt(Ads_Counter);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        else {
            //no internet
            Toast.makeText(getApplicationContext(), "Please check your internet connection and try again", Toast.LENGTH_LONG).show();
        }


        if (StarCricketTV_ActivitySplash.mylinkStartapp[0] != null) {
            if (Integer.parseInt(StarCricketTV_ActivitySplash.mylinkStartapp[0])==1) {

                showstartappads = true;
                StartApp_ID = StarCricketTV_ActivitySplash.mylinkStartapp[1];
                StartApp_Counter = StarCricketTV_ActivitySplash.mylinkStartapp[2];
                try {
                    startapp_adscounter=Integer.parseInt(StartApp_Counter);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                StartAppSDK.init(this, StartApp_ID, true);

            }
        }

        //Check Site Web
        if(StarCricketTV_ActivitySplash.mylinkSiteweb[0]!=null) {
        MySiteWeb=StarCricketTV_ActivitySplash.mylinkSiteweb[0];

            //disable/enable menu Rewards
            if (StarCricketTV_ActivitySplash.mylinkSiteweb[1] == null || StarCricketTV_ActivitySplash.mylinkSiteweb[1].equals("")
                    || StarCricketTV_ActivitySplash.mylinkSiteweb[2] == null) {

                HideMenuItemInNavMenuDrawer();

            } else {

                // Kept static because onNavigationItemSelected later opens mysiterewards.
                mytextrewards=StarCricketTV_ActivitySplash.mylinkSiteweb[1];
                mysiterewards=StarCricketTV_ActivitySplash.mylinkSiteweb[2];
                ModifyTitleMenuItemInNavMenuDrawer(mytextrewards);
            }

        }
        else
        {

            //disable option in navigation menu
            HideMenuItemInNavMenuDrawer();

        }


        // Interstitial rhythm, for example with adscounter 3: iads goes 1 to 2, then 2 to 3, and
        // on the third creation it matches, an ad is shown and iads is reset to 1. So one creation
        // in every three shows an ad.
        if (showadmobads) {

            add.showBannerAdds(adView, admoblayout, MyAdmob_Banner_ID);

            //logic for show interstitial ads

            if (iads == adscounter) {

                add.showInterstitialAdds(MyAdmob_INTERSTITIAL_ID);
                iads = 1;
            } else {

                iads++;
            }

        }

        if (showstartappads) {

            StartAppSDK.init(this, StartApp_ID, true);

            // A banner is added only when the container is empty, so it never holds a second one.
            if (startapplayout!= null && startapplayout.getChildCount() < 1) {

                Banner banner = new Banner(this);
                LinearLayout.LayoutParams bannerParameters = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                startapplayout.addView(banner, bannerParameters);

            }

            //logic for show interstitial ads

            if (startapp_iads == startapp_adscounter) {
                // Same counting rule as the first network, using its own counter and frequency.
                StartAppAd.showAd(this);
                startapp_iads = 1;
            } else {

                startapp_iads++;
            }

        }



        // Tiles 1 to 6 each store their number in what_btn and then open the detail screen. The
        // web view tile sets nothing.
        layout_detail1 = (LinearLayout) findViewById(R.id.layout_detail1);
        layout_detail1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                what_btn = 1;
                Intent intent = new Intent(StarCricketTV_ActivityPrincipal.this, StarCricketTV_ActivityDetail.class);
                startActivity(intent);
            }
        });

        layout_detail2 = (LinearLayout) findViewById(R.id.layout_detail2);
        layout_detail2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                what_btn = 2;
                Intent intent = new Intent(StarCricketTV_ActivityPrincipal.this, StarCricketTV_ActivityDetail.class);
                startActivity(intent);
            }
        });

        layout_detail3 = (LinearLayout) findViewById(R.id.layout_detail3);
        layout_detail3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                what_btn = 3;
                Intent intent = new Intent(StarCricketTV_ActivityPrincipal.this, StarCricketTV_ActivityDetail.class);
                startActivity(intent);
            }
        });

        layout_detail4 = (LinearLayout) findViewById(R.id.layout_detail4);
        layout_detail4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                what_btn = 4;
                Intent intent = new Intent(StarCricketTV_ActivityPrincipal.this, StarCricketTV_ActivityDetail.class);
                startActivity(intent);
            }
        });

        layout_webview = (LinearLayout) findViewById(R.id.layout_webview);
        layout_webview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StarCricketTV_ActivityPrincipal.this, StarCricketTV_WebView.class);
                startActivity(intent);
            }
        });

        layout_detail5 = (LinearLayout) findViewById(R.id.layout_detail5);
        layout_detail5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                what_btn = 5;
                Intent intent = new Intent(StarCricketTV_ActivityPrincipal.this, StarCricketTV_ActivityDetail.class);
                startActivity(intent);
            }
        });

        layout_detail6 = (LinearLayout) findViewById(R.id.layout_detail6);
        layout_detail6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                what_btn = 6;
                Intent intent = new Intent(StarCricketTV_ActivityPrincipal.this, StarCricketTV_ActivityDetail.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onBackPressed() {

        // The first back press closes an open drawer; only when the drawer is closed does back
        // offer to exit.
        if (drawer.isDrawerOpen(GravityCompat.START)) {

            drawer.closeDrawer(GravityCompat.START);

        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(R.string.app_name);
            builder.setIcon(R.drawable.ic_launcher);
            // Not cancelable, so back or an outside tap cannot dismiss it; only Yes (finish) or No
            // (cancel) closes it.
            builder.setMessage("Do you want to exit?")
                    .setCancelable(false)
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    finish();

                                }
                            })
                    .setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

            AlertDialog alert = builder.create();
            alert.show();

        }
    }

    @SuppressWarnings("StatementWithEmptyBody")

    //Modify title menuitem
    private void ModifyTitleMenuItemInNavMenuDrawer(String MenuItemTitle){

        // Renames the rewards drawer entry to the remote title and registers this activity as the
        // drawer listener. It assumes the menu contains nav_rewards.
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        navigationView.setNavigationItemSelectedListener(this);

        Menu menu = navigationView.getMenu();

        MenuItem nav_rewards = menu.findItem(R.id.nav_rewards);

        nav_rewards.setTitle(MenuItemTitle);

        navigationView.invalidate();

    }

    //Hide Menu Item
    private void HideMenuItemInNavMenuDrawer(){

        // Hides the rewards entry and also registers the drawer listener, which the other drawer
        // entries still need.
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        navigationView.setNavigationItemSelectedListener(this);

        Menu menu = navigationView.getMenu();

        MenuItem nav_rewards = menu.findItem(R.id.nav_rewards);

        nav_rewards.setVisible(false);

        navigationView.invalidate();

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_rewards) {

            Intent webIntent3 = new Intent(Intent.ACTION_VIEW, Uri.parse(mysiterewards));
            startActivity(webIntent3);

        }else if (id == R.id.nav_menu1) {
            what_btn = 1;
            Intent intent = new Intent(StarCricketTV_ActivityPrincipal.this, StarCricketTV_ActivityDetail.class);
            startActivity(intent);
        }else if (id == R.id.nav_menu2) {
            what_btn = 2;
            Intent intent = new Intent(StarCricketTV_ActivityPrincipal.this, StarCricketTV_ActivityDetail.class);
            startActivity(intent);
        }else if (id == R.id.nav_menu3) {
            what_btn = 3;
            Intent intent = new Intent(StarCricketTV_ActivityPrincipal.this, StarCricketTV_ActivityDetail.class);
            startActivity(intent);
        }else if (id == R.id.nav_menu4) {
            what_btn = 4;
            Intent intent = new Intent(StarCricketTV_ActivityPrincipal.this, StarCricketTV_ActivityDetail.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_menu5) {

            // Same destination as the web view tile, and like it, this leaves what_btn unchanged.
            Intent intent = new Intent(StarCricketTV_ActivityPrincipal.this, StarCricketTV_WebView.class);
            startActivity(intent);

        }
        else if (id == R.id.nav_likefb) {

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MySiteWeb));
            startActivity(intent);
        }

        else if (id == R.id.nav_privacy) {
            String url = "https://privacy.example/app";
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);

        }

        else if (id == R.id.nav_share) {

            // The shared text ends with a store link built from this app's package name, so it
            // follows the installed package.
            String packageName = getPackageName(); //package name of the app
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_TEXT,
                    "Latest News And Updates of Cricket!" + "\n\nhttp://play.google.com/store/apps/details?id=" + packageName);
            startActivity(Intent.createChooser(intent, "Share with friends"));

        }

        // Every handled or unhandled item closes the drawer, and returning true marks the item as
        // selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
