package ads.interstitial;

/** Stand-in for the Mobile Ads SDK's mediation adapter wrapper. */
public class AdapterWrapper {
    public final InterstitialAdapter adapter;
    public boolean autoShow;

    public AdapterWrapper(InterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    /** A mediation network's interstitial. */
    public interface InterstitialAdapter {
        void showInterstitial() throws Exception;
    }
}
