/*
 * Drives SaveVideoActivity under Robolectric by clicking its views, then reads back the static
 * AppSettings fields, the activity's shared preferences and the intent each click started. The
 * @Before method sets the AppSettings values the screen reads and only then builds the activity,
 * because setup() runs it all the way to resume. One test covers the resolution choices and the
 * screens they lead to. The other covers the three outcomes of the continue button: a list of
 * blocked features, a storage warning, and the hand-off to RecordActivity.
 */
package my.talteren.audiovis1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.interstitial.ng;
import app.visual.AppSettings;
import d.c.d.d.f_2;
import my.talteren.audiovis1.features.FeaturesActivity;

@RunWith(RobolectricTestRunner.class)
public class SaveVideoActivityTest {
    SaveVideoActivity activity;

    @Before
    public void freeUser() {
        AppSettings.selectedResolution = 3;
        AppSettings.eqMode = 0;
        AppSettings.effectType = 0;
        AppSettings.bgMode = 0;
        AppSettings.bottomSignState = 1;
        AppSettings.durationMs = 12000;
        activity = Robolectric.buildActivity(SaveVideoActivity.class).setup().get();
    }

    /**
     * Clicks the view with the given id and returns the intent that the click started, or null if
     * it started none; getNextStartedActivity also consumes that intent, so each call sees only
     * its own click.
     */
    Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void higherResolutionsNeedVipOrTheUnlock() {
        assertEquals(View.VISIBLE, activity.hdVipSign.getVisibility());
        Intent features = click(R.id.hd_resolution_check_cl);
        assertEquals(FeaturesActivity.class.getName(), features.getComponent().getClassName());
        assertEquals(1, AppSettings.featureIndex);
        assertEquals(3, AppSettings.selectedResolution);
        // No interstitial was loaded (no fill), so the every-third-visit counter did not move.
        assertFalse(activity.getSharedPreferences(f_2.PREFS, Context.MODE_PRIVATE)
                .contains("SAVE_ACTIVITY_INTERSTITIAL_COUNTER_KEY"));

        // After ng.addFill(1), the test opens WatchRewardedAd and calls onResume directly so the
        // screen re-reads its state. The VIP sign then hides, and the full-HD choice is taken in
        // place (resolution 1) without starting any activity.
        ng.addFill(1);
        Robolectric.setupActivity(WatchRewardedAd.class);
        activity.onResume();
        assertEquals(View.INVISIBLE, activity.hdVipSign.getVisibility());
        assertEquals(null, click(R.id.full_hd_resolution_normal_fps_check_cl));
        assertEquals(1, AppSettings.selectedResolution);
        // Normal resolution sets the value back to 3, so the switch is checked in both directions.
        click(R.id.normal_resolution_check_cl);
        assertEquals(3, AppSettings.selectedResolution);
        assertEquals(AdvcVidSetActivity.class.getName(), click(R.id.advanced_settings_ll).getComponent().getClassName());
        assertEquals(WatchRewardedAd.class.getName(), click(R.id.watch_ad_to_get_vip_vid_cl).getComponent().getClassName());
    }

    @Test
    public void continueListsVipEffectsThenChecksStorageThenSaves() {
        // Both fields are set to non-zero values so continue has two blocked features to list,
        // smart EQ first and then particles; each line is "- ", the name and a newline.
        AppSettings.eqMode = 2;
        AppSettings.effectType = 1;
        assertEquals(null, click(R.id.video_resolution_continue_ll));
        assertEquals(View.VISIBLE, activity.notAllowedVipFeatures.getVisibility());
        String list = activity.notAllowedFeaturesText.getText().toString();
        assertEquals("- " + activity.getString(R.string.smart_eq_name) + "\n- "
                + activity.getString(R.string.particles_effect_name) + "\n", list);
        assertEquals(FeaturesActivity.class.getName(), click(R.id.get_vip_subscription_ll).getComponent().getClassName());
        assertEquals(0, AppSettings.featureIndex);
        click(R.id.no_get_vip_subscription_ll);
        assertEquals(View.GONE, activity.notAllowedVipFeatures.getVisibility());

        // 2,000,000 s at 8 Mb/s: 1907348 MB, 2.5 times that needed; no disk here has it free.
        AppSettings.eqMode = 0;
        AppSettings.effectType = 0;
        // 2,000,000,000 ms still fits in an int. The expected figures come from 8,000,000 bit/s ×
        // 2,000,000 s ÷ 8 = 2×10^12 bytes, ÷ 1,048,576 = 1,907,348 MB after truncation, and
        // 1,907,348 × 2.5 = 4,768,370 MB.
        AppSettings.durationMs = 2000000000;
        // The bit rate stored under this key is what the save uses; the last checks show the same
        // value copied into AppSettings.videoBitrate.
        activity.getSharedPreferences(f_2.PREFS, Context.MODE_PRIVATE).edit().putInt("NORMAL_BIT_RATE_VALUE_KEY", 8000000).commit();
        assertEquals(null, click(R.id.video_resolution_continue_ll));
        assertEquals(View.VISIBLE, activity.noAvailableStorage.getVisibility());
        String note = ((TextView) activity.findViewById(R.id.no_available_storage_tv)).getText().toString();
        assertTrue(note, note.contains(": 1907348 MB\n") && note.contains(": 4768370 MB\n"));
        assertFalse(AppSettings.isSavingVideo);
        click(R.id.no_available_storage_ok_ll);
        assertEquals(View.GONE, activity.noAvailableStorage.getVisibility());

        // Back at 12 s, continue now passes the storage check and starts RecordActivity.
        AppSettings.durationMs = 12000;
        Intent record = click(R.id.video_resolution_continue_ll);
        assertEquals(RecordActivity.class.getName(), record.getComponent().getClassName());
        assertTrue(AppSettings.isSavingVideo && AppSettings.isRecordingStarted && !AppSettings.isRecordingFinished);
        assertEquals(8000000, AppSettings.videoBitrate);
        assertTrue(activity.isFinishing());
        // Clears the static flag that the save set, so later tests do not start with a save in
        // progress.
        AppSettings.isSavingVideo = false;
    }
}
