package my.talteren.audiovis1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import app.visual.AppSettings;
import app.visual.shapes.ShapeNode;
import d.c.d.d.f_2;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {
    File wav;

    @Before
    public void processedTone() throws IOException {
        wav = new File(System.getProperty("java.io.tmpdir"), "tone12.wav");
        writeTone(wav, 12);
        AppSettings.fileProcessed = true;
        AppSettings.tempPath = wav.getPath();
        AppSettings.durationMs = 12000;
        AppSettings.clipName = "Clip tone";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getPath()), new ShadowMediaPlayer.MediaInfo(12000, 0));
    }

    /** 16-bit stereo 44.1 kHz WAV of a 440 Hz tone, plain 44-byte header. */
    static void writeTone(File file, int seconds) throws IOException {
        int frames = 44100 * seconds;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + frames * 4));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeInt(Integer.reverseBytes(44100));
            out.writeInt(Integer.reverseBytes(44100 * 4));
            out.writeShort(Short.reverseBytes((short) 4));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(frames * 4));
            byte[] buffer = new byte[frames * 4];
            for (int i = 0; i < frames; i++) {
                short sample = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 44100));
                for (int c = 0; c < 2; c++) {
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
        assertEquals(12000, activity.seekBar.getMax());
        activity.playButton.performClick();
        assertTrue(activity.player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.seekBar.getProgress() >= 1900);

        // A drag seeks once, on release.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(activity.seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(activity.seekBar);
        activity.seekBar.setProgress(9000);
        assertTrue(activity.player.getCurrentPosition() < 9000);
        listener.onStopTrackingTouch(activity.seekBar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9000, activity.player.getCurrentPosition());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, activity.seekBar.getProgress());
        assertEquals(0, activity.player.getCurrentPosition());
        assertEquals(activity.getString(R.string.record_play), activity.playButton.getText().toString());
    }

    /**
     * On this host GL draws nothing and the encoder's input surface is null, so the muxer writes an
     * empty file; FFmpeg rejects it and the run ends as a failed save: no clip, the unlock kept.
     */
    @Test
    public void saveRunRendersEveryFrameAndClearsTheFlags() {
        AppSettings.videoFrameRate = 30;
        AppSettings.frameIntervalNanos = 33333333;
        AppSettings.isSavingVideo = true;
        AppSettings.isRecordingStarted = true;
        ActivityController<RecordActivity> controller = Robolectric.buildActivity(RecordActivity.class);
        f_2.H(controller.get(), true);
        controller.setup();
        waitWhileSaving();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        assertEquals(360, AppSettings.totalFrames);
        // The app logo, drawn in every frame with its texture.
        ArrayList<ShapeNode> scene = controller.get().encodeTask.scene;
        ShapeNode logo = scene.get(scene.size() - 1);
        assertEquals(360, logo.drawCount);
        assertTrue(logo.textureId > 0);
        assertFalse(AppSettings.isSavingVideo || AppSettings.isRecordingStarted || RecordActivity.isRecording);
        assertFalse(AppSettings.isRecordingFinished);
        assertTrue(f_2.q(controller.get()));
        assertTrue(Config.a().contains("Invalid data found when processing input"));
        assertFalse(new File(controller.get().getCacheDir(), "video.mp4").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "SampleMakerMusicVids/Clip tone.mp4").exists());
    }

    static void waitWhileSaving() {
        long deadline = System.currentTimeMillis() + 60000;
        while (AppSettings.isSavingVideo && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
