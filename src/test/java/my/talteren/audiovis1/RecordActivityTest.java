/*
 * Exercises the editor hub RecordActivity and its video save pipeline under Robolectric. Before
 * each test, processedTone writes a generated 12 s tone and sets AppSettings static fields as if
 * that audio had been processed, and registers its duration with the shadow media player. The
 * tests cover the preview player, the hub's navigation, a full save from GetAudioActivity through
 * SaveVideoActivity, cancelling with back, stopping the encoder, and merging video and audio with
 * FFmpeg. AppSettings state is static, so tests overwrite the fields they depend on. waitFor polls
 * the main looper until background work reaches a condition, and run starts the ffmpeg and ffprobe
 * executables on the machine running the tests.
 */
package my.talteren.audiovis1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.media.MediaMuxer;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.arthenica.mobileffmpeg.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import ads.interstitial.ng;
import app.visual.AppSettings;
import app.visual.BarGeometryBuilder;
import app.visual.MovieEncoder;
import app.visual.VideoEncoder;
import app.visual.shapes.ShapeNode;
import app.visual.stats.AudioStats;
import d.c.d.d.f_2;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {
    /**
     * The tone file written before each test, which also serves as the processed temp audio.
     */
    File wav;

    @Before
    public void processedTone() throws IOException {
        // The name is fixed, so each test overwrites the previous file.
        wav = new File(System.getProperty("java.io.tmpdir"), "tone12.wav");
        writeTone(wav, 12);
        // These values make RecordActivity treat the tone as processed, which the preview test
        // relies on to see the player.
        AppSettings.fileProcessed = true;
        AppSettings.tempPath = wav.getPath();
        AppSettings.durationMs = 12000;
        AppSettings.clipName = "Clip tone";
        AudioStats.reset(RuntimeEnvironment.getApplication());
        // The shadow player cannot decode, so it is given a 12000 ms duration and a preparation
        // delay of 0 for this path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getPath()), new ShadowMediaPlayer.MediaInfo(12000, 0));
    }

    /** 16-bit stereo 44.1 kHz WAV of a 440 Hz tone, plain 44-byte header. */
    static void writeTone(File file, int seconds) throws IOException {
        // One frame is a stereo pair of 16-bit samples, or 4 bytes; 12 s gives 529,200 frames.
        int frames = 44100 * seconds;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            // DataOutputStream writes big-endian and WAV is little-endian, hence reverseBytes. The
            // RIFF size is 36 plus the data bytes: 36 + 2,116,800 = 2,116,836 for 12 s.
            out.writeInt(Integer.reverseBytes(36 + frames * 4));
            out.writeBytes("WAVEfmt ");
            // The fmt chunk is 16 bytes long for PCM.
            out.writeInt(Integer.reverseBytes(16));
            // Format 1 is PCM, followed by 2 channels.
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeInt(Integer.reverseBytes(44100));
            // The byte rate is 44,100 × 4, and the block align of 4 is 2 channels × 2 bytes.
            out.writeInt(Integer.reverseBytes(44100 * 4));
            out.writeShort(Short.reverseBytes((short) 4));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            // frames * 4 fits in an int up to about 12,170 s.
            out.writeInt(Integer.reverseBytes(frames * 4));
            // The whole data chunk is built in memory and written with a single call.
            byte[] buffer = new byte[frames * 4];
            for (int i = 0; i < frames; i++) {
                // The level rises each second, so the analysis finds peaks.
                double level = 0.1 + 0.06 * ((i / 44100) % 12);
                // The level runs from 0.1 in second 0 to 0.76 in second 11, a peak of about
                // 24,900, below the 16-bit limit.
                short sample = (short) (32767 * level * Math.sin(2 * Math.PI * 440 * i / 44100));
                for (int c = 0; c < 2; c++) {
                    // The low byte comes first, and both channels get the same sample.
                    buffer[i * 4 + c * 2] = (byte) sample;
                    buffer[i * 4 + c * 2 + 1] = (byte) (sample >> 8);
                }
            }
            out.write(buffer);
        }
    }

    @Test
    public void previewPlaysSeeksAndRewindsAtTheEnd() {
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.record_player_ll).getVisibility());
        // The seek bar's maximum is the 12000 ms registered in setup.
        assertEquals(12000, activity.seekBar.getMax());
        activity.playButton.performClick();
        assertTrue(activity.player.isPlaying());
        // Two seconds of looper time move progress to at least 1900.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.seekBar.getProgress() >= 1900);

        // A drag seeks once, on release.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(activity.seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(activity.seekBar);
        activity.seekBar.setProgress(9000);
        // Before release, the player has not moved.
        assertTrue(activity.player.getCurrentPosition() < 9000);
        // Release seeks once to the bar's position.
        listener.onStopTrackingTouch(activity.seekBar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9000, activity.player.getCurrentPosition());

        // 9000 + 4000 ms runs past the 12000 end, so playback completes, rewinds to 0 and resets
        // the button label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, activity.seekBar.getProgress());
        assertEquals(0, activity.player.getCurrentPosition());
        assertEquals(activity.getString(R.string.record_play), activity.playButton.getText().toString());
    }

    @Test
    public void hubOpensEveryScreen() {
        // Without processed audio the player is hidden, and the impulses and save entries send the
        // user to GetAudioActivity.
        AppSettings.fileProcessed = false;
        RecordActivity hub = Robolectric.buildActivity(RecordActivity.class).setup().get();
        assertEquals(View.GONE, hub.findViewById(R.id.record_player_ll).getVisibility());
        Object[][] cases = {{R.id.record_choose_audio_tv, GetAudioActivity.class},
                {R.id.record_eq_theme_tv, EqThemeActivity.class}, {R.id.record_effect_theme_tv, EffectThemeActivity.class},
                {R.id.record_bg_theme_tv, BgThemeActivity.class}, {R.id.record_text_theme_tv, TextThemeActivity.class},
                {R.id.record_impulses_tv, GetAudioActivity.class}, {R.id.record_save_video_tv, GetAudioActivity.class}};
        for (Object[] c : cases) {
            hub.findViewById((Integer) c[0]).performClick();
            assertEquals(((Class<?>) c[1]).getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
        // Once the audio is processed, those two entries open their own screens.
        AppSettings.fileProcessed = true;
        hub.findViewById(R.id.record_impulses_tv).performClick();
        assertEquals(AudioImpulsesEditor.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.record_save_video_tv).performClick();
        assertEquals(SaveVideoActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The user processes a 12 s tone, picks the shapes effect and saves. On this host GL draws
     * nothing and the encoder's input surface is null, so the muxer writes an empty file; FFmpeg
     * rejects it and the run ends as a failed save: no clip, the unlock kept, back on the editor.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveRunFromAProcessedTone() throws Exception {
        // The copy goes into external storage and its duration is registered for the file URI that
        // GetAudioActivity reads.
        File song = new File(Environment.getExternalStorageDirectory(), "song.wav");
        Files.copy(wav.toPath(), song.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.fromFile(song)), MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clears the processed state from setup, so the flag only turns true through real
        // processing.
        AppSettings.reset();
        GetAudioActivity audio = Robolectric.buildActivity(GetAudioActivity.class).setup().get();
        GetAudioActivity.onAudioSelected(audio, song.getPath());
        audio.findViewById(R.id.process_audio_tv).performClick();
        // Processing runs in the background; this waits until it sets fileProcessed.
        waitFor(() -> AppSettings.fileProcessed);

        AppSettings.effectThemeIndex = 1;
        AppSettings.selectedResolution = 3;
        AppSettings.effectType = AppSettings.eqMode = AppSettings.randomNumberOfShapes = 0;
        AppSettings.videoProgressEnabled = 1;
        AppSettings.bottomSignState = 1;
        AppSettings.audioNameText = "Song";
        AppSettings.firstText = AppSettings.secondText = "";
        ng.addFill(1);
        Robolectric.setupActivity(WatchRewardedAd.class);
        ActivityController<RecordActivity> hub = Robolectric.buildActivity(RecordActivity.class).setup();
        hub.get().findViewById(R.id.record_save_video_tv).performClick();
        SaveVideoActivity save = Robolectric.buildActivity(SaveVideoActivity.class,
                shadowOf(hub.get()).getNextStartedActivity()).setup().get();
        // The hub is paused and stopped as if covered by the save screen; it is resumed later on.
        hub.pause().stop();
        save.findViewById(R.id.video_resolution_continue_ll).performClick();
        ActivityController<RecordActivity> saving = Robolectric.buildActivity(RecordActivity.class,
                shadowOf(save).getNextStartedActivity()).setup();
        // The save runs in the background; isSavingVideo goes false when it ends.
        waitFor(() -> !AppSettings.isSavingVideo);
        assertTrue(saving.get().isFinishing());
        // 12 s at 30 fps gives 360 frames.
        assertEquals(360, AppSettings.totalFrames);
        assertFalse(AppSettings.isRecordingStarted || RecordActivity.isRecording || AppSettings.isRecordingFinished);
        assertTrue(f_2.q(hub.get()));
        assertTrue(Config.a().contains("video.mp4: Invalid data found when processing input"));
        // Neither the temporary video in the cache nor the clip is left behind.
        assertFalse(new File(saving.get().getCacheDir(), "video.mp4").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "SampleMakerMusicVids/Clip song.mp4").exists());

        // The scene: background, a ring of shapes per kept impulse, band EQ, progress line, the
        // audio name and the app logo, the texts with their textures. Every frame drew the
        // background and the texts, each shape only the frames from its start to its end.
        RecordActivity.EncodeTask task = saving.get().encodeTask;
        ArrayList<ShapeNode> scene = task.scene;
        BarGeometryBuilder builder = task.shapes;
        // The shape count is numberOfShapes for each kept impulse, times the number of impulses.
        int shapes = AppSettings.numberOfShapes * GetAudioActivity.filteredImpulses.size();
        assertTrue(shapes > 0);
        assertEquals(5 + shapes, scene.size());
        assertTrue(scene.get(0).drawCount == 360 && scene.get(scene.size() - 1).drawCount == 360);
        // A shape draws on the integer frames from ceil(start) to floor(end), inclusive. For
        // example, start 10.2 and end 20.7 give frames 11 to 20, which is 10 draws.
        long first = (long) Math.ceil(builder.startPositions.get(0));
        long last = (long) Math.floor(builder.endPositions.get(0));
        assertTrue(last > first);
        assertEquals(last - first + 1, builder.shapes.get(0).drawCount);
        // The first node and the last two nodes carry textures.
        assertTrue(scene.get(0).textureId > 0 && scene.get(scene.size() - 2).textureId > 0
                && scene.get(scene.size() - 1).textureId > 0);
        // The band EQ shows the spectrum that the analysis wrote, a row a chunk.
        assertTrue(AudioStats.textureId > 0 && AudioStats.loadedCount == AudioStats.barIndex);
        assertEquals(AudioStats.textureId, task.bandEq.node.textureId);

        // Frame by frame: a shape moves its step a frame and is gone after its end; the progress
        // line grows.
        ShapeNode shape = builder.shapes.get(0);
        // Each showFrame call takes a frame index and a width of 480.
        task.showFrame(first, 480);
        float x = shape.x;
        float lineWidth = task.progressLine.node.width;
        assertTrue(shape.visible);
        task.showFrame(first + 1, 480);
        // x moves by that shape's xSteps each frame.
        assertEquals(x + builder.xSteps.get(0), shape.x, 0.01f);
        assertTrue(task.progressLine.node.width > lineWidth);
        // One frame after the end, the shape is hidden.
        task.showFrame(last + 1, 480);
        assertFalse(shape.visible);
        // The graphic EQ's scale follows its data band: bass is the mean of the two lowest bands.
        AppSettings.eqMode = AppSettings.eqDataBand = 1;
        // The scene is rebuilt at 480x854, so the new eqMode takes effect.
        task.buildScene(480, 854);
        task.showFrame(first, 480);
        ArrayList<ArrayList<Float>> bands = GetAudioActivity.bandImpulseLists;
        // frame/30 gives seconds, /12 gives the fraction of the clip, and × list size gives the
        // chunk. For example, frame 90 with 100 entries gives chunk 25.
        int chunk = (int) (first / 30f / 12 * bands.get(0).size());
        assertEquals(1 + (bands.get(0).get(chunk) + bands.get(1).get(chunk)) / 2, task.graphicEq.node.scale[0], 0.001f);

        // A failed save returns to the editor; a saved clip goes on to the gallery.
        hub.start().resume();
        assertFalse(hub.get().isFinishing());
        AppSettings.isRecordingFinished = true;
        // Once isRecordingFinished is set, the next resume finishes the hub.
        hub.pause().resume();
        assertTrue(hub.get().isFinishing());
    }

    @Test
    public void backStopsTheSave() throws Exception {
        // Six hours: far more frames than the loop draws before the back press.
        AppSettings.durationMs = 6 * 3600 * 1000;
        AppSettings.effectThemeIndex = 0;
        AppSettings.audioNameText = AppSettings.firstText = AppSettings.secondText = "";
        // The flags mimic a save in progress, so creating the activity begins a save.
        AppSettings.isSavingVideo = AppSettings.isRecordingStarted = true;
        ActivityController<RecordActivity> controller = Robolectric.buildActivity(RecordActivity.class).create();
        RecordActivity saving = controller.get();
        // Back does not finish at once; the activity finishes only after it starts and resumes and
        // the loop stops.
        saving.onBackPressed();
        assertFalse(saving.isFinishing());
        controller.start().resume();
        waitFor(() -> !AppSettings.isSavingVideo);
        assertTrue(saving.isFinishing());
        // Fewer frames were drawn than the total, so the loop ended early.
        assertTrue(saving.encodeTask.scene.get(0).drawCount < AppSettings.totalFrames);
        assertFalse(AppSettings.isRecordingFinished || AppSettings.isRecordingStarted);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "SampleMakerMusicVids/Clip tone.mp4").exists());
    }

    @Test
    public void stopRecordingStopsAndReleasesTheEncoder() throws Exception {
        File video = new File(System.getProperty("java.io.tmpdir"), "stopped.mp4");
        // Sets up 480x854 H.264 at 2 Mbit/s and 30 fps into an MPEG-4 container.
        VideoEncoder encoder = new VideoEncoder(480, 854, 2000000, 30, "video/avc", video.getPath(),
                MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        MovieEncoder movieEncoder = new MovieEncoder(encoder);
        assertTrue(encoder.running);
        movieEncoder.stopRecording();
        // Stopping is asynchronous, so the test waits for running to go false.
        waitFor(() -> !encoder.running);
        // The encoder and the muxer are both released and set to null.
        assertTrue(encoder.encoder == null && encoder.muxer == null);
    }

    @Test
    public void mergePutsVideoAndAudioIntoTheClipFolderWithItsPreview() throws Exception {
        File video = new File(System.getProperty("java.io.tmpdir"), "frames.mp4");
        // Builds a 2 s, 64x64, 30 fps red mpeg4 video; with -v error, empty output means ffmpeg
        // succeeded.
        assertEquals("", run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=c=red:s=64x64:r=30:d=2",
                "-c:v", "mpeg4", video.getPath()));
        File clip = new File(Environment.getExternalStorageDirectory(), "SampleMakerMusicVids/Clip tone.mp4");
        // A frame is registered for the clip path, so preview extraction succeeds.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(clip.getPath()), 0,
                Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        RecordActivity hub = Robolectric.buildActivity(RecordActivity.class).setup().get();
        // As during a save: otherwise the statistics listener cancels the run.
        AppSettings.isRecordingStarted = RecordActivity.isRecording = true;

        // EncodeTask is an inner class, so it is created through the hub. merge returns 0 on
        // success.
        int result = hub.new EncodeTask().merge(video.getPath(), false);
        AppSettings.isRecordingStarted = RecordActivity.isRecording = false;
        assertEquals(0, result);
        // ffprobe prints one codec type per stream, so the clip must hold one video and one audio
        // stream.
        assertEquals("video\naudio\n", run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type",
                "-of", "csv=p=0", clip.getPath()));
        assertTrue(new File(clip.getParent(), "Clip tone.jpg").length() > 0);
    }

    static String run(String... command) throws Exception {
        // stderr is merged into stdout, so error text comes back in the returned string.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Output is read to the end before waitFor, so a full pipe cannot block the process.
        String output = new String(process.getInputStream().readAllBytes());
        // The exit code is ignored; callers judge the result by the output.
        process.waitFor();
        return output;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Allows up to 3000 passes of 20 ms, about 60 s, idling each pass so that work posted from
        // background threads runs.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle flushes work posted as the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }
}
