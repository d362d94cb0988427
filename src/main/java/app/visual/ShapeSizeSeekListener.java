/*
 * Keeps the shape size setting and its label in step with a seek bar. Each progress change stores
 * progress plus one in AppSettings.shapeSize and writes it into the size value view. The touch
 * callbacks are empty.
 */
package app.visual;

import android.widget.SeekBar;
import android.widget.TextView;

import my.talteren.audiovis1.EffectThemeActivity;
import my.talteren.audiovis1.R;

public class ShapeSizeSeekListener implements SeekBar.OnSeekBarChangeListener{

    public final EffectThemeActivity activity;
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // Progress 0 stores a size of 1, and progress 9 stores 10.
        AppSettings.shapeSize = progress + 1;
        TextView tv = activity.findViewById(R.id.shape_size_value_tv);
        int v = AppSettings.shapeSize;
        tv.setText(""+ v);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public ShapeSizeSeekListener(EffectThemeActivity activity) {
        this.activity = activity;
    }
}
