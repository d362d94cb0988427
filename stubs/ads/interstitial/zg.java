package ads.interstitial;

/** Stand-in for Mobile Ads' rewarded ad request: the request parcel and the ad unit. */
public class zg {
    public zg(xg2 request, String adUnitId) {
    }
}
