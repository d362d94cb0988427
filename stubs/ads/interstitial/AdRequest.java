package ads.interstitial;

/** Stand-in for the Mobile Ads SDK's internal ad request. */
public class AdRequest {
}
