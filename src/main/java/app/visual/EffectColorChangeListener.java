/*
 * Implements the d.d.a.f_2 callback with an empty a method, so any colour passed in changes
 * nothing.
 */
package app.visual;

import my.talteren.audiovis1.EffectThemeActivity;

public class EffectColorChangeListener implements d.d.a.f_2 {
    public final EffectThemeActivity activity;
    @Override
    public void a(int bg_color1) {

    }

    public EffectColorChangeListener(EffectThemeActivity activity) {
        this.activity = activity;
    }
}
