package my.talteren.audiovis1;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMuxer;
import android.media.MediaPlayer;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.arthenica.mobileffmpeg.Config;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import app.util.AppHelpers;
import app.visual.AppSettings;
import app.visual.BandSprite;
import app.visual.BarGeometryBuilder;
import app.visual.BarShape;
import app.visual.FFmpegStatisticsListener;
import app.visual.MovieEncoder;
import app.visual.RecordCompletionListener;
import app.visual.RecordSeekListener;
import app.visual.SpectrumBar;
import app.visual.SpectrumBarSet;
import app.visual.TextOverlay;
import app.visual.TimedSprite;
import app.visual.VideoEncoder;
import app.visual.shapes.ShapeNode;
import app.visual.stats.AudioStats;
import d.c.d.d.f_2;

/**
 * The clip editor: opens the screens that choose the audio, the EQ, effects, background and
 * texts, the impulses editor and the save screen, and plays the processed audio. Started with
 * AppSettings.isSavingVideo set (by the save screen), it renders the clip instead and merges it
 * with the audio into the clip folder.
 */
public class RecordActivity extends AppCompatActivity implements View.OnClickListener {
    public static int seekPosition;
    public static boolean isSeeking;
    /** Whether a save runs; false stops the frame loop and cancels FFmpeg. */
    public static volatile boolean isRecording;

    public MediaPlayer player;
    public SeekBar seekBar;
    public TextView playButton;
    public ProgressBar savingProgress;
    public EncodeTask encodeTask;
    /**
     * Ticks on the main thread, where the seek bar may be touched.
     */
    public final Handler positionTicker = new Handler(Looper.getMainLooper());
    public final Runnable showPosition = new Runnable() {
        @Override
        public void run() {
            if (player != null && !isSeeking && player.isPlaying()) {
                seekBar.setProgress(player.getCurrentPosition());
            }
            // Re-posts itself every 40 ms, about 25 times a second, until releasePlayer removes
            // it. It keeps ticking while paused.
            positionTicker.postDelayed(this, 40);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        seekBar = findViewById(R.id.record_seek_sb);
        playButton = findViewById(R.id.record_play_tv);
        savingProgress = findViewById(R.id.record_saving_pb);
        int[] buttons = {R.id.record_choose_audio_tv, R.id.record_eq_theme_tv, R.id.record_effect_theme_tv,
                R.id.record_bg_theme_tv, R.id.record_text_theme_tv, R.id.record_impulses_tv,
                R.id.record_save_video_tv, R.id.record_play_tv};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
        // Save mode hides the editor and renders on its own thread, since that blocks for the
        // whole clip. isRecording is set before the thread starts, or the frame loop would end at
        // once.
        if (AppSettings.isSavingVideo) {
            findViewById(R.id.record_editor_ll).setVisibility(View.GONE);
            findViewById(R.id.record_saving_ll).setVisibility(View.VISIBLE);
            isRecording = true;
            encodeTask = new EncodeTask();
            new Thread(encodeTask, "EncodeTask").start();
        } else {
            // Cleared so that onResume does not close the editor straight away after an earlier
            // save.
            AppSettings.isRecordingFinished = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A finished save returns through this editor to the gallery.
        if (AppSettings.isRecordingFinished && !AppSettings.isSavingVideo) {
            finish();
            return;
        }
        // A player exists only for analysed audio. Otherwise it stays null and its row is hidden
        // below.
        if (!AppSettings.isSavingVideo && AppSettings.fileProcessed) {
            preparePlayer();
        }
        findViewById(R.id.record_player_ll).setVisibility(player != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Released on every pause and rebuilt by onResume, so playback restarts from the
        // beginning.
        releasePlayer();
    }

    @Override
    public void onBackPressed() {
        if (AppSettings.isSavingVideo) {
            // The save stops and this screen closes when EncodeTask ends.
            isRecording = false;
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.record_play_tv) {
            if (player.isPlaying()) {
                player.pause();
                playButton.setText(R.string.record_play);
            } else {
                player.start();
                playButton.setText(R.string.record_pause);
            }
            return;
        }
        Class<?> screen = null;
        switch (id) {
            case R.id.record_choose_audio_tv:
                screen = GetAudioActivity.class;
                break;
            case R.id.record_eq_theme_tv:
                screen = EqThemeActivity.class;
                break;
            case R.id.record_effect_theme_tv:
                screen = EffectThemeActivity.class;
                break;
            case R.id.record_bg_theme_tv:
                screen = BgThemeActivity.class;
                break;
            case R.id.record_text_theme_tv:
                screen = TextThemeActivity.class;
                break;
            case R.id.record_impulses_tv:
            case R.id.record_save_video_tv:
                // Both need the analysed audio; without it the audio is chosen first.
                if (!AppSettings.fileProcessed) {
                    screen = GetAudioActivity.class;
                } else {
                    screen = id == R.id.record_impulses_tv ? AudioImpulsesEditor.class : SaveVideoActivity.class;
                }
                break;
        }
        if (screen != null) {
            startActivity(new Intent(this, screen));
        }
    }

    /** Plays the converted audio from the start, with the seek bar following it. */
    public void preparePlayer() {
        player = new MediaPlayer();
        try {
            player.setDataSource(AppSettings.tempPath);
            player.prepare();
        } catch (Exception e) {
            Log.w("MyLogs", "Can't play " + AppSettings.tempPath, e);
            // A player that failed to prepare is released and dropped. onResume then hides the
            // player row.
            player.release();
            player = null;
            return;
        }
        player.setOnCompletionListener(new RecordCompletionListener(this));
        seekPosition = 0;
        seekBar.setMax(player.getDuration());
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(new RecordSeekListener(this));
        playButton.setText(R.string.record_play);
        // Started once per prepare and stopped only by releasePlayer, so each preparePlayer is
        // paired with a releasePlayer.
        positionTicker.post(showPosition);
    }

    public void releasePlayer() {
        positionTicker.removeCallbacks(showPosition);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** At the end of the audio: back to the start, ready to play again. */
    public static void onPlaybackCompleted(RecordActivity activity) {
        // Needs activity.player to be set.
        seekPosition = 0;
        activity.seekBar.setProgress(0);
        activity.player.seekTo(0);
        activity.playButton.setText(R.string.record_play);
    }

    /** Frame size for AppSettings.selectedResolution and proportion: {width, height}. */
    public static int[] frameSize() {
        // Resolutions 0 and 1 both give 1080, and anything above 2 gives 480.
        int shortSide = AppSettings.selectedResolution <= 1 ? 1080 : AppSettings.selectedResolution == 2 ? 720 : 480;
        // 16:9, rounded up to an even size: 1920, 1280, 854.
        int longSide = (shortSide * 16 / 9 + 1) / 2 * 2;
        // The array is {width, height}: proportion 0 is upright with the short side across, 1 is
        // lying, and any other value is square.
        switch (AppSettings.proportion) {
            case 0:
                return new int[] {shortSide, longSide};
            case 1:
                return new int[] {longSide, shortSide};
            default:
                return new int[] {shortSide, shortSide};
        }
    }

    /**
     * Renders every frame of the audio's duration into the encoder, then has FFmpeg put the video
     * and the audio together in the clip folder. Progress (0..10000) and the end go to handler as
     * messages 5 and 6.
     */
    public class EncodeTask implements Runnable {
        /** The audio's duration, ms. */
        public int totalDuration;
        /** The nodes drawn in every frame. */
        public ArrayList<ShapeNode> scene = new ArrayList<>();
        /** The render objects of the scene whose nodes move; null when not in it. */
        public SpectrumBarSet background;
        public BarGeometryBuilder shapes;
        public BarShape graphicEq;
        public BandSprite smartEq;
        public TimedSprite bandEq;
        public SpectrumBar progressLine;
        /**
         * Bound to the main looper so the encoder thread reaches the progress bar and finish()
         * only through messages.
         */
        public Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == 5) {
                    savingProgress.setProgress(message.arg1);
                } else if (message.what == 6) {
                    finish();
                }
            }
        };

        @Override
        public void run() {
            // Codec type 1 means WebM throughout: the muxer, the temp file name, FFmpeg's codecs
            // and the clip's extension. Any other value means MP4.
            boolean webm = AppSettings.videoCodecType == 1;
            File video = new File(getCacheDir(), webm ? "video.webm" : "video.mp4");
            // Stays -1 unless merge runs, so an exception or a cancelled save counts as a failure.
            int result = -1;
            try {
                int[] size = frameSize();
                // Widened to long before multiplying so long audio cannot overflow int. For
                // example, 180000 ms at 30 fps gives 5400 frames.
                AppSettings.totalFrames = (long) AppSettings.durationMs * AppSettings.videoFrameRate / 1000;
                VideoEncoder videoEncoder = new VideoEncoder(size[0], size[1], AppSettings.videoBitrate,
                        AppSettings.videoFrameRate, AppSettings.videoMimeType, video.getPath(),
                        webm ? MediaMuxer.OutputFormat.MUXER_OUTPUT_WEBM : MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                renderFrames(videoEncoder, new MovieEncoder(videoEncoder), size[0], size[1]);
                // A cancelled save skips FFmpeg.
                if (isRecording) {
                    result = merge(video.getPath(), webm);
                }
            } catch (Exception e) {
                Log.e("MyLogs", "Saving failed", e);
            }
            // The temp video is removed in every case; only the merged clip is kept.
            video.delete();
            if (result == 0) {
                // The one-video unlock is spent on the saved clip.
                f_2.H(RecordActivity.this, false);
                // Re-applies the resolution floor now that the unlock is gone.
                f_2.K(RecordActivity.this);
            }
            // All flags are reset before message 6. The editor under this screen finishes in
            // onResume only once isSavingVideo is false and isRecordingFinished is true.
            AppSettings.isRecordingFinished = result == 0;
            AppSettings.isSavingVideo = false;
            AppSettings.isRecordingStarted = false;
            isRecording = false;
            handler.sendEmptyMessage(6);
        }

        public void renderFrames(VideoEncoder videoEncoder, MovieEncoder movieEncoder, int width, int height)
                throws IOException {
            EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            EGL14.eglInitialize(display, version, 0, version, 1);
            // EGL_RECORDABLE_ANDROID asks for a config whose output an encoder's input surface can
            // take.
            int[] configAttributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGLExt.EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            // Only the first matching config is used.
            EGL14.eglChooseConfig(display, configAttributes, 0, configs, 0, 1, new int[1], 0);
            EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                    new int[] {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            // Drawing goes straight into the encoder's input surface, and each swap hands it one
            // frame.
            EGLSurface surface = EGL14.eglCreateWindowSurface(display, configs[0], videoEncoder.inputSurface,
                    new int[] {EGL14.EGL_NONE}, 0);
            EGL14.eglMakeCurrent(display, surface, surface, context);
            GLES20.glViewport(0, 0, width, height);
            float[] projection = new float[16];
            // Pixel units with the origin at the bottom left, so y grows upwards.
            Matrix.orthoM(projection, 0, 0, width, 0, height, -1, 1);

            scene = buildScene(width, height);
            // isRecording is read on every frame, so a back press stops the render within one
            // frame.
            for (long frame = 0; frame < AppSettings.totalFrames && isRecording; frame++) {
                showFrame(frame, width);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                for (ShapeNode node : scene) {
                    if (node.visible) {
                        node.draw(projection);
                    }
                }
                // Frame n is stamped n × frameIntervalNanos, so the times are evenly spaced
                // however fast frames render.
                EGLExt.eglPresentationTimeANDROID(display, surface, frame * AppSettings.frameIntervalNanos);
                EGL14.eglSwapBuffers(display, surface);
                // Message 2 tells the encoder thread a frame is ready to drain.
                movieEncoder.encoderHandler.sendEmptyMessage(2);
            }
            // Drains to the end of stream, releases the encoder and muxer, clears running.
            movieEncoder.stopRecording();
            // Waits for that at most about 30 s.
            for (int i = 0; i < 3000 && videoEncoder.running; i++) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    break;
                }
            }
            // The context is unbound before the surface and context are destroyed. The encoder's
            // input surface is released last.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, surface);
            EGL14.eglDestroyContext(display, context);
            EGL14.eglTerminate(display);
            if (videoEncoder.inputSurface != null) {
                videoEncoder.inputSurface.release();
            }
        }

        /**
         * Builds the render objects from the settings, on this thread (they create textures), and
         * returns their nodes in drawing order, the texts on top.
         */
        public ArrayList<ShapeNode> buildScene(int width, int height) throws IOException {
            // The analysis's spectrum, a row of barTotal band levels per chunk, becomes the
            // texture of the band and smart EQs.
            AudioStats.loadedCount = AppSettings.fileProcessed ? AudioStats.barIndex : 0;
            AudioStats.textureId = 0;
            if (AudioStats.loadedCount > 0 && AudioStats.barTotal > 0) {
                // ALPHA_8 holds one byte per pixel, so barTotal × loadedCount bytes fill the
                // bitmap exactly. A shorter file makes readFully throw, and the save fails.
                byte[] rows = new byte[AudioStats.barTotal * AudioStats.loadedCount];
                try (DataInputStream in = new DataInputStream(new FileInputStream(new File(getFilesDir(), "fft_data.txt")))) {
                    in.readFully(rows);
                }
                Bitmap spectrum = Bitmap.createBitmap(AudioStats.barTotal, AudioStats.loadedCount, Bitmap.Config.ALPHA_8);
                spectrum.copyPixelsFromBuffer(ByteBuffer.wrap(rows));
                AudioStats.textureId = AppHelpers.loadTexture(spectrum);
                spectrum.recycle();
            }
            AppSettings.textureEnabled = AudioStats.textureId > 0;

            int size = Math.min(width, height);
            ArrayList<ShapeNode> scene = new ArrayList<>();
            background = new SpectrumBarSet(RecordActivity.this, width, height);
            // The background shader effect applies only while the overlay shows; otherwise the
            // index is 0.
            background.shape.shaderIndex = background.showOverlay ? AppSettings.bgShaderEffectIndex : 0;
            scene.add(background.shape);
            // The shapes effect; the particles effect has no render class.
            shapes = AppSettings.effectType == 0 ? new BarGeometryBuilder(width, height, size) : null;
            if (shapes != null) {
                scene.addAll(shapes.shapes);
            }
            // Cleared so that showFrame's null checks see only the EQ built now.
            graphicEq = null;
            smartEq = null;
            bandEq = null;
            // The EQ the EQ screen chose: 0 band, 1 graphic, 2 smart.
            switch (AppSettings.eqMode) {
                case 1:
                    graphicEq = new BarShape(RecordActivity.this, width, height, AppSettings.eqGraphicSize);
                    scene.add(graphicEq.node);
                    break;
                case 2:
                    smartEq = new BandSprite(width, height, AppSettings.eqSize, 1);
                    smartEq.sprite.textureId = smartEq.textureId;
                    smartEq.sprite.style = smartEq.styleIndex;
                    scene.add(smartEq.sprite);
                    break;
                default:
                    bandEq = new TimedSprite(width, height, AudioStats.textureId);
                    // A band of a sixth of the frame per size step, at the top, middle or bottom.
                    float bandHeight = height * AppSettings.eqBandSize / 6f;
                    bandEq.node.setSize(width, bandHeight);
                    bandEq.node.setPosition(width / 2, AppSettings.eqBandType == 0 ? height - bandHeight / 2
                            : AppSettings.eqBandType == 1 ? height / 2 : bandHeight / 2);
                    bandEq.node.style = AppSettings.eqBandThemeIndex;
                    bandEq.node.color = channels(AppSettings.eqColor);
                    // Without the background option the secondary colour is left unchanged.
                    if (AppSettings.eqBackground == 1) {
                        bandEq.node.secondaryColor = channels(AppSettings.eqBackgroundColor);
                    }
                    scene.add(bandEq.node);
                    break;
            }
            progressLine = new SpectrumBar(0, height / 2, size);
            // SpectrumBar may have no node; then the progress line is neither drawn nor updated.
            if (progressLine.node != null) {
                scene.add(progressLine.node);
            }
            TextOverlay texts = new TextOverlay(width, height, size, RecordActivity.this);
            // TextOverlay keeps its textures apart from its sprites.
            if (texts.hasTitle) {
                texts.titleSprite.textureId = texts.titleTexture;
                scene.add(texts.titleSprite);
            }
            if (texts.hasSubtitle) {
                texts.subtitleSprite.textureId = texts.subtitleTexture;
                scene.add(texts.subtitleSprite);
            }
            if (texts.hasSign) {
                texts.signSprite.textureId = texts.signTexture;
                scene.add(texts.signSprite);
            }
            return scene;
        }

        /**
         * Hands the nodes their state at the frame's time: the background pulses from its offsets
         * back to its size over each marker segment, shapes fly from their start to their end frame,
         * the progress line grows, and the EQs follow the audio.
         */
        public void showFrame(long frame, int width) {
            // For example, frame 45 at 30 fps is 1.5 s, which puts the rainbow hue at 90.
            float seconds = (float) frame / AppSettings.videoFrameRate;
            float durationSec = AppSettings.durationMs / 1000f;
            // The rainbow colour at the time, for every node in rainbow mode: the hue turns once
            // every 6 s.
            float[] rainbow = channels(Color.HSVToColor(new float[] {seconds * 60 % 360, 1f, 1f}));
            if (background.audioLoaded) {
                // Position is in bar steps. The segment is the last one starting at or before it,
                // searched from 0 on every frame.
                float position = seconds * 1000 / background.barStep;
                int segment = 0;
                while (segment + 1 < background.startIndices.size() && background.startIndices.get(segment + 1) <= position) {
                    segment++;
                }
                // Never below 0. For example, end 20, width 10 and position 12 give 0.8, so 80% of
                // the offsets are added.
                float pulse = Math.max(0, (background.endIndices.get(segment) - position) / background.barWidths.get(segment));
                background.shape.setSize(background.viewWidth + background.offsetX * pulse,
                        background.viewHeight + background.offsetY * pulse);
                // With mirroring, every odd segment is flipped horizontally.
                background.shape.setScale(background.mirrored && segment % 2 == 1 ? -1f : 1f, 1f, 1f);
            }
            for (int k = 0; shapes != null && k < shapes.shapes.size(); k++) {
                ShapeNode node = shapes.shapes.get(k);
                // Steps since its start, one a frame; gravity adds to the step each frame.
                float steps = frame - shapes.startPositions.get(k);
                // Steps are negative before the start frame, which hides the node. It is also
                // hidden after its end frame.
                node.visible = steps >= 0 && frame <= shapes.endPositions.get(k);
                // Uniform acceleration: x = pointX + xStep·s + xAdjust·s²/2. For example, s 10,
                // xStep 2 and xAdjust 0.4 give pointX + 20 + 20.
                node.setPosition(shapes.pointXs.get(k) + shapes.xSteps.get(k) * steps + shapes.xAdjusts.get(k) * steps * steps / 2,
                        shapes.pointYs.get(k) + shapes.ySteps.get(k) * steps + shapes.yAdjusts.get(k) * steps * steps / 2);
                // A turn per spin time, left (startAngle 1) or right (-1).
                node.angle = shapes.angles.get(k) + (shapes.spinning
                        ? shapes.startAngle * 360 * steps / AppSettings.videoFrameRate / AppSettings.particleSpinTime : 0);
                if (AppSettings.particleRainbowMode == 1) {
                    node.color = rainbow;
                }
            }
            if (progressLine.node != null && progressLine.hasAudioBars) {
                // Capped at the full width once the duration has passed. In reverse mode the line
                // grows from the right edge.
                float lineWidth = width * Math.min(1, seconds / progressLine.durationSec);
                progressLine.node.setSize(lineWidth, progressLine.height);
                progressLine.node.setPosition(progressLine.reverse ? width - lineWidth : progressLine.originX, progressLine.originY);
                if (AppSettings.videoProgressRainbowMode == 1) {
                    progressLine.node.color = rainbow;
                }
            }
            if (graphicEq != null && graphicEq.hasAudio) {
                // Data 0 is the mean of all bands; 1 bass, 2 middle and 3 treble the mean of the
                // low, middle and high pair of bands.
                int index = indexAt(seconds, durationSec, graphicEq.barCount);
                // Data band 1 reads bands 0–1, 2 reads 2–3 and 3 reads 4–5; 0 reads every band.
                int from = AppSettings.eqDataBand == 0 ? 0 : AppSettings.eqDataBand * 2 - 2;
                int to = AppSettings.eqDataBand == 0 ? GetAudioActivity.bandImpulseLists.size() : from + 2;
                float level = 0;
                for (int band = from; band < to; band++) {
                    // Each value is divided by the band count as it is added, so the sum is the
                    // mean.
                    level += GetAudioActivity.bandImpulseLists.get(band).get(index) / (to - from);
                }
                graphicEq.node.setScale(1 + level, 1 + level, 1f);
                // A turn per spin time, left (1) or right (2).
                int turn = AppSettings.eqRotation == 1 ? 1 : AppSettings.eqRotation == 2 ? -1 : 0;
                // eqPickerValue is seconds per turn. At 10, 2.5 s gives a quarter turn.
                graphicEq.node.angle = turn * 360 * seconds / AppSettings.eqPickerValue;
            }
            if (smartEq != null && smartEq.hasTexture) {
                smartEq.sprite.textureRow = indexAt(seconds, smartEq.durationSec, AudioStats.loadedCount);
            }
            if (bandEq != null && bandEq.enabled) {
                bandEq.node.textureRow = indexAt(seconds, bandEq.durationSec, bandEq.count);
                if (AppSettings.eqRainbow == 1) {
                    bandEq.node.color = rainbow;
                }
            }
        }

        /** The index, of count spread over durationSec, at the time. */
        public int indexAt(float seconds, float durationSec, int count) {
            // Clamped to count - 1 so frames at or past the duration stay on the last index. For
            // example, 60 s of 60 s with count 600 gives 599, not 600.
            return (int) Math.min(count - 1, seconds / durationSec * count);
        }

        /** The colour's red, green, blue and alpha, 0..1. */
        public float[] channels(int color) {
            // Each channel goes from 0..255 to 0..1, with alpha last.
            return new float[] {Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f,
                    Color.alpha(color) / 255f};
        }

        /** FFmpeg puts the video and the audio into the clip folder; returns its exit code. */
        public int merge(String videoPath, boolean webm) {
            // Set before the listener, which is handed this task, is registered.
            totalDuration = AppSettings.durationMs;
            Config.b = new FFmpegStatisticsListener(this);
            File folder = new File(Environment.getExternalStorageDirectory(), AppSettings.MUSIC_CLIPS_FOLDER);
            folder.mkdirs();
            File clip = new File(folder, AppSettings.clipName + (webm ? ".webm" : ".mp4"));
            boolean compress = f_2.doCompressFinalVideo(RecordActivity.this);
            // -y replaces a clip of the same name. The maps take the first video stream of the
            // rendered file and the first audio stream of the converted audio.
            ArrayList<String> arguments = new ArrayList<>(Arrays.asList("-y", "-i", videoPath, "-i", AppSettings.tempPath,
                    "-map", "0:v:0", "-map", "1:a:0", "-c:v"));
            // Without compression the video is copied as it is. With it, the video is re-encoded
            // at CRF 30 by the container's codec, VP9 or H.264.
            arguments.addAll(compress ? Arrays.asList(webm ? "libvpx-vp9" : "libx264", "-crf", "30") : Arrays.asList("copy"));
            // -shortest ends the clip with the shorter of the two streams.
            arguments.addAll(Arrays.asList("-c:a", webm ? "libopus" : "aac", "-shortest", clip.getPath()));
            // Blocks the encode thread until FFmpeg exits; 0 means success.
            int result = Config.nativeFFmpegExecute(arguments.toArray(new String[0]));
            if (result == 0) {
                String clipPath = clip.getPath();
                // The thumbnail sits beside the clip, with the same base name and .jpg.
                AppHelpers.writeVideoThumbnail(clipPath, clipPath.substring(0, clipPath.lastIndexOf('.')) + ".jpg", 1);
            } else {
                // A failed merge leaves no partial clip behind.
                clip.delete();
            }
            return result;
        }
    }
}
