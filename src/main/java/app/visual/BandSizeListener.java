/*
 * Seek bar listener for the band size: each progress change stores progress plus one in the shared
 * AppSettings.eqBandSize, so progress 0 gives 1, and shows that value in the activity's band size
 * label; touch start and stop do nothing.
 */
package app.visual;

import android.widget.SeekBar;
import android.widget.TextView;

import my.talteren.audiovis1.EqThemeActivity;
import my.talteren.audiovis1.R;

public class BandSizeListener implements SeekBar.OnSeekBarChangeListener {
    public final EqThemeActivity activity;

    public BandSizeListener(EqThemeActivity EqThemeActivity) {

        this.activity = EqThemeActivity;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        int size = i+1;
        AppSettings.eqBandSize = size;
        TextView tv = (TextView)activity.findViewById(R.id.eq_size_value_band_tv);
        tv.setText(""+size);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
