package d.c.d.d;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

import app.visual.AppSettings;
import my.talteren.audiovis1.R;

/**
 * The app's preferences helper: VIP and one-video unlock flags, video codec, compression and
 * bitrates, all in one preferences file.
 */
public class f_2 {
    public static final String PREFS = "SHARED_PREFERENCES_GLOBAL_KEY";
    public static final String IS_VIP_KEY = "IS_VIP_KEY";
    public static final String HAS_VIP_FEATURES_KEY = "HAS_VIP_FEATURES_KEY";

    /**
     * Every accessor in this class reads and writes this one private preferences file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Whether the VIP subscription is active. */
    public static boolean w(Context context) {
        return prefs(context).getBoolean(IS_VIP_KEY, false);
    }

    public static void J(Context context, boolean isVip) {
        // commit() writes synchronously, so the flag is stored before this returns.
        prefs(context).edit().putBoolean(IS_VIP_KEY, isVip).commit();
    }

    /** Whether a rewarded ad unlocked one video with VIP features. */
    public static boolean q(Context context) {
        return prefs(context).getBoolean(HAS_VIP_FEATURES_KEY, false);
    }

    public static void H(Context context, boolean hasVipFeatures) {
        prefs(context).edit().putBoolean(HAS_VIP_FEATURES_KEY, hasVipFeatures).commit();
    }

    /** Re-initialises the settings whose allowed values depend on the VIP and unlock flags. */
    public static void K(Context context) {
        // The colours are reloaded from resources on every call.
        AppSettings.statusBarColor = ContextCompat.getColor(context, R.color.ui_common_bg);
        AppSettings.activeColor = ContextCompat.getColor(context, R.color.activeColor);
        AppSettings.inactiveColor = ContextCompat.getColor(context, R.color.inactiveColor);
        AppSettings.activeTextColor = ContextCompat.getColor(context, R.color.activeTextColor);
        AppSettings.inactiveTextColor = ContextCompat.getColor(context, R.color.inactiveTextColor);
        // Without VIP and without a one-video unlock, resolutions 0 to 2 (1080 and 720 in
        // RecordActivity.frameSize) drop to 3, the 480 short side. Higher values stay as they are.
        if (!w(context) && !q(context) && AppSettings.selectedResolution < 3) {
            AppSettings.selectedResolution = 3;
        }
    }

    public static void setVideoCodecItemNumber(Context context, int codecItemNumber) {
        prefs(context).edit().putInt("VIDEO_CODEC_ITEM_NUMBER_KEY", codecItemNumber).commit();
    }

    public static boolean doCompressFinalVideo(Context context) {
        return prefs(context).getBoolean("DO_COMPRESS_FINAL_VIDEO_KEY", false);
    }

    public static int getFullHdHighFpsBitrate(Context context) {
        // These defaults apply until a value is stored under the key.
        return prefs(context).getInt("FULL_HD_BIT_RATE_HIGH_FPS_VALUE_KEY", 15000000);
    }

    public static int getFullHdNormalFpsBitrate(Context context) {
        return prefs(context).getInt("FULL_HD_BIT_RATE_NORMAL_FPS_VALUE_KEY", 10000000);
    }

    public static int getHdBitrate(Context context) {
        return prefs(context).getInt("HD_BIT_RATE_VALUE_KEY", 7000000);
    }

    public static int getNormalResolutionBitrate(Context context) {
        return prefs(context).getInt("NORMAL_BIT_RATE_VALUE_KEY", 4000000);
    }

    /** Starts the ads service; the ads stand-in needs no start, so the listener is only kept by the caller. */
    public static void C(Context context, d.f.b.a.a.u.c_2 listener) {
    }

    /** Whether the low-storage note leaves out the estimated video size (shown unless set). */
    public static boolean isEstimatedSizeHidden(Context context) {
        // Defaults to false, so the size shows until the key is set.
        return prefs(context).getBoolean("HIDE_ESTIMATED_VIDEO_SIZE_KEY", false);
    }
}
