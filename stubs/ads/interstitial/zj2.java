package ads.interstitial;

/** Stand-in for Mobile Ads' ad request data. */
public class zj2 {
}
