/*
 * Keeps one i_2 instance in a static field and starts at most one load at a time, guarded by the
 * static loadAllowed flag that all instances share. The constructor calls loadAd at once. The e()
 * callback keeps the flag cleared, and b(int) sets it again so a later loadAd call can retry; the
 * other callbacks do nothing.
 */
package app.visual.ads;

import android.content.Context;
import android.util.Log;

import d.f.b.a.a.b_2;
import d.f.b.a.a.d_2;
import d.f.b.a.a.i_2;

public class InterstitialAdManager {

    public static i_2 interstitial;
    public Context context;
    public static boolean loadAllowed = true;
    public InterstitialAdManager(Context context) {
        this.context = context;
        loadAd();
    }
    public void loadAd () {
        if (loadAllowed) {
            Log.d("MyLogs", "Loading new interstitial ad");
            // The flag is cleared before the request is built, so another loadAd call while this
            // load is pending does nothing.
            loadAllowed = false;
            interstitial = new i_2(context);
            interstitial.c("YOUR_AD_UNIT_ID");
            interstitial.b(new b_2() {
                @Override
                public void e() {
                    Log.d("MyLogs", "Interstitial ad is loaded (inside ad manager class)");
                    loadAllowed = false;
                }
                @Override
                public void b(int errorCode) {
                    Log.d("MyLogs", "Interstitial ad is failed to load (inside ad manager class)");
                    // A failed load sets the flag again so that a later loadAd call can start a
                    // new request.
                    loadAllowed = true;
                }

                @Override
                public void d() {
                }

                @Override
                public void f() {
                }

                @Override
                public void a() {
                }

                @Override
                public void k() {
                }
            });
            d_2 adRequest = new d_2.a_2().a();
            interstitial.a(adRequest);
        }
    }
}
