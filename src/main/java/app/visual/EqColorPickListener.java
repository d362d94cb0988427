/*
 * On the a callback, stores i in AppSettings.eqColor and sets it as the text colour of the
 * activity's eqColorText, so the setting and the label match; the Integer array is ignored.
 */
package app.visual;

import android.content.DialogInterface;

import my.talteren.audiovis1.EqThemeActivity;

public class EqColorPickListener implements d.d.a.k.a_2 {

    public final EqThemeActivity activity;

    public EqColorPickListener(EqThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(DialogInterface dialogInterface, int i, Integer[] integers) {
        AppSettings.eqColor = (i);
        activity.eqColorText.setTextColor(i);
    }
}
