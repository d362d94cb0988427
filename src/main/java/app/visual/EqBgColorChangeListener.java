/*
 * Implements d.d.a.f_2 for the equalizer theme screen with an empty a method, so the colour passed
 * in is ignored.
 */
package app.visual;

import my.talteren.audiovis1.EqThemeActivity;

public class EqBgColorChangeListener implements d.d.a.f_2 {
    public final EqThemeActivity activity;
    @Override
    public void a(int bg_color1) {

    }

    public EqBgColorChangeListener(EqThemeActivity activity) {
        this.activity = activity;
    }
}
