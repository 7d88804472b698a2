// Stand-in for the StartApp SDK's banner (the SDK is not served here): a plain View that logs what it would load.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.startapp.android.publish.adsCommon.StartAppSDK;

public class Banner extends View {

    public Banner(Context context) {
        super(context);
        Log.i("StartApp", "would load banner ad for app " + StartAppSDK.appId);
    }
}
