/*
 * Dialog click listener that holds a TextEditorActivity but does nothing in onClick, so choosing
 * this button changes no state.
 */
package app.visual;

import android.content.DialogInterface;

import my.talteren.audiovis1.TextEditorActivity;

public class TextColorCancelListener implements DialogInterface.OnClickListener {

    public final TextEditorActivity activity;

    public TextColorCancelListener(TextEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
