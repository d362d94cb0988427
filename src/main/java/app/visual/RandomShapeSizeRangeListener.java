/*
 * Mirrors the random shape size range seek bar into AppSettings. Callback c rounds the two thumb
 * values, stores them as the size minimum and maximum, and displays each in its own label.
 * Callbacks a and b ignore touch start and stop.
 */
package app.visual;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.jaygoo.widget.RangeSeekBar;

import my.talteren.audiovis1.EffectThemeActivity;
import my.talteren.audiovis1.R;

public class RandomShapeSizeRangeListener implements d.h.a.a_2 {
    public final EffectThemeActivity activity;

    @Override
    public void a(RangeSeekBar view, boolean fromUser) {

    }

    @Override
    public void b(RangeSeekBar view, boolean fromUser) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void c(RangeSeekBar view, float min, float max, boolean isFromUser) {
        // Rounding makes fractional thumb positions whole numbers: 7.5 stores 8 and 7.49 stores 7.
        AppSettings.randomShapeSizeMin = Math.round(min);
        AppSettings.randomShapeSizeMax = Math.round(max);

        TextView tv1 = activity.findViewById(R.id.random_shape_size_min_value_tv);
        tv1.setText("" + AppSettings.randomShapeSizeMin);

        TextView tv2 = activity.findViewById(R.id.random_shape_size_max_value_tv);
        tv2.setText("" + AppSettings.randomShapeSizeMax);
    }

    public RandomShapeSizeRangeListener(EffectThemeActivity activity) {
        this.activity = activity;
    }
}
