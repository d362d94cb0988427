/*
 * Tests FeaturesActivity against the billing layer of this test run: the card picker, the store
 * prices of the plans, a plan purchase that ends unpaid, a store purchase that grants VIP, and
 * reconnecting. Each test opens the screen with AppSettings.featureIndex set, then moves the main
 * looper two seconds ahead so the billing connection and price queries have finished before
 * anything is asserted. The @Before check makes every test start with f_2.w false.
 */
package my.talteren.audiovis1.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.billing.FeatureCardAdapter;
import app.toast.ViewIds;
import app.visual.AppSettings;
import d.a.a.a.d_2;
import d.c.d.d.f_2;
import my.talteren.audiovis1.R;
import my.talteren.audiovis1.WatchRewardedAd;

@RunWith(RobolectricTestRunner.class)
public class FeaturesActivityTest {
    /**
     * The application context, used for the f_2.w checks and for d_2.addPurchase.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void unpaid() {
        assertFalse(f_2.w(app));
    }

    /**
     * featureIndex must be set before setup(), because it picks the card shown first.
     */
    private FeaturesActivity open(int featureIndex) {
        AppSettings.featureIndex = featureIndex;
        FeaturesActivity activity = Robolectric.buildActivity(FeaturesActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // idleFor moves the paused looper's clock forward two seconds and runs every task due by
        // then, including delayed tasks that idle() alone would leave waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static int image(ImageView view) {
        // Returns the drawable resource id the image was created from, so icons can be compared by
        // id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensOnTheCallersCardAndThePickerMovesTheDescription() {
        FeaturesActivity activity = open(4);
        assertEquals(4, activity.featurePicker.getCurrentItem());
        assertEquals(activity.getString(R.string.smart_eq_description), text(activity.featureView.description));
        assertEquals(R.drawable.ic_smart_eq_big, image(activity.featureView.image));

        // The holder exists only because setup() laid out the picker; the click moves the picker
        // to card 5.
        activity.featurePicker.findViewHolderForAdapterPosition(5).itemView.performClick();
        idle();
        assertEquals(5, activity.featurePicker.getCurrentItem());
        assertEquals(activity.getString(R.string.particles_effect_description), text(activity.featureView.description));
        // The holder is looked up again after idling, because the click may have bound position 5
        // to a different holder.
        assertEquals(View.VISIBLE, ((FeatureCardAdapter.FeatureCardViewHolder)
                activity.featurePicker.findViewHolderForAdapterPosition(5)).nameText.getVisibility());
    }

    @Test
    public void plansLoadWithTheStorePricesAndAreSelectable() {
        FeaturesActivity activity = open(0);
        assertEquals(View.VISIBLE, activity.loadedPanel.getVisibility());
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        assertEquals(" 3 days free ", text(activity.yearVipText));
        assertEquals("then $19.99/year", text(activity.yearMiniText));
        assertEquals("$2.99/month", text(activity.monthMiniText));
        assertEquals("$0.99/week", text(activity.weekMiniText));
        assertEquals(activity.getString(R.string.watch_an_ad_get_one_full_hd_video), text(activity.rewardedAdText));
        assertEquals(activity.getString(R.string.trial_version), text(activity.vipOkText));

        activity.weekVipLayout.performClick();
        // The week plan is index 2. The trial plan labels the button trial_version, and the week
        // plan changes it to continue_text.
        assertEquals(2, activity.selectedPlan);
        assertEquals(R.drawable.ic_vip_check, image(activity.weekCheck));
        assertEquals(R.drawable.ic_vip_check_empty, image(activity.trialCheck));
        assertEquals(activity.getString(R.string.continue_text), text(activity.vipOkText));
        activity.monthVipLayout.performClick();
        assertEquals(R.drawable.ic_vip_check, image(activity.monthCheck));
        assertEquals(R.drawable.ic_vip_check_empty, image(activity.weekCheck));
        activity.trialVipLayout.performClick();
        assertEquals(activity.getString(R.string.trial_version), text(activity.vipOkText));
    }

    @Test
    public void continueWithAPlanEndsUnpaid() {
        FeaturesActivity activity = open(1);
        activity.monthVipLayout.performClick();
        // With no store purchase to complete, the flow ends in a something_is_wrong toast, drawn
        // in a custom view whose text sits under ViewIds.toast_text. The screen stays on the plans
        // and starts nothing.
        activity.vipOkLayout.performClick();
        idle();
        assertEquals(activity.getString(R.string.something_is_wrong),
                text(ShadowToast.getLatestToast().getView().findViewById(ViewIds.toast_text)));
        assertFalse(f_2.w(activity));
        assertEquals(View.GONE, activity.successPanel.getVisibility());
        assertEquals(View.VISIBLE, activity.loadedPanel.getVisibility());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPurchaseInTheStoreIsAcknowledgedAndGrantsVip() {
        FeaturesActivity activity = open(0);
        // Adds a purchase of this product id; after idling, f_2.w turns true and the success panel
        // replaces the plans.
        d_2.addPurchase(app, "my.talteren.audiovis1_vip_subs");
        idle();
        assertTrue(f_2.w(app));
        assertEquals(View.VISIBLE, activity.successPanel.getVisibility());
        assertEquals(View.GONE, activity.loadedPanel.getVisibility());
        activity.okSuccessButton.performClick();
        assertTrue(activity.isFinishing());

        // The next visit restores it from the store.
        FeaturesActivity again = open(0);
        assertEquals(View.VISIBLE, again.successPanel.getVisibility());
        assertTrue(f_2.w(app));
    }

    @Test
    public void reloadReconnectsAndTheButtonsLeadOnOrClose() {
        ActivityController<FeaturesActivity> controller = Robolectric.buildActivity(FeaturesActivity.class).setup();
        FeaturesActivity activity = controller.get();
        idle();
        // Kept to show that reload replaces the billing client with a new object, which then loads
        // the plans again.
        Object firstClient = activity.billingClient;
        activity.reloadLayout.performClick();
        assertNotSame(firstClient, activity.billingClient);
        idle();
        assertEquals(View.VISIBLE, activity.loadedPanel.getVisibility());

        activity.rewardedAdLayout.performClick();
        assertEquals(WatchRewardedAd.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.close_features_button_iv).performClick();
        assertTrue(activity.isFinishing());
    }
}
