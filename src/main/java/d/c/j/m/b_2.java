package d.c.j.m;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Environment;
import android.widget.SeekBar;

import java.io.File;

import app.visual.AppSettings;

/** The app's shared helpers. */
public class b_2 {
    /** Tints a seek bar's progress and thumb with the app's active colour. */
    public static void H0(SeekBar seekBar, Context context) {
        seekBar.getProgressDrawable().setColorFilter(AppSettings.activeColor, PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(AppSettings.activeColor, PorterDuff.Mode.SRC_IN);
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
