/*
 * On the a callback, stores i as the activity's textColor and applies it to textColorView; the
 * Integer array is ignored.
 */
package app.visual;

import android.content.DialogInterface;

import my.talteren.audiovis1.TextEditorActivity;

public class TextColorOkListener implements d.d.a.k.a_2 {

    public final TextEditorActivity activity;

    public TextColorOkListener(TextEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(DialogInterface dialogInterface, int i, Integer[] integers) {
        activity.textColor = i;
        activity.textColorView.setTextColor(i);
        // Runs after textColor is set, so the preview render is requested only once the new colour
        // is in place.
        activity.renderPreview();
    }
}
