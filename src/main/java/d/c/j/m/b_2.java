package d.c.j.m;

import android.content.Context;
import android.graphics.PorterDuff;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import my.talteren.audiovis1.R;

/** The app's shared helpers. */
public class b_2 {

    /** Gives a settings seek bar the app's active colour (track and thumb). */
    public static void H0(SeekBar seekBar, Context context) {
        int color = ContextCompat.getColor(context, R.color.activeColor);
        seekBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /** Whether the device has an encoder for this video MIME type. */
    public static boolean r0(String mimeType) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    return true;
                }
            }
        }
        return false;
    }
}
