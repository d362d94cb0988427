/*
 * Handles the a_2 callback for TextEditorActivity: it stores the chosen color as the activity's
 * bgColor, tints bgColorView with it, then calls renderPreview.
 */
package app.visual;

import android.content.DialogInterface;

import d.d.a.k.a_2;
import my.talteren.audiovis1.TextEditorActivity;

public class BgColorOkListener implements a_2 {
    public final TextEditorActivity activity;

    public BgColorOkListener(TextEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        this.activity.bgColor = selectedColor;
        this.activity.bgColorView.setTextColor(selectedColor);
        this.activity.renderPreview();
    }
}
