package d.f.b.a.a.y;

/** Stand-in for Mobile Ads' RewardedVideoAd (the stand-in's ad is ads.interstitial.bh). */
public interface b_2 {
}
