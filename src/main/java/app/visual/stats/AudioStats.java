package app.visual.stats;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** What the audio analysis wrote to files/fft_data.txt: bands per row and the number of rows. */
public class AudioStats {
    /** Bands in each row, set once the analysis is done. */
    public static int barTotal;
    /** Rows written, one per analysed chunk. */
    public static int barIndex;

    /** Starts a new analysis: an empty fft_data.txt and no rows. */
    public static void reset(Context context) {
        barTotal = 0;
        barIndex = 0;
        try {
            // Opening without append creates the file or truncates it to zero bytes; closing at
            // once leaves it empty.
            new FileOutputStream(new File(context.getFilesDir(), "fft_data.txt")).close();
        } catch (IOException e) {
            // A failure is only logged, and the counters are already 0, so old rows may remain in
            // the file.
            Log.e("Error", e.getMessage());
        }
    }

    /** The save's texture of the analysis's spectrum, for the band and smart EQ sprites, and its rows. */
    public static int loadedCount, textureId;
}
