/*
 * Robolectric tests for choosing and processing an audio file. setUp resets AppSettings and the
 * static analysis results, grants storage permissions and builds GetAudioActivity. tone writes PCM
 * WAV files to external storage and registers their duration with the shadow metadata retriever,
 * because the length rules read that value. Files are selected through
 * GetAudioActivity.onAudioSelected or the chooser dialog, and processing is awaited by polling
 * AppSettings or the latest toast. Results are then checked in AppSettings, GetAudioActivity's
 * static fields and the files written, and the last test opens AudioImpulsesEditor on a processed
 * file.
 */
package my.talteren.audiovis1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;


import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.visual.AppSettings;
import app.visual.AudioLoadTask;
import app.visual.stats.AudioStats;
import my.talteren.audiovis1.features.FeaturesActivity;

@RunWith(RobolectricTestRunner.class)
public class GetAudioActivityTest {
    /**
     * External storage root; every file the tests create lives under it.
     */
    private File storage;
    /**
     * Kept so a test can drive the lifecycle directly, as the abort test does with pause().
     */
    private ActivityController<GetAudioActivity> controller;
    private GetAudioActivity activity;

    @Before
    public void setUp() {
        // The settings and the amplitude and impulse lists are static, so they are reset here so
        // that each test's counts start empty.
        AppSettings.reset();
        AppSettings.featureIndex = 0;
        GetAudioActivity.amplitudeAverages.clear();
        GetAudioActivity.filteredImpulses.clear();
        storage = Environment.getExternalStorageDirectory();
        storage.mkdirs();
        // Both storage permissions are granted before setup(), so the activity has them from
        // creation on.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(GetAudioActivity.class).setup();
        activity = controller.get();
    }

    /** A tone whose level rises each second, as a PCM WAV; the retriever is told its duration. */
    private File tone(String path, int seconds, int rate, int channels, int bits) throws IOException {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        // frames is one per sample time across all channels, and dataSize is the PCM byte count.
        // For example, 12 s at 44100 Hz, 2 channels and 16 bits gives 12 × 176400 = 2116800.
        int frames = seconds * rate;
        int dataSize = frames * channels * bits / 8;
        // A 44-byte little-endian WAV header: the RIFF size is 36 plus the data size, then a
        // 16-byte fmt chunk with format 1 (PCM), channels, rate, byte rate, block align and bits,
        // then the data chunk size.
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) channels).putInt(rate)
                .putInt(rate * channels * bits / 8).putShort((short) (channels * bits / 8))
                .putShort((short) bits).put("data".getBytes()).putInt(dataSize);
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file), 1 << 16)) {
            out.write(header.array());
            for (int i = 0; i < frames; i++) {
                // i / rate is integer division, giving the whole second of the frame. The level
                // therefore steps up 0.06 each second from 0.1 and wraps every 12 seconds: second
                // 0 is 0.1 and second 11 is 0.76. The tone itself is a 440 Hz sine.
                double level = 0.1 + 0.06 * ((i / rate) % 12);
                double v = level * Math.sin(2 * Math.PI * 440 * i / rate);
                for (int c = 0; c < channels; c++) {
                    // 8-bit WAV samples are unsigned around 128, while 16-bit samples are signed
                    // and written low byte first.
                    if (bits == 8) {
                        out.write((int) (128 + v * 127));
                    } else {
                        int s = (int) (v * 32767);
                        out.write(s & 0xff);
                        out.write((s >> 8) & 0xff);
                    }
                }
            }
        }
        // The shadow retriever answers from registered metadata rather than the file, so the
        // duration in milliseconds is registered for this file's Uri.
        ShadowMediaMetadataRetriever.addMetadata(
                DataSource.toDataSource(activity, Uri.fromFile(file)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
        return file;
    }

    private File tone(String path, int seconds) throws IOException {
        return tone(path, seconds, 44100, 2, 16);
    }

    /**
     * Polls up to 1500 times, idling the main looper and sleeping 20 ms each round (at least 30 s
     * in all), so that work posted from other threads is delivered. A final idle and check fail
     * the test when the condition never became true.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Toasts with a custom layout carry their text in R.id.toast_text, and other toasts fall back
     * to the shadow's stored text. A null result means no toast was shown.
     */
    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        TextView text = view == null ? null : view.findViewById(R.id.toast_text);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private TextView text(int id) {
        return activity.findViewById(id);
    }

    /**
     * Selects the file, taps process and waits until AppSettings.fileProcessed is true.
     */
    private void processAndWait(File file) throws InterruptedException {
        GetAudioActivity.onAudioSelected(activity, file.getAbsolutePath());
        text(R.id.process_audio_tv).performClick();
        waitFor(() -> AppSettings.fileProcessed);
    }

    /**
     * Clicks the first adapter row whose item equals name, passing a null view and the position as
     * id. It throws when no row matches.
     */
    private static void clickEntry(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /**
     * Depth-first search for the first ListView in a view tree, or null.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    @Test
    public void pickAudioThroughFileChooser() throws IOException {
        // Besides the WAV, a text file and a dot-file are created in the same folder; the listing
        // check below expects neither of them.
        tone("music/song.wav", 12);
        new File(storage, "music/notes.txt").createNewFile();
        new File(storage, "music/.hidden.mp3").createNewFile();
        // The process button stays invisible until an audio file is chosen.
        assertEquals(View.INVISIBLE, text(R.id.process_audio_tv).getVisibility());

        activity.findViewById(R.id.get_audio_ll).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ListView list = findList(dialog.getWindow().getDecorView());
        // Folders are listed with a trailing slash, and clicking one replaces the list with that
        // folder's entries.
        clickEntry(list, "music/");
        assertEquals(2, list.getAdapter().getCount()); // ".." and song.wav only
        clickEntry(list, "song.wav");

        // Choosing a file closes the dialog, shows its name and reveals the process button. It
        // also sets the source path and a temp WAV path of "ExampleStudioTemp/Clip song.wav".
        assertFalse(dialog.isShowing());
        assertEquals("song.wav", text(R.id.select_audio_tv).getText().toString());
        assertEquals(View.VISIBLE, text(R.id.process_audio_tv).getVisibility());
        assertEquals(new File(storage, "music/song.wav").getAbsolutePath(), AppSettings.audioPath);
        assertEquals(new File(storage, "ExampleStudioTemp/Clip song.wav").getAbsolutePath(),
                AppSettings.tempPath);
    }

    @Test
    public void aSecondClipOfTheSameAudioTakesTheNextFreeName() throws IOException {
        // An existing "Clip song.mp4" in the clips folder holds the plain name, so the new clip
        // becomes "Clip(1) song".
        File clips = new File(storage, AppSettings.MUSIC_CLIPS_FOLDER);
        clips.mkdirs();
        new File(clips, "Clip song.mp4").createNewFile();
        GetAudioActivity.onAudioSelected(activity, tone("song.wav", 12).getAbsolutePath());
        assertEquals("Clip(1) song", AppSettings.clipName);
    }

    @Test
    public void durationAndSizeRulesForFreeUser() throws IOException {
        // Each row holds a file path, the name of the expected toast string, and the
        // FeaturesActivity card expected to open, or null for no launch. six.wav is 360 s of 8 kHz
        // mono 8-bit audio (2880000 bytes) and eleven.wav is 660 s the same way (5280000 bytes),
        // so both are long but small. big.wav is 70 × 176400 = 12348000 bytes and huge.wav is 150
        // × 176400 = 26460000 bytes.
        String[][] cases = {
                {tone("short.wav", 4).getPath(), "min_audio_duration_is", null},
                {tone("six.wav", 360, 8000, 1, 8).getPath(), "this_audio_is_too_long_for_free", "8"},
                {tone("eleven.wav", 660, 8000, 1, 8).getPath(), "this_audio_is_too_long", null},
                {tone("big.wav", 70).getPath(), "this_audio_file_size_is_too_big_for_free", "9"},
                {tone("huge.wav", 150).getPath(), "this_audio_file_size_is_too_big", null},
        };
        for (String[] c : cases) {
            AppSettings.featureIndex = 0;
            GetAudioActivity.onAudioSelected(activity, c[0]);
            // Toast strings are looked up by resource name, so each row can name its string as
            // text.
            int id = activity.getResources().getIdentifier(c[1], "string", activity.getPackageName());
            assertEquals(activity.getString(id), lastToast());
            // getNextStartedActivity consumes the launch, so each row sees only the intent that
            // its own selection started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (c[2] == null) {
                assertNull(started);
            } else {
                assertEquals(FeaturesActivity.class.getName(), started.getComponent().getClassName());
                assertEquals(Integer.parseInt(c[2]), AppSettings.featureIndex);
            }
            // A rejected file leaves the audio path empty and the process button invisible.
            assertEquals("", AppSettings.audioPath);
            assertEquals(View.INVISIBLE, text(R.id.process_audio_tv).getVisibility());
        }
    }

    @Test
    public void processConvertsAndAnalysesThenStrengthFilters() throws Exception {
        File song = tone("song.wav", 12);
        processAndWait(song);

        assertEquals(12, AppSettings.durationSeconds);
        assertEquals(12000, AppSettings.durationMs);
        assertEquals(13, GetAudioActivity.impulseCount);
        // The converted temp WAV must be 2 channels, 44100 Hz and 16 bits, with its data chunk at
        // byte 36. Its size is therefore 44 + 12 × 176400.
        File wav = new File(AppSettings.tempPath);
        byte[] header = new byte[44];
        try (DataInputStream in = new DataInputStream(new FileInputStream(wav))) {
            in.readFully(header);
        }
        ByteBuffer h = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("data", new String(header, 36, 4));
        assertEquals(2, h.getShort(22));
        assertEquals(44100, h.getInt(24));
        assertEquals(16, h.getShort(34));
        assertEquals(44 + 12 * 176400, AppSettings.tempFileSize);

        // The analysis expects one entry per whole 8192-byte chunk: 2116800 / 8192 = 258 by
        // integer division. Each chunk adds one amplitude average, one bar, 512 bytes of FFT data
        // and one entry in each of the 6 band lists.
        int chunks = 12 * 176400 / 8192;
        assertEquals(chunks, GetAudioActivity.amplitudeAverages.size());
        assertEquals(chunks, AudioStats.barIndex);
        assertEquals(512, AudioStats.barTotal);
        assertEquals(chunks * 512L, new File(activity.getFilesDir(), "fft_data.txt").length());
        assertEquals(6, GetAudioActivity.bandImpulseLists.size());
        assertEquals(chunks, GetAudioActivity.bandImpulseLists.get(0).size());
        // There is one sample per impulse, 13 in all, and the largest is expected to be exactly 1.
        assertEquals(13, GetAudioActivity.audioSamples.length);
        assertEquals(1f, GetAudioActivity.maxSample, 1e-6);

        // The average keeps the louder half of the seconds; the weakest threshold keeps them all.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.result_impulses_cl).getVisibility());
        // The default filter keeps between 1 and 12 of the 13 impulses. The seek bar's min label
        // shows that count and its max label shows 13.
        int kept = GetAudioActivity.filteredImpulses.size();
        assertTrue(kept > 0 && kept < 13);
        assertEquals(kept + "", text(R.id.minimum_strength_sb_min_tv).getText().toString());
        assertEquals("13", text(R.id.minimum_strength_sb_max_tv).getText().toString());
        android.widget.SeekBar bar = activity.findViewById(R.id.minimum_strength_sb);
        bar.setProgress(bar.getMax());
        assertTrue(GetAudioActivity.filteredImpulses.size() > kept);
        // Ticking the average box brings the count back to the number kept before the seek bar
        // moved.
        android.widget.CheckBox average = activity.findViewById(R.id.average_strength_cb);
        assertFalse(average.isChecked());
        average.setChecked(true);
        assertEquals(kept, GetAudioActivity.filteredImpulses.size());

        // Selecting the processed file again gives the already-processed toast, and the process
        // button then finishes the activity.
        GetAudioActivity.onAudioSelected(activity, song.getAbsolutePath());
        assertEquals(activity.getString(R.string.audio_file_is_already_processed), lastToast());
        text(R.id.process_audio_tv).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stopOrBackTwiceAbortsProcessing() throws Exception {
        File song = tone("song.wav", 12);
        // The first tap starts processing and relabels the button as stop; the second tap aborts.
        GetAudioActivity.onAudioSelected(activity, song.getAbsolutePath());
        TextView process = text(R.id.process_audio_tv);
        process.performClick();
        assertEquals(activity.getString(R.string.stop), process.getText().toString());
        process.performClick();
        waitFor(() -> activity.getString(R.string.conversion_aborted).equals(lastToast()));
        // The abort deletes the temp WAV and clears the selected path, leaving fileProcessed
        // false.
        assertFalse(new File(new File(storage, "ExampleStudioTemp"), "Clip song.wav").exists());
        assertEquals("", AppSettings.audioPath);
        assertFalse(AppSettings.fileProcessed);

        // Toasts are reset so the next wait cannot match the first abort's toast.
        ShadowToast.reset();
        GetAudioActivity.onAudioSelected(activity, song.getAbsolutePath());
        process.performClick();
        // While processing, one back press only shows the warning; the second finishes the
        // activity. After pause(), the abort toast still arrives and the temp WAV is gone.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.click_back_again_to_abort_the_process), lastToast());
        assertFalse(activity.isFinishing());
        assertTrue(activity.isProcessing);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause();
        waitFor(() -> activity.getString(R.string.conversion_aborted).equals(lastToast()));
        assertFalse(new File(new File(storage, "ExampleStudioTemp"), "Clip song.wav").exists());
    }

    @Test
    public void backPressWarningExpiresAfterTwoSeconds() throws Exception {
        GetAudioActivity.onAudioSelected(activity, tone("song.wav", 12).getAbsolutePath());
        // isProcessing is set directly, so no conversion runs. 2100 ms is past the two-second
        // window, so the second press warns again and the activity keeps running.
        activity.isProcessing = true;
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.isProcessing = false;
    }

    @Test
    public void unreadableAudioEndsInErrorAndReset() throws Exception {
        // 4096 zero bytes with a registered 12 s duration pass the selection checks, so the
        // failure only comes during processing.
        File broken = new File(storage, "broken.mp3");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write(new byte[4096]);
        }
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(activity, Uri.fromFile(broken)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        GetAudioActivity.onAudioSelected(activity, broken.getAbsolutePath());
        text(R.id.process_audio_tv).performClick();
        // The failure toast comes with a full reset: not processing, not processed, and the prompt
        // label restored.
        waitFor(() -> activity.getString(R.string.something_is_wrong).equals(lastToast()));
        assertFalse(activity.isProcessing);
        assertFalse(AppSettings.fileProcessed);
        assertEquals(activity.getString(R.string.select_an_audio), text(R.id.select_audio_tv).getText().toString());

        // A converted WAV that is gone when the analysis starts fails the same way.
        ShadowToast.reset();
        // This file is selected but never processed, so its temp WAV does not exist. AudioLoadTask
        // runs directly on the test thread, and the idle runs the main-looper work before the
        // toast is read.
        GetAudioActivity.onAudioSelected(activity, tone("song.wav", 12).getAbsolutePath());
        activity.isProcessing = true;
        new AudioLoadTask(activity).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.something_is_wrong), lastToast());
        assertFalse(activity.isProcessing || AppSettings.fileProcessed);
    }

    @Test
    public void impulsesEditorFollowsPlayback() throws Exception {
        processAndWait(tone("song.wav", 12));
        // The shadow player needs media info for the temp WAV path: 12000 ms long, with a 0 ms
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppSettings.tempPath),
                new ShadowMediaPlayer.MediaInfo(12000, 0));
        ActivityController<AudioImpulsesEditor> controller = Robolectric.buildActivity(AudioImpulsesEditor.class).setup();
        AudioImpulsesEditor editor = controller.get();
        editor.findViewById(R.id.play_button).performClick();
        // 3 s of 12 s is a quarter of the audio, so the scroll index should be near a quarter of
        // the amplitude averages: 258 / 4 = 64, within 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        int expected = GetAudioActivity.amplitudeAverages.size() / 4;
        assertEquals(expected, editor.impulsesView.scrollIndex, 3);
        // A second tap on the same button pauses playback.
        editor.findViewById(R.id.play_button).performClick();
        assertFalse(editor.player.isPlaying());

        // Leaving the screen while it plays stops the sound and frees the player.
        editor.findViewById(R.id.play_button).performClick();
        // Playback is restarted before the lifecycle runs down to destroy. The 200 ms idle runs
        // any posted work before the player is checked for the END state, which a MediaPlayer
        // enters after release().
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(editor.player).getState());
    }
}
