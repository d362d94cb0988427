package ads.interstitial;

/** Stand-in for Mobile Ads' RewardItem. */
public class ug {
}
