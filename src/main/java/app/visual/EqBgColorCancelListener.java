/*
 * A dialog click listener holding an EqThemeActivity. Its onClick does nothing, leaving
 * AppSettings and the activity untouched.
 */
package app.visual;

import android.content.DialogInterface;

import my.talteren.audiovis1.EqThemeActivity;

public class EqBgColorCancelListener implements DialogInterface.OnClickListener {
    public final EqThemeActivity activity;

    public EqBgColorCancelListener(EqThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
