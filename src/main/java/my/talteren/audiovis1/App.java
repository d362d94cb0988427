package my.talteren.audiovis1;

import android.content.res.Configuration;

import b.q.b_2;

import d.c.d.d.f_2;
import d.f.b.a.a.u.c_2;

public class App extends b_2 {

    /**
     * Runs once per process before any activity is created, so the setup here precedes every
     * screen.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        d.c.g.b.a.b_2.a(this);

        f_2.K(getApplicationContext());
        f_2.L(this, 0);
        f_2.C(this, new c_2(){});

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
