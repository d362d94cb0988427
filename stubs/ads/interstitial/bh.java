package ads.interstitial;

import android.content.Context;

import d.f.b.a.a.y.b_2;

/** Stand-in for Mobile Ads' rewarded video ad: its service (a), context (b), lock (c), listener (d). */
public class bh implements b_2 {
    public ng a = new ng();
    public Context b;
    public final Object c = new Object();
    public final RewardedListenerHolder d = new RewardedListenerHolder();

    public bh(Context context) {
        b = context;
    }
}
