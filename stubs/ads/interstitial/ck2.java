package ads.interstitial;

import android.content.Context;

import d.f.b.a.a.y.b_2;

/** Stand-in for Mobile Ads' MobileAds entry point: hands out rewarded video ads. */
public class ck2 {
    private static final ck2 INSTANCE = new ck2();

    public static ck2 d() {
        return INSTANCE;
    }

    public b_2 a(Context context) {
        return new bh(context);
    }
}
