package d.f.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import ads.interstitial.dk2;
import ads.interstitial.ng;

/**
 * Stand-in for Mobile Ads' InterstitialAd: each load asks the stand-in's ad service, which has no
 * fill (code 3) unless a test added one; the listener hears on the main thread.
 */
public class i_2 {
    /** The ad's controller; a.e is its service once a load was asked for. */
    public final dk2 a = new dk2();
    private b_2 listener;

    public i_2(Context context) {
    }

    /**
     * Ignores the ad unit ID, unlike Mobile Ads, which throws when loading before one is set.
     */
    public void c(String adUnitId) {
    }

    public void b(b_2 listener) {
        this.listener = listener;
    }

    public void a(d_2 request) {
        final ng service = new ng();
        final boolean filled = service.load();
        a.e = service;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                if (filled) {
                    listener.e();
                } else {
                    listener.b(3);
                }
            }
        });
    }

    /** Shows the loaded ad, which uses it up. */
    public void e() {
        try {
            if (a.e != null) {
                a.e.X();
            }
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }
}
