/*
 * Implements d.d.a.f_2 for an EqThemeActivity with an empty a(int), so the int passed in is
 * ignored.
 */
package app.visual;

import my.talteren.audiovis1.EqThemeActivity;

public class EqColorChangeListener implements d.d.a.f_2  {

    public final EqThemeActivity activity;

    public EqColorChangeListener(EqThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int i) {

    }
}
