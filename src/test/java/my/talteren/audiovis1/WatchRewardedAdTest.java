/*
 * Tests WatchRewardedAd's status text and buttons for each outcome of loading an ad. Each test
 * opens the activity and drains the main looper, so the load started on open has already finished;
 * without an earlier ng.addFill call it fails with the no-ads hint. f_2.q is read back to tell
 * whether an unlock was stored, and a second open() shows that the unlock persists.
 */
package my.talteren.audiovis1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.interstitial.ng;
import app.visual.AppSettings;
import d.c.d.d.f_2;
import my.talteren.audiovis1.features.FeaturesActivity;

@RunWith(RobolectricTestRunner.class)
public class WatchRewardedAdTest {

    private static WatchRewardedAd open() {
        WatchRewardedAd activity = Robolectric.buildActivity(WatchRewardedAd.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The expected failure text is the failed_to_load string, a space, then the given hint string.
     */
    private static String failed(WatchRewardedAd activity, int hint) {
        return activity.getString(R.string.failed_to_load) + " " + activity.getString(hint);
    }

    @Test
    public void noFillOffersTryAgainAndTheSubscription() {
        WatchRewardedAd activity = open();
        assertEquals(failed(activity, R.string.we_dont_have_any_ads_for_you_now), activity.statusText.getText().toString());
        assertEquals(activity.getString(R.string.try_again), activity.watchAdText.getText().toString());
        assertEquals(View.VISIBLE, activity.okButton.getVisibility());
        assertEquals(View.VISIBLE, activity.subscriptionLayout.getVisibility());

        // This is the retry; until the looper runs, the status reads loading and the OK button is
        // hidden.
        activity.watchAdLayout.performClick();
        assertEquals(activity.getString(R.string.loading_in_progress), activity.statusText.getText().toString());
        assertEquals(View.GONE, activity.okButton.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(failed(activity, R.string.we_dont_have_any_ads_for_you_now), activity.statusText.getText().toString());
        assertFalse(f_2.q(activity));

        // Set to 7 first, so reading 0 afterwards shows that the subscription click wrote it.
        AppSettings.featureIndex = 7;
        activity.subscriptionLayout.performClick();
        assertEquals(0, AppSettings.featureIndex);
        assertEquals(FeaturesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.okButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDeliveredAdRewardsOneVideo() {
        WatchRewardedAd activity = open();
        // Added after open(), so the load started on open has already run without it and only the
        // click's retry gets the ad.
        ng.addFill(1);
        activity.watchAdLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(f_2.q(activity));
        assertEquals(activity.getString(R.string.you_can_save_one_video_with_vip_features),
                activity.statusText.getText().toString());
        assertEquals(View.VISIBLE, activity.featuresScrollView.getVisibility());
        assertEquals(View.GONE, activity.watchAdLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.okButton.getVisibility());

        // The unlock stays: the next visit shows it without asking for an ad.
        assertEquals(View.VISIBLE, open().featuresScrollView.getVisibility());
    }

    @Test
    public void failureTextFollowsTheErrorCodeAndAnEarlyCloseIsTold() {
        WatchRewardedAd activity = open();
        // Called directly with a code. 2 gives the network hint, while 0 and 9 both give the bare
        // failed_to_load text; p0 then replaces it with the closed-too-early message.
        activity.k0(2);
        assertEquals(failed(activity, R.string.check_your_network_connection), activity.statusText.getText().toString());
        activity.k0(0);
        assertEquals(activity.getString(R.string.failed_to_load), activity.statusText.getText().toString());
        activity.k0(9);
        assertEquals(activity.getString(R.string.failed_to_load), activity.statusText.getText().toString());
        activity.p0();
        assertEquals(activity.getString(R.string.ad_is_closed_too_early), activity.statusText.getText().toString());
    }
}
