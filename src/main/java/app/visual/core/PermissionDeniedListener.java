package app.visual.core;

import android.content.DialogInterface;

import my.talteren.audiovis1.GetAudioActivity;

/** Closes the file chooser when it is cancelled; the audio screen keeps its state. */
public class PermissionDeniedListener implements DialogInterface.OnCancelListener {
    /**
     * Held but never read; cancelling changes no setting.
     */
    public final GetAudioActivity activity;

    public PermissionDeniedListener(GetAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
