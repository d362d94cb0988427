package app.visual;

import android.os.Handler;
import android.widget.TextView;

import app.visual.stats.AudioStats;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

import my.talteren.audiovis1.GetAudioActivity;
import my.talteren.audiovis1.R;

/*
Reads song audio from a WAV file, runs FFT over it
and maps the results into a few arrays
*/
public class AudioLoadTask implements Runnable {
    public final GetAudioActivity activity;
    @Override
    public void run() {
        GetAudioActivity.updateOutputSize(activity);

        //Set Convert task progress-bars
        Handler h = activity.handler;
        h.obtainMessage(3, 1, 1, activity.collectingDataText).sendToTarget();
        GetAudioActivity.postTextToView(activity, activity.collectingDataText, activity.getString(R.string.collecting_audio_data));
        h.obtainMessage(4, AppSettings.activeColor, AppSettings.activeColor, activity.collectingDataText).sendToTarget();
        GetAudioActivity.postTextToView(activity, activity.convertingAudioText, activity.getString(R.string.converting_audio) +" "+ activity.getString(R.string.percent_success));
        int barCount = 512;//number of frequency bands
        GetAudioActivity.bandLimits = new int[barCount];

        for (int graphAxis=0;graphAxis<GetAudioActivity.bandLimits.length;graphAxis++)
            GetAudioActivity.bandLimits[graphAxis] = (graphAxis+1) * 29;//band limits grow in steps of 29

        activity.bandCounts = new int[GetAudioActivity.bandLimits.length];
        activity.bandSums = new float[GetAudioActivity.bandLimits.length];
        activity.resetState();

        File songFile = new File(AppSettings.tempPath);
        byte[] data1;//WAV header

        try (BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(songFile))) {
            data1 = new byte[44];
            int result = inputStream.read(data1);
            long alreadyDecoded = 0+result;

            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            bs.write(data1  , 0, result);
            byte[] headerBytes = bs.toByteArray();
            activity.readWavHeader(headerBytes);

            // Sizes the FFT from the audio length: the data bytes (file length less the 44-byte
            // header) per second, divided by 12. For example, 60 s of 44.1 kHz stereo 16-bit audio
            // is 10,584,044 bytes: 10,584,000 / 720 = 14,700, so chunks of 8192 bytes.
            int dataLen = (int) ((AppSettings.tempFileSize - 44L)/(AppSettings.durationSeconds * 12L));
            int p = 2;
            // Picks the largest power of two that is at most dataLen, but never below 2. With
            // dataLen 5, p goes 2 to 4 and stops. With dataLen 0 or 1, p stays 2.
            while (p*2 <= dataLen) {
                p = p * 2;
            }
            activity.fftSize = p;//fft must be power of 2
            // fftSize is a power of two, so this division is exact when channelCount is 1 or 2.
            activity.fftHalfSize = activity.fftSize/activity.channelCount;
            byte[] data;//audio data
            data = new byte[activity.fftSize];

            // Only full chunks of fftSize bytes are processed. A short final read ends the loop,
            // so the trailing partial chunk is never analysed.
            while ( (result = inputStream.read(data)) > activity.fftSize-1 ) {
                // The cancel flag is checked once per chunk, so cancelling takes effect within one
                // chunk. The temp file is deleted and message 2 is sent before returning.
                if (!activity.isProcessing) {//stop if processing was cancelled
                    activity.deleteTempFile();
                    activity.handler.obtainMessage(2).sendToTarget();
                    return;
                }

                alreadyDecoded += result;
                //Set Convert task progress-bars
                TextView tv1 = activity.collectingDataText;
                String str1 = activity.getString(R.string.collecting_audio_data);
                // For example, 5,292,022 of 10,584,044 bytes decoded gives 50%.
                int percentLoaded = (int) (((float) alreadyDecoded / (float) (AppSettings.tempFileSize)) * 100);
                String str2 =  str1 +" "+ percentLoaded+"%";
                activity.handler.obtainMessage(5, tv1.getId(), tv1.getId(), str2).sendToTarget();

                //FFT
                ByteArrayOutputStream bs_fft = new ByteArrayOutputStream();
                bs_fft.write(data  , 0, result);
                byte[] bytes = bs_fft.toByteArray();

                double[] audioData = activity.computeFft(bytes);
                activity.accumulateAmplitude(bytes);

                activity.processSpectrum(audioData);
                bs_fft.flush();
            }

        } catch (IOException e) {
            // A missing (FileNotFoundException) or unreadable WAV ends the run as a failed
            // conversion does (message 0).
            e.printStackTrace();
            activity.isProcessing = false;
            activity.deleteTempFile();
            activity.handler.obtainMessage(0).sendToTarget();
        }

        // A read error, or a cancellation that arrives after the read loop ends, skips
        // normalization and the final message 7.
        if (!activity.isProcessing)return;
        //Normalize the collected band values
        if (GetAudioActivity.bandMaxima.length>0)
            GetAudioActivity.minimumImpulse = GetAudioActivity.bandMaxima[0];

        // This loop indexes bandMaxima by the band list index, so bandMaxima must be at least as
        // long as bandImpulseLists.
        for (int graphaxis=0; graphaxis< GetAudioActivity.bandImpulseLists.size(); graphaxis++) {
            if (GetAudioActivity.minimumImpulse < GetAudioActivity.bandMaxima[graphaxis] && GetAudioActivity.bandMaxima[graphaxis]>0)
                GetAudioActivity.minimumImpulse = GetAudioActivity.bandMaxima[graphaxis];

            // Clamping to 0.01 happens after minimumImpulse is taken, so the clamp does not affect
            // minimumImpulse.
            if (GetAudioActivity.bandMaxima[graphaxis]<0.01f)
                GetAudioActivity.bandMaxima[graphaxis] = 0.01f;//keep divisors above zero
        }

        if (Math.abs(GetAudioActivity.minimumImpulse)<0.100) {
            GetAudioActivity.minimumImpulse = 0.100f;
        }

        for (int graphaxis=0; graphaxis< GetAudioActivity.bandImpulseLists.size(); graphaxis++) {
            int totalEntries = GetAudioActivity.bandImpulseLists.get(graphaxis).size();
            for (int a1=0; a1<totalEntries; a1++) {
                float newValue = GetAudioActivity.bandImpulseLists.get(graphaxis).get(a1);
                if (newValue < 0.000f) {//get positive values only
                    newValue = 0.000f;
                }
                // Negative values were clipped to 0 above, so each result lies between 0 and
                // value/max. The divisor is at least 0.01.
                newValue = newValue / GetAudioActivity.bandMaxima[graphaxis];
                GetAudioActivity.bandImpulseLists.get(graphaxis).set(a1, newValue);
            }
        }
        for (int graphaxis=0; graphaxis< GetAudioActivity.amplitudeAverages.size(); graphaxis++) {
            float newValue = (float) GetAudioActivity.amplitudeAverages.get(graphaxis) / activity.maxAmplitude;
            GetAudioActivity.amplitudeAverages.set(graphaxis, newValue);
        }
        // split the impulse strengths evenly into impulseCount groups
        // and keep the peak value and its index for each group
        int max_impulses = (int) ((float) GetAudioActivity.amplitudeAverages.size()/GetAudioActivity.impulseCount);

        GetAudioActivity.impulseIndices = new int[GetAudioActivity.impulseCount];
        GetAudioActivity.audioSamples = new float[GetAudioActivity.impulseCount];
        Arrays.fill(GetAudioActivity.impulseIndices,0);
        // The -1000 start value is replaced by any real strength, so a group keeps -1000 and index
        // 0 only when it is empty.
        Arrays.fill(GetAudioActivity.audioSamples,-1000.0f);//set all values to negative
        for (int my_tavazon=0; my_tavazon<GetAudioActivity.impulseCount; my_tavazon++) {
            int max = (int)(max_impulses*(float)my_tavazon);
            int max_q = max + max_impulses;
            if (max_q > GetAudioActivity.amplitudeAverages.size()) {
                max_q = GetAudioActivity.amplitudeAverages.size();//make sure to stay in bounds
            }
            for (int a=max; a < max_q; a++) {
                if (GetAudioActivity.audioSamples[my_tavazon] < GetAudioActivity.amplitudeAverages.get(a)) {
                    GetAudioActivity.audioSamples[my_tavazon] = GetAudioActivity.amplitudeAverages.get(a);
                    GetAudioActivity.impulseIndices[my_tavazon] = a;
                }
            }
        }

        AudioStats.barTotal = 512;
        // Message 7 is sent only after every shared array and list is fully built.
        activity.handler.obtainMessage(7).sendToTarget();
    }

    public AudioLoadTask(GetAudioActivity activity) {
        this.activity = activity;
    }
}
