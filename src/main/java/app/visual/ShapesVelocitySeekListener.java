/*
 * Keeps the shape velocity setting and its label in step with a seek bar. Each progress change
 * stores progress plus one in AppSettings.shapesVelocity and shows it in the velocity value view.
 * The touch callbacks do nothing.
 */
package app.visual;

import android.widget.SeekBar;
import android.widget.TextView;

import my.talteren.audiovis1.EffectThemeActivity;
import my.talteren.audiovis1.R;

public class ShapesVelocitySeekListener implements SeekBar.OnSeekBarChangeListener{
    public final EffectThemeActivity activity;
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // The offset of one means progress 0 stores a velocity of 1.
        AppSettings.shapesVelocity = progress + 1;
        TextView tv = activity.findViewById(R.id.shapes_velocity_value_tv);
        int v = AppSettings.shapesVelocity;
        tv.setText(""+ v);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public ShapesVelocitySeekListener(EffectThemeActivity activity) {
        this.activity = activity;
    }
}
