/*
 * Copies each new NumberPicker value into the static AppSettings.eqPickerValue. The old value and
 * the picker argument are ignored.
 */
package app.visual;

import com.shawnlin.numberpicker.NumberPicker;

import my.talteren.audiovis1.EqThemeActivity;

public class EqNumberPickerListener implements NumberPicker.OnValueChangeListener {

    public final EqThemeActivity activity;

    public EqNumberPickerListener(EqThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        AppSettings.eqPickerValue = (newVal);

    }
}
