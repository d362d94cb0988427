package ads.interstitial;

/** Stand-in for the Mobile Ads SDK's dependency provider. */
public interface Provider<T> {
    T get();
}
