package ads.interstitial;

/** Stand-in for the Mobile Ads SDK's checked show failure. */
public class ShowException extends Exception {
    public ShowException(Throwable cause) {
        super(cause);
    }
}
