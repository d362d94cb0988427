/*
 * Application startup: initializes Fresco, runs the f_2 setup calls and sets the video codec item
 * number to 0 on each process start, before any activity is created.
 */
package my.talteren.audiovis1;

import android.content.res.Configuration;

import androidx.multidex.MultiDexApplication;

import com.facebook.drawee.backends.pipeline.Fresco;

import d.c.d.d.f_2;
import d.f.b.a.a.u.c_2;

public class App extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        // Fresco must be initialized before any Fresco view is used, so it comes first.
        Fresco.initialize(this);

        f_2.K(getApplicationContext());
        f_2.setVideoCodecItemNumber(this, 0);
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
