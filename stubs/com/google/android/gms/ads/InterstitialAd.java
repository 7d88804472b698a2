// Stand-in for the AdMob SDK's interstitial ad (the SDK is not served here): it fetches nothing, logs what it
// would load and show, and reports the load as done to its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.i("AdMob", "would load interstitial ad " + adUnitId);
        if (listener != null) {
            // Calls back at once; the SDK loads asynchronously.
            listener.onAdLoaded();
        }
    }

    public void show() {
        Log.i("AdMob", "would show interstitial ad " + adUnitId);
    }
}
