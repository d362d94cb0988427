package app.visual;

import my.talteren.audiovis1.EqThemeActivity;

public class EqThemeIntListener implements d.d.a.f_2  {

    public final EqThemeActivity activity;

    public EqThemeIntListener(EqThemeActivity activity) {
        this.activity = activity;
    }

    /**
     * Ignores the value; this callback does not touch AppSettings.
     */
    @Override
    public void a(int i) {

    }
}
