package d.c.j.m;

import android.content.Context;
import android.graphics.PorterDuff;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Environment;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import java.io.File;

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

    /** The root of the removable storage volume (removable) or of the primary one. */
    public static String a0(Context context, boolean removable) {
        File[] appDirs = context.getExternalFilesDirs(null);
        if (removable && appDirs.length > 1 && appDirs[1] != null) {
            String path = appDirs[1].getAbsolutePath();
            int appPart = path.indexOf("/Android/data");
            if (appPart > 0) {
                return path.substring(0, appPart);
            }
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
