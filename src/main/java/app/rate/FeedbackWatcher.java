package app.rate;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the rate dialog's feedback text and its "n/280" counter up to date while the user types.
 */
public class FeedbackWatcher implements TextWatcher {
    public final AppRateDialog dialog;

    public FeedbackWatcher(AppRateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        dialog.feedback = s.toString();
        // The length counts UTF-16 chars, so one emoji adds 2. Only the length is shown, e.g. 12
        // characters give "12/280".
        dialog.feedbackLengthText.setText(s.length() + "/280");
    }
}
