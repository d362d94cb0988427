package app.visual.core;

import android.os.Handler;

import com.arthenica.mobileffmpeg.Config;

import app.visual.AppSettings;
import my.talteren.audiovis1.GetAudioActivity;
import my.talteren.audiovis1.R;

/*
Converts the chosen audio with FFmpeg to a 16-bit stereo 44.1 kHz WAV
with a plain 44-byte header, which AudioLoadTask then reads
*/
public class ConversionRunnable implements Runnable {
    public final GetAudioActivity activity;

    public ConversionRunnable(GetAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        //Set Convert task progress-bars
        Handler h = activity.handler;
        h.obtainMessage(3, 1, 1, activity.convertingAudioText).sendToTarget();
        // The label starts at 0%; FfmpegStatisticsCallback raises it on the same view as the
        // conversion runs.
        GetAudioActivity.postTextToView(activity, activity.convertingAudioText, activity.getString(R.string.converting_audio) + " 0%");
        h.obtainMessage(4, AppSettings.activeColor, AppSettings.activeColor, activity.convertingAudioText).sendToTarget();

        // No metadata and bit-exact output, so the WAV header is exactly 44 bytes.
        String[] command = {"-y", "-i", AppSettings.audioPath, "-vn", "-map_metadata", "-1",
                "-fflags", "+bitexact", "-flags:a", "+bitexact",
                "-acodec", "pcm_s16le", "-ac", "2", "-ar", "44100", AppSettings.tempPath};
        int result;
        try {
            // Blocks until FFmpeg ends, so run() must not be on the main thread.
            result = Config.nativeFFmpegExecute(command);
        } finally {
            // The callback belongs to this run only.
            Config.b = null;
        }

        // Cancellation is checked first: a cleared isProcessing or exit code 255 means the run was
        // stopped, not that it failed.
        if (!activity.isProcessing || result == 255) {
            GetAudioActivity.stopProcessing(activity);
        } else if (result != 0) {
            // Any other non-zero code is a failure; the partial WAV is deleted before the handler
            // is told.
            activity.isProcessing = false;
            activity.deleteTempFile();
            h.obtainMessage(0).sendToTarget();
        } else {
            h.obtainMessage(6).sendToTarget();
        }
    }
}
