// Stand-in for the StartApp SDK's set-up (the SDK is not served here): it keeps the app id for the other stand-ins.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    public static String appId;

    public static void init(Context context, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
    }
}
