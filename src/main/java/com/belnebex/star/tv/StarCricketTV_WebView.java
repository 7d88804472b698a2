/*
 * Displays a web page in a WebView framed by AdMob and StartApp banner ads, and shows
 * interstitials from both networks at a paced rate. Pacing uses static counters held in
 * StarCricketTV_ActivityPrincipal, so they carry over between this and other screens. Opening this
 * screen, following a link inside the page, stepping back through page history and leaving the
 * screen each advance them. On opening, a Firebase select-content event is logged, the page at
 * MySiteWeb loads with JavaScript enabled, and a script bridge for analytics is attached.
 */
package com.belnebex.star.tv;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import static com.belnebex.star.tv.StarCricketTV_ActivityPrincipal.MyAdmob_INTERSTITIAL_ID;
import static com.belnebex.star.tv.StarCricketTV_ActivityPrincipal.MySiteWeb;
import static com.belnebex.star.tv.StarCricketTV_ActivityPrincipal.adscounter;
import static com.belnebex.star.tv.StarCricketTV_ActivityPrincipal.iads;
import static com.belnebex.star.tv.StarCricketTV_ActivityPrincipal.showadmobads;
import static com.belnebex.star.tv.StarCricketTV_ActivityPrincipal.showstartappads;
import static com.belnebex.star.tv.StarCricketTV_ActivityPrincipal.startapp_adscounter;
import static com.belnebex.star.tv.StarCricketTV_ActivityPrincipal.startapp_iads;

public class StarCricketTV_WebView extends AppCompatActivity {

    private static final String TAG = "StarCricketTV_WebView";
    WebView wv;
    AdView adView;
    MyAdds add;
    LinearLayout admoblayout;
    LinearLayout startapplayout;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.starcrickettv_layoutwebview);

        admoblayout=(LinearLayout) findViewById(R.id.adView);
        startapplayout=(LinearLayout) findViewById(R.id.banner_container);

        adView = new AdView(this);
        add = new MyAdds(this);

        if(StarCricketTV_ActivityPrincipal.showadmobads==true) {
            // banner admob
            add.showBannerAdds(adView,admoblayout,StarCricketTV_ActivityPrincipal.MyAdmob_Banner_ID);

            // interstitial admob
            if (StarCricketTV_ActivityPrincipal.iads == StarCricketTV_ActivityPrincipal.adscounter) {
                add.showInterstitialAdds(StarCricketTV_ActivityPrincipal.MyAdmob_INTERSTITIAL_ID);
                StarCricketTV_ActivityPrincipal.iads=1;
            } else {
                StarCricketTV_ActivityPrincipal.iads++;
            }
        }

        if(StarCricketTV_ActivityPrincipal.showstartappads==true){
            // banner startApp
            StartAppSDK.init(this, StarCricketTV_ActivityPrincipal.StartApp_ID, true);
            // The banner is added only into an existing, empty container, so a view already
            // present there is not joined by a second banner.
            if( (startapplayout != null) && (startapplayout.getChildCount() < 1) ){
                Banner startAppBanner = new Banner(this);
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                startapplayout.addView(startAppBanner, params);
            }

            // interstitial startApp
            if (StarCricketTV_ActivityPrincipal.startapp_iads == StarCricketTV_ActivityPrincipal.startapp_adscounter) {
                StartAppAd.showAd(this);
                StarCricketTV_ActivityPrincipal.startapp_iads=1;
            } else {
                StarCricketTV_ActivityPrincipal.startapp_iads++;
            }
        }

        // analytics tracking
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        /** Send click content */
        Bundle bundle = new Bundle();
        // These fixed values identify this screen in the select-content event logged each time the
        // activity is created.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "5");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "WebView");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "WebView_App");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        // End analytics tracking

        wv = (WebView) findViewById(R.id.myWebView);
        wv.loadUrl(MySiteWeb);
        wv.getSettings().setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The bridge appears to page scripts as a global object named AnalyticsWebInterface.
            // It is added only from API 17, where only methods marked @JavascriptInterface are
            // reachable from the page.
            wv.addJavascriptInterface(new AnalyticsWebInterface(this), "AnalyticsWebInterface");
        } else {
            Log.w(TAG, "Not adding JavaScriptInterface, API Version: " + Build.VERSION.SDK_INT);
        }

        // A null first entry in the splash screen's link array only triggers a warning toast; the
        // WebView above still loads MySiteWeb.
        if(StarCricketTV_ActivitySplash.mylinkSiteweb[0]==null){
            Toast.makeText(getApplicationContext(),"Please check your connection and try again",Toast.LENGTH_LONG).show();
        }

        // Returning true after loading the URL in the same view keeps every link inside this
        // WebView, and each such navigation advances both interstitial counters.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // admob ads

                if(showadmobads==true) {
                    if (iads == adscounter) {
                        add.showInterstitialAdds(MyAdmob_INTERSTITIAL_ID);
                        iads=1;
                    } else {
                        iads++;
                    }
                }

                // startApp ads

                if(showstartappads==true){
                    StartAppSDK.init(StarCricketTV_WebView.this, StarCricketTV_ActivityPrincipal.StartApp_ID, true);
                    if (startapp_iads == startapp_adscounter) {
                        StartAppAd.showAd(StarCricketTV_WebView.this);
                        startapp_iads=1;
                    } else {
                        startapp_iads++;
                    }
                }

                view.loadUrl(url);
                return true;
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here. Inside the page history it steps back and counts as an ad
        // event; at the first page it falls through to onBackPressed.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (wv.canGoBack()) {
                wv.goBack();

                // admob ads

                if(showadmobads==true) {
                    if (iads == adscounter) {
                        add.showInterstitialAdds(MyAdmob_INTERSTITIAL_ID);
                        iads=1;
                    } else {
                        iads++;
                    }
                }

                // startApp ads

                if(showstartappads==true){
                    StartAppSDK.init(StarCricketTV_WebView.this, StarCricketTV_ActivityPrincipal.StartApp_ID, true);
                    if (startapp_iads == startapp_adscounter) {
                        StartAppAd.showAd(StarCricketTV_WebView.this);
                        startapp_iads=1;
                    } else {
                        startapp_iads++;
                    }
                }

            } else {
                // onBackPressed advances the counters itself, so this path counts once, not twice.
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Leaving the screen counts as one more ad event on both networks before the default handling
     * closes the activity.
     */
    @Override
    public void onBackPressed() {

        // admob ads

        if(showadmobads==true) {
            if (iads == adscounter) {
                add.showInterstitialAdds(MyAdmob_INTERSTITIAL_ID);
                iads = 1;
            } else {
                iads++;
            }
        }

        // startApp ads

        if(showstartappads==true){
            StartAppSDK.init(StarCricketTV_WebView.this, StarCricketTV_ActivityPrincipal.StartApp_ID, true);
            if (startapp_iads == startapp_adscounter) {
                StartAppAd.showAd(this);
                startapp_iads=1;
            } else {
                startapp_iads++;
            }
        }


        super.onBackPressed();
    }

    private class VideoWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return false;
        }
    }


}
