package ads.interstitial;

import android.content.Context;

/** Stand-in for the Mobile Ads SDK's interstitial show action. */
public interface AdShowAction {
    void showInterstitial(boolean isAutoShow, Context context);
}
