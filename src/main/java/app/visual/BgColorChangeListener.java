/*
 * Implements the f_2 callback while holding a TextEditorActivity. Its a(int) body is empty, so
 * each reported value is ignored.
 */
package app.visual;

import d.d.a.f_2;
import my.talteren.audiovis1.TextEditorActivity;

public class BgColorChangeListener implements f_2 {
    public final TextEditorActivity activity;

    public BgColorChangeListener(TextEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int value) {
    }
}
