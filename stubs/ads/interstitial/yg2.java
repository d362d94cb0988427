package ads.interstitial;

import android.content.Context;

/** Stand-in for Mobile Ads' ad request parcel factory. */
public class yg2 {
    public static xg2 a(Context context, zj2 request) {
        return new xg2();
    }
}
