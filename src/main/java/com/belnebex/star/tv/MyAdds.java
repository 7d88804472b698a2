/*
 * Wraps the two AdMob formats the screens use. A banner is sized, given its unit ID, added to a
 * caller's layout and loaded. An interstitial is created on the stored Context and shown from its
 * own load callback.
 */
package com.belnebex.star.tv;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MyAdds {

    private Context context;

    public MyAdds(Context context) {
        this.context = context;
    }

    // Puts the banner into the layout and loads it.
    public void showBannerAdds(AdView adView, LinearLayout layout, String bannerId) {
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(bannerId);
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    // Loads an interstitial and shows it once it is loaded.
    public void showInterstitialAdds(String interstitialId) {
        // Each call builds a new InterstitialAd, so nothing is shared between calls.
        final InterstitialAd interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(interstitialId);
        // The ad is shown only when onAdLoaded fires, so a load that never completes shows
        // nothing.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitial.show();
            }
        });
        interstitial.loadAd(new AdRequest.Builder().build());
    }
}
