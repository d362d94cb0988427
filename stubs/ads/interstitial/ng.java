package ads.interstitial;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import d.f.b.a.a.y.c_2;
import d.f.b.a.c.b_2;

/**
 * Stand-in for Mobile Ads' ad service. It has no ads to serve: a load answers no fill (3) unless
 * a test's own call to addFill put an ad in its inventory. Only such an ad, once shown, rewards.
 * Listeners hear on the main thread.
 */
public class ng {
    private static int fill;
    private RewardedListenerHolder listener;
    private boolean loaded;

    /** Test only: puts ads in the inventory, one per later load. */
    public static void addFill(int ads) {
        fill += ads;
    }

    /** Takes an ad from the inventory unless one is loaded already; true when one is loaded. */
    public boolean load() {
        if (!loaded && fill > 0) {
            fill--;
            loaded = true;
        }
        return loaded;
    }

    /** Sets the rewarded ad listener. */
    public void c0(RewardedListenerHolder listener) throws RemoteException {
        this.listener = listener;
    }

    /** Pause. */
    public void F3(b_2<?> context) throws RemoteException {
    }

    /** Resume. */
    public void R1(b_2<?> context) throws RemoteException {
    }

    /** Destroy. */
    public void E6(b_2<?> context) throws RemoteException {
        listener = null;
    }

    /** Loads a rewarded ad. */
    public void R4(zg request) throws RemoteException {
        final boolean filled = load();
        post(rewarded -> {
            if (filled) {
                rewarded.v0();
            } else {
                rewarded.k0(3);
            }
        });
    }

    /** Whether a rewarded ad is loaded. */
    public boolean U() throws RemoteException {
        return loaded;
    }

    /** Whether an interstitial ad is loaded. */
    public boolean t0() throws RemoteException {
        return loaded;
    }

    /** Shows the loaded ad, watched to its end: it rewards, then closes. */
    public void X() throws RemoteException {
        if (!loaded) {
            return;
        }
        loaded = false;
        post(rewarded -> {
            rewarded.w0(new ug());
            rewarded.p0();
        });
    }

    private void post(final Event event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            c_2 rewarded = listener == null ? null : listener.b;
            if (rewarded != null) {
                event.to(rewarded);
            }
        });
    }

    private interface Event {
        void to(c_2 listener);
    }
}
