/*
 * On each progress change, turns SeekBar progress into a value that starts at 3000000 and rises in
 * steps of 1000000. It saves that value to the SHARED_PREFERENCES_GLOBAL_KEY preferences under
 * FULL_HD_BIT_RATE_NORMAL_FPS_VALUE_KEY, shows it in millions followed by the mega_bit string, and
 * then calls AdvcVidSetActivity.refresh. The touch callbacks do nothing.
 */
package app.visual;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.TextView;

import my.talteren.audiovis1.AdvcVidSetActivity;
import my.talteren.audiovis1.R;

public class FullHdNormalFpsBitrateListener implements SeekBar.OnSeekBarChangeListener {

    public final AdvcVidSetActivity activity;

    public FullHdNormalFpsBitrateListener(AdvcVidSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 gives 3000000, shown as 3, and progress 4 gives 7000000, shown as 7; the
        // division is exact because every value is a whole multiple of 1000000.
        int newValue = 3000000 + (1000000 * progress);
        int simpleValue = (newValue / 1000000);

        SharedPreferences sp = activity.getSharedPreferences(
                "SHARED_PREFERENCES_GLOBAL_KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putInt("FULL_HD_BIT_RATE_NORMAL_FPS_VALUE_KEY", newValue);
        // commit writes synchronously and returns only when the write is done, and this happens on
        // every progress change, not just when the touch ends.
        ed.commit();

        TextView tv = activity.findViewById(R.id.full_hd_normal_fps_bitrate_value_tv);
        tv.setText(simpleValue + activity.getString(R.string.mega_bit));
        // Runs last, after both the stored value and the label have been updated.
        AdvcVidSetActivity.refresh(activity);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
