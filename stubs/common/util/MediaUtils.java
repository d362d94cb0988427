package common.util;

import android.util.Log;

/** Stand-in for the Mobile Ads SDK's checks and logger. */
public class MediaUtils {
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static void logError(String message) {
        Log.e("Ads", message);
    }
}
