package ads.interstitial;

/** Stand-in for the Mobile Ads SDK's holder of a mediation interstitial (an AdapterWrapper). */
public class InterstitialHolder {
    public Object adapterWrapper;
}
