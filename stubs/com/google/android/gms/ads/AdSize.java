// Stand-in for the AdMob SDK's ad size (the SDK is not served here).
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();
}
