package d.f.b.a.e.e;

import android.os.Bundle;
import android.util.Log;

/** Stand-in for Play Billing's BillingHelper: reads response bundles and logs. */
public class b_2 {
    /** The bundle's response code: 0 when absent, 6 (ERROR) without a bundle. */
    public static int a(Bundle bundle, String tag) {
        return bundle == null ? 6 : bundle.getInt("RESPONSE_CODE", 0);
    }

    public static String g(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }

    public static void h(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.v(tag, message);
    }
}
