/*
 * Dialog click listener that holds an EqThemeActivity but does nothing in onClick, so choosing
 * this button changes no state.
 */
package app.visual;

import android.content.DialogInterface;

import my.talteren.audiovis1.EqThemeActivity;

public class EqColorCancelListener implements DialogInterface.OnClickListener {

    public final EqThemeActivity activity;

    public EqColorCancelListener(EqThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
