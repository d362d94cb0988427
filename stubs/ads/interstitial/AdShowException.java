package ads.interstitial;

/** Stand-in for the Mobile Ads SDK's unchecked show failure. */
public class AdShowException extends RuntimeException {
    public AdShowException(Throwable cause) {
        super(cause);
    }
}
