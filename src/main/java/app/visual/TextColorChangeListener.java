/*
 * Implements d.d.a.f_2 for a TextEditorActivity with an empty a(int), so the int passed in is
 * ignored.
 */
package app.visual;

import my.talteren.audiovis1.TextEditorActivity;

public class TextColorChangeListener implements d.d.a.f_2 {

    public final TextEditorActivity activity;

    public TextColorChangeListener(TextEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int i) {

    }
}
