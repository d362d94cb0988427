package ads.interstitial;

/** Stand-in for the Mobile Ads SDK's ad request wrapper. */
public class AdRequestWrapper {
    public final AdRequest request;

    public AdRequestWrapper(AdRequest request) {
        this.request = request;
    }
}
