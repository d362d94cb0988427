package ads.interstitial;

/** Stand-in for Mobile Ads' interstitial ad controller; e is its ad service. */
public class dk2 {
    public ng e;
}
