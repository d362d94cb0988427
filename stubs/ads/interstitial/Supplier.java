package ads.interstitial;

/** Stand-in for the Mobile Ads SDK's dependency supplier. */
public interface Supplier {
    Object get();
}
