package ads.interstitial;

/** Stand-in for Mobile Ads' ad request parcel. */
public class xg2 {
}
