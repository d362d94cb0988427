/*
 * Seek bar listener for the graphic size: each progress change stores progress plus two in the
 * shared AppSettings.eqGraphicSize, so progress 0 gives 2, and shows that value in the activity's
 * graphic size label; touch start and stop do nothing.
 */
package app.visual;

import android.widget.SeekBar;
import android.widget.TextView;

import my.talteren.audiovis1.EqThemeActivity;
import my.talteren.audiovis1.R;

public class GraphicSizeListener implements SeekBar.OnSeekBarChangeListener {
    public final EqThemeActivity activity;

    public GraphicSizeListener(EqThemeActivity EqThemeActivity){
        this.activity = EqThemeActivity;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        int size = i+2;
        AppSettings.eqGraphicSize = size;
        TextView tv = (TextView)activity.findViewById(R.id.eq_size_value_graphic_tv);
        tv.setText(""+size);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
