/*
 * Receives FFmpeg statistics while encoding runs. Once recording has stopped, it cancels native
 * FFmpeg. Otherwise it turns the reported time into a progress value and sends it to the encode
 * task's handler as message 5.
 */
package app.visual;

import android.os.Handler;

import com.arthenica.mobileffmpeg.Config;

import app.util.AppHelpers;
import my.talteren.audiovis1.RecordActivity;

public class FFmpegStatisticsListener implements d.b.a.g_2 {
    public final RecordActivity.EncodeTask progressHandler;


    @Override
    public void a(d.b.a.f_2 statistics) {
        if (!AppSettings.isRecordingStarted || !RecordActivity.isRecording) {
            Config.nativeFFmpegCancel();
            return;
        }
        int ffmpeg_time = statistics.e;
        // Times of 50 or less, or times past totalDuration, send no progress. Times in range are
        // scaled to 0–10000: 3000 out of 12000 gives 2500.
        if (ffmpeg_time > 50 && ffmpeg_time <= progressHandler.totalDuration) {
            AppHelpers.onFfmpegProgress();

            // update Progress
            int progress = (int) (((float) ffmpeg_time / progressHandler.totalDuration) * 10000);
            Handler record_handler = progressHandler.handler;
            record_handler.sendMessage(record_handler.obtainMessage(5, progress, progress));
        }
    }

    public FFmpegStatisticsListener(RecordActivity.EncodeTask progressHandler) {
        this.progressHandler = progressHandler;
    }
}
