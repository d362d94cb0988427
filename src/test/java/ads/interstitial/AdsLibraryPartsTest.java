/*
 * Robolectric-run tests, which supply the application context, for three pieces of the
 * interstitial ads code. The signal provider must wrap the request from its supplier in a new
 * wrapper on each call. The shower must pass the auto-show flag to the adapter wrapper and rethrow
 * an adapter's failure as an AdShowException with that failure as its cause. MutableState must
 * keep the config source it gets and refuse null.
 */
package ads.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsLibraryPartsTest {

    @Test
    public void signalProviderWrapsEachRequest() {
        AdRequest request = new AdRequest();
        AdSignalProvider provider = new AdSignalProvider(new AdModule(), () -> request);
        AdRequestWrapper wrapper = (AdRequestWrapper) provider.get();
        assertSame(request, wrapper.request);
        // A second get() must build another wrapper, so wrappers are not reused between calls.
        assertNotSame(wrapper, provider.get());
    }

    @Test
    public void showerPassesAutoShowAndRethrowsTheAdaptersFailure() {
        IllegalStateException adapterFailure = new IllegalStateException("no activity");
        AdapterWrapper wrapper = new AdapterWrapper(() -> {
            throw adapterFailure;
        });
        InterstitialHolder holder = new InterstitialHolder();
        holder.adapterWrapper = wrapper;
        try {
            new InterstitialShower(holder).showInterstitial(true, RuntimeEnvironment.getApplication());
            fail();
        } catch (AdShowException e) {
            assertSame(adapterFailure, e.getCause());
        }
        // Checked after the catch: the flag must reach the wrapper even when showing fails.
        assertTrue(wrapper.autoShow);

        // A one-element array lets the lambda count the calls.
        int[] shown = {0};
        holder.adapterWrapper = new AdapterWrapper(() -> shown[0]++);
        new InterstitialShower(holder).showInterstitial(false, RuntimeEnvironment.getApplication());
        assertEquals(1, shown[0]);
    }

    @Test
    public void stateNeedsAConfigSource() {
        ConfigSource source = new ConfigSource();
        assertSame(source, new MutableState(source).configSource);
        try {
            new MutableState(null);
            fail();
        } catch (NullPointerException expected) {
        }
    }
}
