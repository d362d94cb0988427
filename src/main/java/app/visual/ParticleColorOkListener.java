/*
 * Callback that receives a DialogInterface, a colour int and an Integer array. It writes the int
 * to AppSettings.particleColor and ignores the other two arguments.
 */
package app.visual;

import android.content.DialogInterface;

import my.talteren.audiovis1.EffectThemeActivity;

public class ParticleColorOkListener implements d.d.a.k.a_2 {

    /**
     * The screen whose label the callback tints.
     */
    public final EffectThemeActivity activity;

    public ParticleColorOkListener(EffectThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(DialogInterface dialogInterface, int i, Integer[] integers) {
        // Stores the shape colour and tints the label with it.
        AppSettings.particleColor = i;
        activity.particleColorText.setTextColor(i);
    }
}
