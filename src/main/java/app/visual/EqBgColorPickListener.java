/*
 * Handles the a_2 callback for EqThemeActivity: the chosen color goes straight into the global
 * AppSettings.eqBackgroundColor, and the activity's eqBgColorText is tinted with it.
 */
package app.visual;

import android.content.DialogInterface;

import d.d.a.k.a_2;
import my.talteren.audiovis1.EqThemeActivity;

public class EqBgColorPickListener implements a_2 {
    public final EqThemeActivity activity;

    public EqBgColorPickListener(EqThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        AppSettings.eqBackgroundColor = selectedColor;
        this.activity.eqBgColorText.setTextColor(selectedColor);
    }
}
