/*
 * Lets the user pick an audio file, checks its duration and size against free and premium limits,
 * then probes it with ffprobe and starts a ConversionRunnable on a new thread, while a handler on
 * the main looper applies UI messages. Selection stores the source, output, clip and temp paths in
 * AppSettings, and resetState clears the static band, impulse and amplitude series before each new
 * file. Per-buffer helpers turn 16-bit PCM into FFT magnitudes, six band averages, a running
 * impulse sum and per-band series. onAudioDataCollected takes min, max and mean of audioSamples to
 * set up the strength seek bar, whose filter keeps the impulse indices whose sample reaches the
 * chosen threshold. bindViews runs in onResume, so every view-updating method depends on it having
 * run first.
 */
package my.talteren.audiovis1;

import android.Manifest;
import android.animation.LayoutTransition;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.arthenica.mobileffmpeg.Config;
import com.github.ybq.android.spinkit.SpinKitView;
import com.paramsen.noise.NoiseNativeBridge;

import d.b.a.c_2;
import d.b.a.d_2;
import d.c.d.d.f_2;
import app.util.AppHelpers;
import d.i.a.a.a.p;
import d.i.a.a.a.q;

import app.toast.Toaster;

import app.visual.AudioActivityHandler;
import app.visual.AppSettings;
import app.visual.core.ConversionRunnable;
import app.visual.core.FfmpegStatisticsCallback;
import app.visual.core.PermissionDeniedListener;
import app.visual.core.PermissionGrantedListener;
import app.visual.stats.AudioStats;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;

import my.talteren.audiovis1.features.FeaturesActivity;

/**
 * One click listener serves both the process button and the audio selection layout, switching on
 * the view id.
 */
public class GetAudioActivity extends AppCompatActivity implements View.OnClickListener {

  public LinearLayout getAudioLayout;
  public ConstraintLayout mainContainer;
  public ConstraintLayout processingInfoLayout;
  public ConstraintLayout resultImpulsesLayout;
  public SpinKitView loadingSpinner;
  public TextView selectAudioText;
  public TextView processAudioText;
  public TextView convertingAudioText;
  public TextView collectingDataText;
  public TextView closeWarningText;
  public SeekBar minimumStrengthSeekBar;
  public CheckBox averageStrengthBox;

  /**
   * Request codes passed to requestPermissions, one for each combination of missing storage
   * permissions.
   */
  public int readStorageRequestCode = 1;
  public int writeStorageRequestCode = 2;
  public int bothStorageRequestCode = 3;

  /**
   * Flipped by the process button, and set false on pause, on stop and once data collection
   * finishes; while true, back needs a double press to leave.
   */
  public boolean isProcessing = false;
  /**
   * True for two seconds after the first back press during processing.
   */
  public boolean exitPending = false;
  public long startTimeMs = 1L;
  public long durationMs = 1L;

  /**
   * computeFft uses fftHalfSize (1024) as its transform length, so each frame gives 512
   * magnitudes.
   */
  public int fftSize = 2048;
  public int fftHalfSize = 2048 / 2;

  public int sampleRate = 44100;
  public int channelCount = 2;

  /**
   * Upper edges in Hz: a bin joins the first band whose edge is at or above its frequency, and
   * bins above 15000 Hz join none.
   */
  public static int[] bandLimits = {300, 600, 2100, 4200, 6000, 15000};
  public int[] bandCounts = new int[bandLimits.length];
  public float[] bandSums = new float[bandLimits.length];

  /**
   * Same edges as bandLimits, but used to average raw linear magnitudes rather than decibels.
   */
  public static final int[] bandCenters = {300, 600, 2100, 4200, 6000, 15000};
  public int[] bandHits = new int[bandCenters.length];
  public float[] bandTotals = new float[bandCenters.length];

  /**
   * Running sum of per-frame impulse values, where each entry is the previous entry plus the new
   * impulse.
   */
  public static ArrayList<Float> impulseAverages = new ArrayList<>();
  /**
   * One series per entry of bandCenters, rebuilt empty by resetState, with one value appended per
   * processed frame.
   */
  public static ArrayList<ArrayList<Float>> bandImpulseLists = new ArrayList<>();

  /**
   * Largest average magnitude seen per band; resetState fills it with -1, meaning no value yet.
   */
  public static float[] bandMaxima = new float[bandCenters.length];
  public static float minimumImpulse = 0.1f;

  /**
   * Mean absolute byte value of each buffer given to accumulateAmplitude.
   */
  public static ArrayList<Float> amplitudeAverages = new ArrayList<>();
  /**
   * Start values chosen so the first buffer's mean replaces both extremes.
   */
  public float maxAmplitude = -200;
  public float minAmplitude = 200;

  /**
   * Parallel to audioSamples: applyStrengthFilter reads the first impulseCount entries of both
   * arrays, so both must be at least that long.
   */
  public static int[] impulseIndices;
  public static float[] audioSamples;
  /**
   * Set to whole seconds of duration plus one by the ffprobe step.
   */
  public static int impulseCount = 1;
  public static float minSample = 0;
  public static float maxSample = 0;
  public static float averageSample = 0;
  /**
   * Threshold for applyStrengthFilter, driven by the seek bar or snapped to averageSample by the
   * checkbox.
   */
  public static float selectedStrength = 0;
  public static ArrayList<Integer> filteredImpulses = new ArrayList<>();
  public static int filteredImpulseCount = 0;

  /**
   * Refreshed in every onResume and read by the duration and size checks.
   */
  public boolean isPremium = false;

  // Handler on the main looper that applies UI update messages.
  public Handler handler;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // make statusbar match UI
    int statusbarColor = getResources().getColor(R.color.ui_common_bg);
    // Window.setStatusBarColor exists only from API 21, so older devices keep the default bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(statusbarColor);
    }


    setContentView(R.layout.activity_get_audio);
    // A Handler on the main looper lets worker threads send view updates that run on the UI
    // thread.
    handler = new AudioActivityHandler(this, Looper.getMainLooper());
  }


  /**
   * Looks up all views and reinstalls their listeners, then refreshes both view groups from
   * AppSettings; it runs on every resume and after each abort or reset.
   */
  public final void bindViews() {
    // main activity
    mainContainer = findViewById(R.id.get_audio_main_container_cl);
    ViewGroup animateContainer = findViewById(R.id.get_audio_main_container_cl);
    // getLayoutTransition returns null unless the container has a LayoutTransition, so the layout
    // must enable layout change animation.
    LayoutTransition transition = animateContainer.getLayoutTransition();
    transition.enableTransitionType(LayoutTransition.CHANGING);

    // audio selection
    getAudioLayout = findViewById(R.id.get_audio_ll);
    getAudioLayout.setOnClickListener(this);
    selectAudioText = findViewById(R.id.select_audio_tv);
    selectAudioText.setSelected(true); // enable marque effect
    processAudioText = findViewById(R.id.process_audio_tv);
    loadingSpinner = findViewById(R.id.loading_spin_view);

    // process audio button
    processAudioText.setOnClickListener(this);

    convertingAudioText = findViewById(R.id.converting_audio_tv);
    convertingAudioText.setVisibility(View.INVISIBLE);

    collectingDataText = findViewById(R.id.collecting_data_tv);
    collectingDataText.setVisibility(View.INVISIBLE);

    closeWarningText = findViewById(R.id.get_audio_app_close_warning_tv);
    closeWarningText.setVisibility(View.INVISIBLE);

    processingInfoLayout = findViewById(R.id.audio_processing_info_cl);
    processingInfoLayout.setVisibility(View.GONE);

    resultImpulsesLayout = findViewById(R.id.result_impulses_cl);

    averageStrengthBox = findViewById(R.id.average_strength_cb);
    minimumStrengthSeekBar = findViewById(R.id.minimum_strength_sb);
    AppHelpers.tintSeekBar(minimumStrengthSeekBar, this);
    minimumStrengthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress runs in thousandths, counted down from maxSample: at maxSample 0.8 and progress
        // 300 the threshold is 0.8 - 0.3 - 0.002 = 0.498.
        selectedStrength = progress / 1000.0f;
        selectedStrength = maxSample - selectedStrength - 0.002f;
        applyStrengthFilter();
        // The box is rechecked only when the threshold lies within 0.002 of the mean; checking it
        // fires the listener below, which snaps the threshold to averageSample.
        averageStrengthBox.setChecked(false);
        float diff = (selectedStrength - averageSample) * 1000;
        if (Math.abs(diff) < 2) {
          averageStrengthBox.setChecked(true);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });

    averageStrengthBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only checking acts; unchecking leaves the current threshold.
        if (b) {
          selectedStrength = averageSample;
          updateSeekBarRange();
          applyStrengthFilter();
        }
      }
    });

    updateStatusViews();
    updateProcessingViews();
  }


  @Override
  public void onResume() {
    super.onResume();
    // The premium flag is read before bindViews, so later selections use the current status.
    isPremium = f_2.w(this);
    bindViews();
  }

  @Override
  public void onPause() {
    // Only the flag is cleared; nothing here stops the background thread.
    if (isProcessing) {
      isProcessing = false;
    }
    super.onPause();
  }

  @Override
  public void onBackPressed() {
    // If click back twice before 2s this code will run,
    // to exit before end of background process
    if (isProcessing) {
      // A second back press within two seconds leaves the activity even though work is still
      // running.
      if (exitPending) {
        // Back twice => exit the activity
        super.onBackPressed();
        return;
      }

      exitPending = true;
      Toaster.makeToast(this,
          getString(R.string.click_back_again_to_abort_the_process), Toast.LENGTH_SHORT, true)
          .show();

      // Reset click count after 2s
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          exitPending = false;
        }
      }, 2000L);

      // prevent onBackPressed from closing it.
      return;
    }
    super.onBackPressed();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.process_audio_tv:
        // After a file is processed the button reads OK and only closes the activity.
        if (AppSettings.fileProcessed == true) {
          finish();
        } else if ((isProcessing ^= true) == true) {
          loadingSpinner.setVisibility(View.VISIBLE);
          processingInfoLayout.setVisibility(View.VISIBLE);
          closeWarningText.setVisibility(View.VISIBLE);
          processAudioText.setText(getString(R.string.stop));
          File check = new File(AppSettings.audioPath);
          // If the selected file has vanished, settings and state are cleared and the views
          // rebuilt.
          if (!check.exists()) {
            Toaster.makeToast(this, getString(R.string.something_is_wrong), Toast.LENGTH_SHORT, true)
                .show();
            isProcessing = false;
            AppSettings.reset();
            resetState();
            bindViews();
            return;
          }

          // probe the audio duration
          deleteTempFile();
          c_2 info = null;
          String[] ffprobeCommand =
              {"-v", "info", "-hide_banner", "-i", AppSettings.audioPath};
          // nativeFFprobeExecute returns 0 on success; otherwise the output is only logged, and
          // durationMs keeps its earlier value.
          if (Config.nativeFFprobeExecute(ffprobeCommand) == 0) {
            info = d_2.b(Config.a());
          } else {
            Log.i("mobile-ffmpeg", Config.a());
          }
          if (info != null) {
            durationMs = info.a;
            AppSettings.durationSeconds = durationMs / 1000L;
            AppSettings.durationMs = (int) durationMs;
            // Whole seconds plus one, e.g. 125400 ms gives 125 s and an impulseCount of 126.
            impulseCount = (int) (AppSettings.durationSeconds / 1 + 1);
          }

          Config.b = new FfmpegStatisticsCallback(this);
          // The conversion runs on its own thread, so its results must come back through the
          // main-looper handler.
          new Thread(new ConversionRunnable(this)).start();
        } else {
          loadingSpinner.setVisibility(View.INVISIBLE);
          processingInfoLayout.setVisibility(View.GONE);
          closeWarningText.setVisibility(View.INVISIBLE);
          processAudioText.setText(getString(R.string.ok));
          return;
        }
        break;

      case R.id.get_audio_ll:
        // On API 23+ storage permissions are checked and requested at runtime.
        Boolean hasPermission = false;
        // Before API 23 permissions are granted at install time, so the chooser opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          hasPermission = false;
          if (checkSelfPermission(
              Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
              && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
              == PackageManager.PERMISSION_GRANTED) {
            hasPermission = true;
          } else if (checkSelfPermission(
              Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Only the missing permission is requested; this tap ends there, since the chooser
            // below opens only when both were already granted.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                readStorageRequestCode);
          } else if (checkSelfPermission(
              Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                writeStorageRequestCode);
          } else {
            requestPermissions(
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, bothStorageRequestCode);
          }
        } else {
          // lower api version
          hasPermission = true;
        }

        if (hasPermission == true) {
          q chooser = new q(this);
          String[] extensions = AppSettings.allowedExtensions;
          chooser.o = false;
          // A non-empty allowedExtensions list becomes the filter; otherwise the lambda is used.
          if (extensions != null && extensions.length != 0) {
            chooser.p = new d.i.a.a.a.a0.a_2(false, false, extensions);
          } else {
            chooser.p = file -> q.i(false, file);
          }
          // new File("") is never a directory, and its parent is null, so the start folder always
          // ends up coming from AppHelpers.getStoragePath.
          if (!(chooser.j = new File("")).isDirectory()) {
            chooser.j = chooser.j.getParentFile();
          }
          if (chooser.j == null) {
            chooser.j = new File(AppHelpers.getStoragePath(chooser.k, false));
          }
          // Both listeners hold this activity.
          chooser.n_2 = new PermissionGrantedListener(this);
          chooser.v = new PermissionDeniedListener(this);
          chooser.a();
          if (chooser.l == null || chooser.m == null) {
            chooser.a();
          }
          if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            chooser.k();
          } else {
            if (chooser.Q == null) {
              chooser.Q = new p(chooser);
            }
            String[] readPermission = {Manifest.permission.READ_EXTERNAL_STORAGE};
            d.i.a.a.a.d0.a_2.a(chooser.k, chooser.Q, readPermission);
          }
        }

        break;
    }
  }

  /**
   * Static, with the activity passed in, so selection callbacks can reach its views and fields.
   */
  public static void onAudioSelected(GetAudioActivity context, String audioPath) {
    // Picking the file that was already processed is refused with a toast.
    if (AppSettings.fileProcessed && audioPath.equals(AppSettings.audioPath)) {
      Toaster.makeToast(context, context.getString(R.string.audio_file_is_already_processed),
          Toast.LENGTH_SHORT, true).show();
      return;
    }

    Uri uri = Uri.fromFile(new File(audioPath));
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    retriever.setDataSource(context, uri);
    int duration = Integer.parseInt(
        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
    try {
      retriever.release();
    } catch (IOException e) {
      Log.d("MyLogs", "retriever not released: " + e);
    }
    // 0 = allowed, 1 = premium only, 2 = too long, 3 = too short
    int durationStatus;
    // Limits in milliseconds: 240000 (4 min) is allowed, 420000 (7 min) is premium only, 600000 or
    // more is too long, and 9999 is too short.
    if (duration < 10000) {
      durationStatus = 3;
    } else if (duration < 300000) {
      durationStatus = 0;
    } else if (duration < 600000) {
      durationStatus = 1;
    } else {
      durationStatus = 2;
    }
    if (durationStatus == 1) {
      if (!context.isPremium) {
        Toaster.makeToast(context, context.getString(R.string.this_audio_is_too_long_for_free),
            Toast.LENGTH_SHORT, true).show();
        // featureIndex is set before FeaturesActivity starts; 8 here and 9 in the size case.
        AppSettings.featureIndex = 8;
        context.startActivity(new Intent(context, FeaturesActivity.class));
        return;
      }
    } else if (durationStatus == 2) {
      Toaster.makeToast(context, context.getString(R.string.this_audio_is_too_long), Toast.LENGTH_SHORT,
          true).show();
      return;
    } else if (durationStatus == 3) {
      Toaster.makeToast(context, context.getString(R.string.min_audio_duration_is), Toast.LENGTH_SHORT,
          true).show();
      return;
    }

    // file size in megabytes: 0 = allowed, 1 = premium only, 2 = too big
    int sizeMb = Integer.parseInt(String.valueOf(new File(audioPath).length() / 1048576L));
    int sizeStatus;
    if (sizeMb < 10) {
      sizeStatus = 0;
    } else if (sizeMb < 20) {
      sizeStatus = 1;
    } else {
      sizeStatus = 2;
    }
    if (sizeStatus == 1) {
      if (!context.isPremium) {
        Toaster.makeToast(context, context.getString(R.string.this_audio_file_size_is_too_big_for_free),
            Toast.LENGTH_SHORT, true).show();
        AppSettings.featureIndex = 9;
        context.startActivity(new Intent(context, FeaturesActivity.class));
        return;
      }
    } else if (sizeStatus == 2) {
      Toaster.makeToast(context, context.getString(R.string.this_audio_file_size_is_too_big),
          Toast.LENGTH_SHORT, true).show();
      return;
    }

    // State is cleared and fileProcessed set false before the path changes, so
    // updateProcessingViews hides the result layout.
    context.resetState();
    AppSettings.fileProcessed = false;
    AppSettings.audioPath = audioPath;
    context.updateProcessingViews();

    // clear the temp folder
    File tempDir = new File(Environment.getExternalStorageDirectory(), "ExampleStudioTemp");
    if (!tempDir.exists()) {
      tempDir.mkdirs();
    } else {
      String[] names = tempDir.list();
      // Only plain files in the temp folder are deleted; subfolders are left.
      for (int i = 0; i < names.length; i++) {
        File tempFile = new File(tempDir, names[i]);
        if (tempFile.exists() && tempFile.isFile()) {
          tempFile.delete();
        }
      }
    }
    File videosDir = new File(Environment.getExternalStorageDirectory(), AppSettings.MUSIC_CLIPS_FOLDER);
    if (!videosDir.exists()) {
      videosDir.mkdirs();
    }

    String previousExtension = AppSettings.audioExtension;
    // A path with no dot after index 0 keeps the previous extension; "/music/song.MP3" gives
    // "mp3".
    int dotIndex = audioPath.lastIndexOf(".");
    AppSettings.audioExtension =
        dotIndex > 0 ? audioPath.substring(dotIndex + 1).toLowerCase() : previousExtension;
    String name = new File(AppSettings.audioPath).getName();
    AppSettings.audioName = name;
    // Cuts at the last dot, so "song.live.mp3" becomes "song.live".
    if (name.indexOf(".") > 0) {
      name = name.substring(0, name.lastIndexOf("."));
    }

    File outputDir = new File(Environment.getExternalStorageDirectory(), AppSettings.MUSIC_CLIPS_FOLDER);
    if (!outputDir.exists()) {
      outputDir.mkdirs();
    }
    File clipDir = new File(Environment.getExternalStorageDirectory(), AppSettings.MUSIC_CLIPS_FOLDER);
    String clipName = "Clip " + name;
    String clipPath = clipDir.getAbsolutePath() + "/" + clipName + AppSettings.MUSIC_CLIP_EXTENSIONS[0];
    File clipFile = new File(clipPath);
    int copyNumber = 0;
    // find a clip name that no clip in the folder (.mp4 or .webm) has yet
    for (; clipFile.exists() || new File(clipDir, clipName + AppSettings.MUSIC_CLIP_EXTENSIONS[1]).exists();
        clipFile = new File(clipPath)) {
      copyNumber++;
      clipName = "Clip(" + copyNumber + ") " + name;
      clipPath = clipDir.getAbsolutePath() + "/" + clipName + AppSettings.MUSIC_CLIP_EXTENSIONS[0];
    }
    AppSettings.clipName = clipName;
    AppSettings.outputPath = clipPath;
    // The temp WAV is named after the clip, inside the temp folder emptied above.
    AppSettings.tempPath = Environment.getExternalStorageDirectory().toString() + "/"
        + "ExampleStudioTemp" + "/" + AppSettings.clipName + ".wav";

    context.selectAudioText.setText(AppSettings.audioName);
    context.selectAudioText.setTextColor(AppSettings.activeColor);
    context.selectAudioText.setSelected(true);
    context.processAudioText.setVisibility(View.VISIBLE);
  }

  public static void postTextToView(GetAudioActivity context, TextView view, String message) {
    // Packs the view id into both arguments and the text as the object, using message code 5, so
    // it can be called from any thread.
    Message msg = context.handler.obtainMessage(5, view.getId(), view.getId(), message);
    msg.sendToTarget();
  }

  public static void setTextViewColor(GetAudioActivity context, View view, int color) {
    // The view must be a TextView, or the cast throws ClassCastException.
    TextView textView = (TextView) view;
    textView.setTextColor(color);
  }

  public static void setTextById(GetAudioActivity context, int viewId, String message) {
    TextView textView = context.findViewById(viewId);
    textView.setText(message);
  }

  /**
   * Unlike showAbortedMessage, this also clears the collected data through resetState.
   */
  public static void abortConversion(GetAudioActivity context) {
    AppSettings.reset();
    context.resetState();
    Toaster.makeToast(context, context.getString(R.string.conversion_aborted), Toast.LENGTH_SHORT,
        true).show();
    context.bindViews();
  }

  /**
   * Settings are reset but collected data is kept; bindViews redraws from the cleared settings.
   */
  public static void showErrorAndReset(GetAudioActivity context) {
    AppSettings.reset();
    Toaster.makeToast(context, context.getString(R.string.something_is_wrong), Toast.LENGTH_SHORT, true)
        .show();
    context.bindViews();
  }

  // state 0 hides the view, state 1 shows it
  public static void setViewVisibility(GetAudioActivity context, View view, int state) {
    // Hiding uses INVISIBLE, so the view keeps its space; other state values change nothing.
    switch (state) {
      case 0:
        view.setVisibility(View.INVISIBLE);
        break;
      case 1:
        view.setVisibility(View.VISIBLE);
        break;
      default:
        return;
    }
  }

  public static void stopProcessing(GetAudioActivity context) {
    // delete temp file
    context.deleteTempFile();
    context.isProcessing = false;
    // Sends message code 1 to the main-looper handler after the temp file is gone.
    context.handler.obtainMessage(1).sendToTarget();
  }

  public static void updateOutputSize(GetAudioActivity context) {
    File outputFile = new File(AppSettings.tempPath);
    // File.length returns 0 when the temp file does not exist.
    AppSettings.tempFileSize = outputFile.length();
  }

  public static void showAbortedMessage(GetAudioActivity context) {
    AppSettings.reset();
    Toaster.makeToast(context, context.getString(R.string.conversion_aborted), Toast.LENGTH_SHORT,
        true).show();
    context.bindViews();
  }

  public static void onAudioDataCollected(GetAudioActivity context) {
    float[] data;
    // An empty sample array gives min, max and mean of zero.
    if (GetAudioActivity.audioSamples.length < 1) {
      data = new float[]{0, 0, 0};
    } else {
      float min = GetAudioActivity.audioSamples[0];
      float max = GetAudioActivity.audioSamples[0];
      float sum = 0;
      // One pass tracks min, max and sum: samples {0.2, 0.5, 0.8} give 0.2, 0.8 and 0.5.
      for (int i = 0; i < GetAudioActivity.audioSamples.length; i++) {
        sum += GetAudioActivity.audioSamples[i];
        float value = GetAudioActivity.audioSamples[i];
        if (value < min) {
          min = value;
        }
        if (value > max) {
          max = value;
        }
      }
      float avg = sum / GetAudioActivity.audioSamples.length;
      data = new float[]{min, max, avg};
    }
    minSample = data[0];
    maxSample = data[1];
    averageSample = data[2];
    // The threshold starts at the mean, matching the checked average box.
    selectedStrength = data[2];

    context.updateSeekBarRange();
    // Checking the box fires its listener, which also sets the seek bar and filters.
    context.averageStrengthBox.setChecked(true);
    context.applyStrengthFilter();

    context.collectingDataText.setText(
        context.getString(R.string.collecting_audio_data) + " " + context.getString(
            R.string.percent_success));
    context.collectingDataText.setTextColor(AppSettings.activeColor);

    context.isProcessing = false;
    // From here the process button finishes the activity instead of starting another run.
    AppSettings.fileProcessed = true;
    context.updateStatusViews();
    context.updateProcessingViews();
  }

  /**
   * The buffer must hold exactly fftHalfSize 16-bit samples (2048 bytes), or the length check
   * below throws.
   */
  public double[] computeFft(byte[] buffer) {
    int fftLength = fftHalfSize;
    double[] outputAmplitude = new double[fftLength / 2];
    float[] frame = new float[fftLength];

    float[] samples = new float[buffer.length / channelCount];
    // convert 16-bit little-endian samples to float
    for (int i = 0; i < buffer.length; i += 2) {
      // The low byte is masked to unsigned and the high byte keeps its sign, so bytes 0x00, 0x80
      // give -32768, i.e. -1.0.
      samples[i / 2] = ((buffer[i] & 0xff) | (buffer[i + 1] << 8)) / 32768.f;
    }

    // run fft
    long config = NoiseNativeBridge.a.realConfig(fftLength);
    float[] out = new float[fftLength + 2];
    if (out.length != samples.length + 2) {
      throw new IllegalArgumentException("Cannot compute FFT, dst length must equal src length + 2");
    }
    NoiseNativeBridge.a.real(samples, out, config);
    // Zeroes the imaginary slot of bin 0 in the interleaved output.
    out[1] = 0.0f;

    for (int i = 0; i < fftLength / 2; i++) {
      double re = out[i * 2];
      double im = out[i * 2 + 1];
      Math.pow(re, 2.0);
      Math.pow(im, 2.0);
      // Each magnitude is the length of the real and imaginary pair for that bin.
      outputAmplitude[i] = Math.hypot(re, im);
    }
    return outputAmplitude;
  }

  /**
   * Averages one frame of magnitudes into bands, appends a six-byte row to fft_data.txt, and
   * extends the running impulse and per-band series.
   */
  public final void processSpectrum(double[] magnitude) {
    for (int i = 0; i < bandCounts.length; i++) {
      bandCounts[i] = 0;
      bandSums[i] = 0;
    }

    for (int i = 0; i < bandHits.length; i++) {
      bandHits[i] = 0;
      bandTotals[i] = 0;
    }

    for (int i = 0; i < fftHalfSize / 2; i++) {
      // At 44100 Hz each step is about 43.07 Hz: bin 5 (258 Hz) joins band 0, bin 6 (301 Hz) joins
      // band 1, and bin 511 (22050 Hz) joins none.
      float frequency = (float) (i + 1) * sampleRate / (fftHalfSize);

      for (int j = 0; j < bandLimits.length; j++) {
        if (frequency <= bandLimits[j]) {
          float mag = (float) magnitude[i];
          // Magnitudes are floored at 1 before log10, so no bin contributes below 0 dB.
          mag = (float) (20d * Math.log10(Math.max(mag, 1.0f)));
          bandSums[j] += mag;
          bandCounts[j]++;
          break;
        }
      }

      for (int j = 0; j < bandCenters.length; j++) {
        if (frequency <= bandCenters[j]) {
          bandTotals[j] += (float) magnitude[i];
          bandHits[j]++;
          break;
        }
      }
    }

    float lowTotal = 0;
    int lowHits = 0;

    // make buffer data
    byte rgbks[] = new byte[bandSums.length];

    for (int i = 0; i < bandSums.length; i++) {
      // The mean dB is divided by 56 and capped at 1, then scaled to 0 to 255: a mean of 28 dB
      // becomes 0.5 and stores 127.
      float mag = bandCounts[i] >= 1 ? bandSums[i] / bandCounts[i] : 0;
      mag /= 56f;
      mag = Math.min(1, mag);

      rgbks[i] = (byte) (mag * 255f);

      if (bandLimits[i] < 250){
        lowTotal += mag;
        lowHits++;
      }
    }

    // With no counted band, lowHits is 0 and the raw total (then 0) is used instead of dividing by
    // zero.
    float impulse = lowHits >= 1 ? lowTotal / lowHits : lowTotal;
    impulse = impulse - 0;
    if (impulse < 0){
      impulse = 0;
    }

    float maxImpulse = 3f; // adjustment for high values
    impulse /= maxImpulse;

    // add the impulse to array | current impulse + previous total to keep a running total
    if (impulseAverages.size() > 0) {
      // e.g. impulses 0.1 then 0.2 give entries 0.1 and 0.3.
      impulseAverages.add(impulse + impulseAverages.get(impulseAverages.size() - 1));
    }
    else{
      impulseAverages.add(impulse);
    }

    File outputFile = new File(getFilesDir(), "fft_data.txt");
    try {
      // Rows are appended only to an existing file, and barIndex counts rows actually written.
      if (outputFile.exists()) {
        try (FileOutputStream fos = new FileOutputStream(outputFile, true)) {
          fos.write(rgbks);
          AudioStats.barIndex++;
        }
      }
    } catch (Exception e) {
      Log.e("Error", e.getMessage());
    }

    for (int i = 0; i < bandImpulseLists.size(); i++) {
      float impula = -1;
      // A band with no bins this frame records -1; otherwise its mean magnitude, which may raise
      // its maximum.
      if (bandHits[i] >= 1) {
        impula = bandTotals[i] / bandHits[i];
        // A negative maximum is the -1 set by resetState, so the first real value replaces it.
        if (bandMaxima[i] < 0) {
          bandMaxima[i] = impula;
        }
        if (impula > bandMaxima[i]) {
          bandMaxima[i] = impula;
        }
      }
      bandImpulseLists.get(i).add(impula);

    }
  }

  public final void readWavHeader(byte[] wavHeader) {
    byte[] bytes;
    // The first four header bytes are read as text for the log.
    ByteBuffer chunkID = ByteBuffer.wrap(Arrays.copyOfRange(wavHeader, 0, 4));
    bytes = new byte[chunkID.remaining()];
    chunkID.order(ByteOrder.BIG_ENDIAN).get(bytes);

    String cId = "";
    try {
      cId = new String(bytes, "UTF-8");
    } catch (IOException e) {
      e.printStackTrace();
    }
    // get sample rate
    ByteBuffer sRate = ByteBuffer.wrap(Arrays.copyOfRange(wavHeader, 24, 28));
    // Bytes 24 to 27 hold the little-endian sample rate; values of 1 or less fall back to 44100.
    int sampleRate = sRate.order(ByteOrder.LITTLE_ENDIAN).getInt();
    if (sampleRate > 1) {
      this.sampleRate = sampleRate;
    } else {
      this.sampleRate = 44100;
    }

    // bits per sample
    byte bitDepth = wavHeader[34];

    // The log prints the local value read from the header, before any fallback.
    Log.d("MyLogs", "Header info: byte order = " + cId + " sample rate = " + sampleRate
        + " bits per sample = " + bitDepth);
  }

  public final void accumulateAmplitude(byte[] buffer) {
    float sum = 0;
    for (byte b : buffer) {
      // Math.abs on a signed byte gives 0 to 128, so bytes {-128, 64} average 96.
      sum += Math.abs(b);
    }

    float mag = sum / buffer.length;

    amplitudeAverages.add(mag);
    if (maxAmplitude < mag) {
      maxAmplitude = mag;
    }

    if (minAmplitude > mag) {
      minAmplitude = mag;
    }
  }


  public final void applyStrengthFilter() {
    filteredImpulses.clear();
    // Keeps the index of each of the first impulseCount samples at or above the threshold: at 0.5,
    // samples {0.4, 0.6} with indices {10, 20} keep only 20.
    for (int i = 0; i < impulseCount; i++) {
      if (audioSamples[i] >= selectedStrength) {
        filteredImpulses.add(impulseIndices[i]);
      }
    }
    filteredImpulseCount = filteredImpulses.size();
    updateCountLabels();
  }

  public final void resetState() {
    amplitudeAverages.clear();
    maxAmplitude = -200;
    minAmplitude = 200;
    AudioStats.reset(this);
    impulseAverages.clear();
    Arrays.fill(bandCounts, 0);
    Arrays.fill(bandSums, 0f);
    // A very low value so any measured impulse is above it.
    minimumImpulse = -180000;
    bandImpulseLists.clear();
    Arrays.fill(bandHits, 0);
    Arrays.fill(bandTotals, 0f);
    Arrays.fill(bandMaxima, -1f);

    // processSpectrum adds one value per band by position, so one empty list per bandCenters entry
    // is needed.
    for (int i = 0; i < bandCenters.length; i++) {
      bandImpulseLists.add(new ArrayList<Float>());
    }
    filteredImpulses.clear();
  }

  public final void deleteTempFile() {
    File fileTemp = new File(AppSettings.tempPath);
    if (fileTemp.exists()) {
      fileTemp.delete();
    }
  }

  public final void updateStatusViews() {
    processAudioText.setText(getString(R.string.ok));

    convertingAudioText.setVisibility(View.INVISIBLE);
    collectingDataText.setVisibility(View.INVISIBLE);

    loadingSpinner.setVisibility(View.INVISIBLE);

    // Whether a path is stored decides between the prompt with the process button hidden and the
    // file name with the button shown.
    if (AppSettings.audioPath == null || AppSettings.audioPath.isEmpty()) {
      selectAudioText.setText(R.string.select_an_audio);
      selectAudioText.setSelected(true);
      selectAudioText.setTextColor(AppSettings.inactiveColor);
      processAudioText.setVisibility(View.INVISIBLE);
    } else {
      selectAudioText.setText(AppSettings.audioName);
      selectAudioText.setSelected(true);
      selectAudioText.setTextColor(AppSettings.activeColor);
      processAudioText.setVisibility(View.VISIBLE);
    }
  }

  public final void updateProcessingViews() {
    boolean audioProcessed = AppSettings.fileProcessed;
    convertingAudioText.setVisibility(View.INVISIBLE);
    collectingDataText.setVisibility(View.INVISIBLE);


    int activeColor = AppSettings.activeColor;
    int inactiveColor = AppSettings.inactiveColor;

    // Processed files show both steps as finished in the active color; otherwise both use the
    // inactive color.
    if (audioProcessed) {
      convertingAudioText.setTextColor(activeColor);
      collectingDataText.setTextColor(activeColor);

      convertingAudioText.setText(
          getString(R.string.converting_audio) + " " + getString(R.string.percent_success));
      collectingDataText.setText(
          getString(R.string.collecting_audio_data) + " " + getString(R.string.percent_success));
    } else {
      convertingAudioText.setTextColor(inactiveColor);
      collectingDataText.setTextColor(inactiveColor);
    }


    // The filter controls only appear once data exists to filter.
    if (AppSettings.fileProcessed) {
      // showing filtering
      updateSeekBarRange();
      updateCountLabels();
      resultImpulsesLayout.setVisibility(View.VISIBLE);
    } else {
      resultImpulsesLayout.setVisibility(View.GONE);
    }
  }

  public final void updateSeekBarRange() {
    float range = maxSample - minSample;
    // Inverse of the seek listener: min 0.2, max 0.8 and threshold 0.5 give max 600 and progress
    // 300.
    int impulseSeekBarMax = (int) (range * 1000);
    int impulseSeekBarValue = (int) ((maxSample - selectedStrength) * 1000);

    Log.d("MyLogs",
        "Set Seekbar max impulse = " + impulseSeekBarMax + ", progress = " + impulseSeekBarValue);

    minimumStrengthSeekBar.setMax(impulseSeekBarMax);
    minimumStrengthSeekBar.setProgress(impulseSeekBarValue);
  }

  public final void updateCountLabels() {
    TextView minimumValue = findViewById(R.id.minimum_strength_sb_min_tv);
    // The label at the low end shows how many impulses pass the filter, the one at the high end
    // shows impulseCount.
    minimumValue.setText("" + filteredImpulseCount);
    TextView maximumValue = findViewById(R.id.minimum_strength_sb_max_tv);
    maximumValue.setText("" + impulseCount);
  }
}
