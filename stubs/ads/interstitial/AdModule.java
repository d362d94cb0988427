package ads.interstitial;

/** Stand-in for the Mobile Ads SDK's ad dependency module. */
public class AdModule {
}
