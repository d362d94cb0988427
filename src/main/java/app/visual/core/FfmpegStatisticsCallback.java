/*
 * Turns each update it receives into a percentage on the audio screen's converting label through
 * GetAudioActivity.postTextToView. It cancels the native run instead once the screen's
 * isProcessing flag is cleared.
 */
package app.visual.core;

import com.arthenica.mobileffmpeg.Config;

import my.talteren.audiovis1.GetAudioActivity;
import my.talteren.audiovis1.R;

/** Shows the conversion's progress, and stops FFmpeg once processing is cancelled. */
public class FfmpegStatisticsCallback implements d.b.a.g_2 {
    public final GetAudioActivity activity;

    public FfmpegStatisticsCallback(GetAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d.b.a.f_2 statistics) {
        // The flag is only checked here, so a cancel takes effect at the next update.
        if (!activity.isProcessing) {
            Config.nativeFFmpegCancel();
            return;
        }
        int ffmpeg_time = statistics.e;
        // Values outside 1..durationMs are skipped, which keeps the percent within 0..100 and
        // never divides by a zero duration.
        if (ffmpeg_time > 0 && ffmpeg_time <= activity.durationMs) {
            // The division is done in float and then truncated, so 45000 of 180000 gives 25.
            int percent = (int) (((float) ffmpeg_time / activity.durationMs) * 100);
            GetAudioActivity.postTextToView(activity, activity.convertingAudioText,
                    activity.getString(R.string.converting_audio) + " " + percent + "%");
        }
    }
}
