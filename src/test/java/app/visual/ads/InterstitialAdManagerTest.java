/*
 * Exercises the static interstitial and loadAllowed fields of InterstitialAdManager. Repeated
 * constructors keep one i_2 instance while loadAllowed stays true after idling. After
 * ng.addFill(1), the next constructor makes a new instance, idling turns loadAllowed false, and
 * later constructors keep that second instance.
 */
package app.visual.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.interstitial.ng;
import d.f.b.a.a.i_2;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {

    @After
    public void forgetTheSharedAd() {
        // Both fields are static and outlive the test. Without this reset, the next test would
        // start with this test's instance and flag.
        InterstitialAdManager.interstitial = null;
        InterstitialAdManager.loadAllowed = true;
    }

    @Test
    public void keepsOneSharedAdAndLoadsAgainAfterAFailure() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new InterstitialAdManager(context);
        i_2 first = InterstitialAdManager.interstitial;
        new InterstitialAdManager(context);
        assertSame(first, InterstitialAdManager.interstitial);

        // Idling runs the work posted to the main looper. Without a prior ng.addFill call,
        // loadAllowed is still true afterwards and the t0 check on the first instance reads false.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(InterstitialAdManager.loadAllowed);
        assertFalse(first.a.e.t0());

        ng.addFill(1);
        new InterstitialAdManager(context);
        i_2 second = InterstitialAdManager.interstitial;
        assertNotSame(first, second);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(InterstitialAdManager.loadAllowed);
        assertTrue(second.a.e.t0());
        // With loadAllowed false, another constructor leaves the second instance in place.
        new InterstitialAdManager(context);
        assertSame(second, InterstitialAdManager.interstitial);

        second.e();
        assertFalse(second.a.e.t0());
    }
}
