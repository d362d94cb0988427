/*
 * Keeps the random shape count range in AppSettings in step with a two-thumb range seek bar.
 * Callback c rounds both thumb values to whole numbers, stores them as the minimum and maximum,
 * and shows each in its own text view. Callbacks a and b do nothing.
 */
package app.visual;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.jaygoo.widget.RangeSeekBar;

import my.talteren.audiovis1.EffectThemeActivity;
import my.talteren.audiovis1.R;

public class RandomShapeCountRangeListener implements d.h.a.a_2 {
    public final EffectThemeActivity activity;
    @Override
    public void a(RangeSeekBar view, boolean fromUser) {

    }

    @Override
    public void b(RangeSeekBar view, boolean fromUser) {
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void c(RangeSeekBar view, float min, float max, boolean fromUser) {
        // Math.round rounds halves up, so a thumb at 2.5 stores 3 and a thumb at 2.4 stores 2.
        AppSettings.randomNumberOfShapesMin = Math.round(min);
        AppSettings.randomNumberOfShapesMax = Math.round(max);

        TextView tv1 = activity.findViewById(R.id.random_number_of_shapes_min_value_tv);
        tv1.setText("" + AppSettings.randomNumberOfShapesMin);

        TextView tv2 = activity.findViewById(R.id.random_number_of_shapes_max_value_tv);
        tv2.setText("" + AppSettings.randomNumberOfShapesMax);
    }

    public RandomShapeCountRangeListener(EffectThemeActivity activity) {
        this.activity = activity;
    }
}
