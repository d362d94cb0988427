/*
 * Shows the interstitial held by an InterstitialHolder by setting the auto-show flag on its
 * adapter wrapper and then asking the wrapped adapter to show it, logging any failure and
 * rethrowing it as AdShowException.
 */
package ads.interstitial;

import android.content.Context;
import common.util.MediaUtils;

public final class InterstitialShower implements AdShowAction {
    public final InterstitialHolder adHolder;

    @Override
    public final void showInterstitial(boolean isAutoShow, Context context) {

        try {
            ((AdapterWrapper) adHolder.adapterWrapper).setAutoShow(isAutoShow);
            AdapterWrapper wrapper = (AdapterWrapper) adHolder.adapterWrapper;
            // Any failure from the adapter is reported as a show failure.
            try {
                wrapper.adapter.showInterstitial();
            } catch (Throwable e) {
                // Wrapping here sends adapter failures to the outer catch, and callers then get
                // the adapter's original throwable as the AdShowException cause.
                throw new ShowException(e);
            }
        } catch (ShowException showException) {
            MediaUtils.logError("Cannot show interstitial.");
            throw new AdShowException(showException.getCause());
        }
    }

    public InterstitialShower(InterstitialHolder holder) {
        this.adHolder = holder;
    }
}
