/*
 * Wraps whatever AdRequest the source provider returns in a new AdRequestWrapper on each get()
 * call.
 */
package ads.interstitial;

import common.util.MediaUtils;

public final class AdSignalProvider implements Supplier {


    public final Provider<AdRequest> source;

    public AdSignalProvider(AdModule module, Provider<AdRequest> source) {

        this.source = source;
    }

    @Override
    public final Object get() {
        // Each call asks the provider again, and this class caches no request.
        AdRequest adRequest = source.get();
        AdRequestWrapper wrapper = new AdRequestWrapper(adRequest);
        // The check applies to the freshly built wrapper, not to the AdRequest inside it.
        MediaUtils.checkNotNull(wrapper, "Cannot return null from a non-@Nullable @Provides method");
        return wrapper;
    }

}
