package my.talteren.audiovis1;

import com.facebook.soloader.SoLoader;

/** The app under Robolectric: SoLoader finds no native library folder there, so it runs in test mode. */
public class TestApp extends App {
    @Override
    public void onCreate() {
        // Set before super.onCreate so test mode is in place for anything the app starts there.
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
