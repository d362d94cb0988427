/*
 * Drives AdvcVidSetActivity under Robolectric. Moving the bitrate seek bars rewrites their Mb/s
 * labels and changes the bitrates read back through the static getters. The codec boxes allow one
 * choice and offer only encoders registered in the shadow codec list. The default-settings box
 * stays checked only while every value is at its default, and clicking it restores them. Pressing
 * OK finishes the screen, and a second instance opened afterwards shows the stored choices, so
 * they outlive the activity object.
 */
package my.talteren.audiovis1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaFormat;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

import d.c.d.d.f_2;

@RunWith(RobolectricTestRunner.class)
public class AdvcVidSetActivityTest {

    /**
     * setup runs the full create, start and resume sequence, so every call gives a new activity
     * that reads whatever settings are stored at that moment.
     */
    private static AdvcVidSetActivity open() {
        return Robolectric.buildActivity(AdvcVidSetActivity.class).setup().get();
    }

    private static String label(AdvcVidSetActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Registers an encoder for one MIME type, with surface input as its colour format, in
     * Robolectric's codec list. Tests call it before open, so the codec is listed when the
     * activity is built.
     */
    private static void addEncoder(String mimeType) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mimeType);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("test.encoder." + mimeType).setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format).setIsEncoder(true)
                        .setColorFormats(new int[] {CodecCapabilities.COLOR_FormatSurface}).build())
                .build());
    }

    @Test
    public void settingsAreStoredShownAndKeptWhenTheScreenIsReopened() {
        addEncoder(MediaFormat.MIMETYPE_VIDEO_HEVC);
        AdvcVidSetActivity a = open();
        assertEquals("15 Mb/s", label(a, R.id.full_hd_high_fps_bitrate_value_tv));
        assertEquals("4 Mb/s", label(a, R.id.normal_bitrate_value_tv));
        assertTrue(a.h264CheckBox.isChecked());
        assertTrue(a.defaultSettingsCheckBox.isChecked());
        // Only codecs the device can encode are offered.
        assertEquals(View.VISIBLE, a.h265CheckBox.getVisibility());
        // Only HEVC was registered, so the VP8 row and the VP9 text are hidden while the H.265 box
        // shows.
        assertEquals(View.GONE, a.vp8CheckLayout.getVisibility());
        assertEquals(View.GONE, a.vp9SpecsText.getVisibility());

        // The asserts below tie progress to labels per bar. Full HD high fps: 56 shows 60 Mb/s.
        // Full HD normal fps: 0 shows 3. HD: 18 shows 20. Normal: 1 shows 2. Each bar therefore
        // has its own scale.
        a.fullHdHighFpsSeekBar.setProgress(56);
        a.fullHdNormalFpsSeekBar.setProgress(0);
        a.hdBitrateSeekBar.setProgress(18);
        a.normalBitrateSeekBar.setProgress(1);
        // Clicking H.265 unchecks H.264, and any change here also unchecks the default box.
        a.h265CheckBox.performClick();
        a.compressFinalVideoCheckBox.performClick();
        assertEquals("60 Mb/s", label(a, R.id.full_hd_high_fps_bitrate_value_tv));
        assertEquals("3 Mb/s", label(a, R.id.full_hd_normal_fps_bitrate_value_tv));
        assertEquals("20 Mb/s", label(a, R.id.hd_bitrate_value_tv));
        assertEquals("2 Mb/s", label(a, R.id.normal_bitrate_value_tv));
        assertFalse(a.h264CheckBox.isChecked());
        assertTrue(a.h265CheckBox.isChecked());
        assertFalse(a.defaultSettingsCheckBox.isChecked());
        // The getters return bits per second, 1,000,000 for each Mb/s shown, so 60 Mb/s reads as
        // 60000000.
        assertEquals(60000000, f_2.getFullHdHighFpsBitrate(a));
        assertEquals(3000000, f_2.getFullHdNormalFpsBitrate(a));
        assertEquals(20000000, f_2.getHdBitrate(a));
        assertEquals(2000000, f_2.getNormalResolutionBitrate(a));
        assertTrue(f_2.doCompressFinalVideo(a));

        // OK finishes the screen. The second open below reads the stored seek bar progress, codec
        // and compression choices back.
        a.okButton.performClick();
        assertTrue(a.isFinishing());

        AdvcVidSetActivity again = open();
        assertEquals(56, again.fullHdHighFpsSeekBar.getProgress());
        assertEquals(1, again.normalBitrateSeekBar.getProgress());
        assertEquals("20 Mb/s", label(again, R.id.hd_bitrate_value_tv));
        assertTrue(again.h265CheckBox.isChecked());
        assertFalse(again.h264CheckBox.isChecked());
        assertTrue(again.compressFinalVideoCheckBox.isChecked());
        assertFalse(again.defaultSettingsCheckBox.isChecked());
    }

    @Test
    public void defaultBoxIsCheckedOnlyWhileEveryValueIsDefaultAndRestoresThem() {
        AdvcVidSetActivity a = open();
        // A box that is clicked while checked stays checked.
        a.defaultSettingsCheckBox.performClick();
        assertTrue(a.defaultSettingsCheckBox.isChecked());

        // Any one value off its default unchecks it, and coming back to the default checks it.
        a.normalBitrateSeekBar.setProgress(4);
        assertFalse(a.defaultSettingsCheckBox.isChecked());
        // For the normal bar, progress 3 is the default and shows 4 Mb/s, while progress 4 is off
        // the default.
        a.normalBitrateSeekBar.setProgress(3);
        assertTrue(a.defaultSettingsCheckBox.isChecked());
        a.compressFinalVideoCheckBox.performClick();
        assertFalse(a.defaultSettingsCheckBox.isChecked());
        a.compressFinalVideoCheckBox.performClick();
        assertTrue(a.defaultSettingsCheckBox.isChecked());

        // A click on the chosen codec's box keeps it chosen.
        a.h264CheckBox.performClick();
        assertTrue(a.h264CheckBox.isChecked());

        // selectCodec(3) is called along with two value changes. Clicking the default box must
        // then check H.264 again, clear compression, and put the HD bar back to progress 5, which
        // shows 7 Mb/s and reads as 7000000.
        a.selectCodec(3);
        a.hdBitrateSeekBar.setProgress(0);
        a.compressFinalVideoCheckBox.performClick();
        assertFalse(a.defaultSettingsCheckBox.isChecked());
        a.defaultSettingsCheckBox.performClick();
        assertTrue(a.defaultSettingsCheckBox.isChecked());
        assertTrue(a.h264CheckBox.isChecked());
        assertFalse(a.compressFinalVideoCheckBox.isChecked());
        assertEquals(5, a.hdBitrateSeekBar.getProgress());
        assertEquals("7 Mb/s", label(a, R.id.hd_bitrate_value_tv));
        assertEquals(7000000, f_2.getHdBitrate(a));
    }
}
