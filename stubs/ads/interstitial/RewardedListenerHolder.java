package ads.interstitial;

import d.f.b.a.a.y.c_2;

/** Stand-in for Mobile Ads' rewarded ad listener adapter: b is the app's listener. */
public class RewardedListenerHolder {
    public c_2 b;
}
