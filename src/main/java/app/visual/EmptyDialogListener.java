/*
 * Dialog click handler for the effect theme screen that does nothing for any button. It only keeps
 * the activity reference.
 */
package app.visual;

import android.content.DialogInterface;

import my.talteren.audiovis1.EffectThemeActivity;

public class EmptyDialogListener implements DialogInterface.OnClickListener {
    public final EffectThemeActivity activity;
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    public EmptyDialogListener(EffectThemeActivity activity) {
        this.activity = activity;
    }
}
