/*
 * Keeps the shape count setting and its label in step with a seek bar. Each progress change stores
 * progress plus one in AppSettings.numberOfShapes and shows it in the count value view. The touch
 * callbacks do nothing.
 */
package app.visual;

import android.widget.SeekBar;
import android.widget.TextView;

import my.talteren.audiovis1.EffectThemeActivity;
import my.talteren.audiovis1.R;

public class ShapeCountSeekListener implements SeekBar.OnSeekBarChangeListener{
    public final EffectThemeActivity activity;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // The plus one shifts the range, so progress 0 stores a count of 1.
        AppSettings.numberOfShapes = progress + 1;
        TextView tv = activity.findViewById(R.id.number_of_shapes_value_tv);
        int v = AppSettings.numberOfShapes;
        tv.setText(""+ v);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public ShapeCountSeekListener(EffectThemeActivity activity) {
        this.activity = activity;
    }
}
