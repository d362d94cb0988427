/*
 * Keeps the activity's text field in step with an edited text field, re-rendering the preview on
 * every change; the before and after callbacks do nothing.
 */
package app.visual;

import android.text.Editable;
import android.text.TextWatcher;

import my.talteren.audiovis1.TextEditorActivity;

public class TextWatcherAdapter implements TextWatcher {

    public final TextEditorActivity activity;

    public TextWatcherAdapter(TextEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // toString copies the current contents, because the CharSequence passed in may be the live
        // buffer that later edits keep changing.
        activity.text = s.toString();
        // Called after text is updated, so each keystroke triggers one preview render with the
        // latest text.
        activity.renderPreview();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
