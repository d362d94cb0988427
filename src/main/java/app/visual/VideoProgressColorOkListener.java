/*
 * Callback that takes the colour int it is given and stores it as the progress line setting. Its
 * dialog and Integer array arguments go unused.
 */
package app.visual;

import android.content.DialogInterface;

import my.talteren.audiovis1.EffectThemeActivity;

public class VideoProgressColorOkListener implements d.d.a.k.a_2 {

    /**
     * The screen that holds the label this callback recolours.
     */
    public final EffectThemeActivity activity;

    public VideoProgressColorOkListener(EffectThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(DialogInterface dialogInterface, int i, Integer[] integers) {
        // Stores the progress line colour and tints the label with it.
        AppSettings.videoProgressColor = i;
        activity.videoProgressColorText.setTextColor(i);
    }
}
