// Stand-in for the StartApp SDK's interstitial (the SDK is not served here): it logs what it would show.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {

    public static void showAd(Context context) {
        Log.i("StartApp", "would show interstitial ad for app " + StartAppSDK.appId);
    }
}
