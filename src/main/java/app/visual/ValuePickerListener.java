/*
 * Stores each new number picker value directly in AppSettings.particleSpinTime. The old value and
 * the picker are ignored, and the value is not clamped.
 */
package app.visual;

import com.shawnlin.numberpicker.NumberPicker;

import my.talteren.audiovis1.EffectThemeActivity;

public class ValuePickerListener implements NumberPicker.OnValueChangeListener {

    public final EffectThemeActivity activity;
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

        AppSettings.particleSpinTime = newVal;
    }

    public ValuePickerListener(EffectThemeActivity activity) {
        this.activity = activity;
    }
}
