/*
 * Keeps the background scale setting and its label in step with a seek bar. Each progress change
 * stores progress plus one in AppSettings.bgScaleSize and writes that number into the value text
 * view.
 */
package app.visual;

import android.widget.SeekBar;
import android.widget.TextView;

import my.talteren.audiovis1.EffectThemeActivity;
import my.talteren.audiovis1.R;

public class BgScaleSeekListener implements SeekBar.OnSeekBarChangeListener{

    public final EffectThemeActivity activity;
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // Adding one shifts the bar's range up, so progress 0 stores 1.
        AppSettings.bgScaleSize = progress + 1;
        TextView tv = activity.findViewById(R.id.bg_scale_size_value_tv);
        int v = AppSettings.bgScaleSize;
        tv.setText(""+ v);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public BgScaleSeekListener(EffectThemeActivity activity) {
        this.activity = activity;
    }
}
