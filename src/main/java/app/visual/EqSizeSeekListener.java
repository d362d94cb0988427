/*
 * Maps SeekBar progress to AppSettings.eqSize and shows the result in the activity's size label;
 * the touch start and stop callbacks do nothing.
 */
package app.visual;

import android.widget.SeekBar;
import android.widget.TextView;

import my.talteren.audiovis1.EqThemeActivity;
import my.talteren.audiovis1.R;

public class EqSizeSeekListener implements SeekBar.OnSeekBarChangeListener  {

    public final EqThemeActivity activity;

    public EqSizeSeekListener(EqThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The offset of 3 means progress 0 gives a size of 3 and progress 10 gives 13.
        AppSettings.eqSize = (progress + 3);
        TextView tv = activity.findViewById(R.id.eq_size_value_smart_tv);
        // Concatenating with "" turns the int into its decimal text; passing the int alone would
        // make setText treat it as a string resource id.
        tv.setText(AppSettings.eqSize+"");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
