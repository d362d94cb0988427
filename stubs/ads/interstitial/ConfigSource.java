package ads.interstitial;

/** Stand-in for the Mobile Ads SDK's configuration source. */
public class ConfigSource {
}
