/*
 * Keeps the random shape velocity range in AppSettings in step with a two-thumb range seek bar.
 * Callback c rounds the lower and upper thumb values, saves them as the velocity minimum and
 * maximum, and writes each into its text view. Callbacks a and b have no effect.
 */
package app.visual;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.jaygoo.widget.RangeSeekBar;

import my.talteren.audiovis1.EffectThemeActivity;
import my.talteren.audiovis1.R;

public class RandomShapeVelocityRangeListener implements d.h.a.a_2 {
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
        // Math.round turns float thumb values into whole numbers: 3.5 stores 4 and 3.2 stores 3.
        AppSettings.randomShapesVelocityMin = Math.round(min);
        AppSettings.randomShapesVelocityMax = Math.round(max);

        TextView tv1 = activity.findViewById(R.id.random_shapes_velocity_min_value_tv);
        tv1.setText("" + AppSettings.randomShapesVelocityMin);

        TextView tv2 = activity.findViewById(R.id.random_shapes_velocity_max_value_tv);
        tv2.setText("" + AppSettings.randomShapesVelocityMax);
    }

    public RandomShapeVelocityRangeListener(EffectThemeActivity activity) {
        this.activity = activity;
    }
}
