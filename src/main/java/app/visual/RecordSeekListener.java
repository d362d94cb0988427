/*
 * Lets the user seek the record screen's player. Progress changes store the position in
 * RecordActivity.seekPosition. isSeeking stays true while the thumb is dragged, and releasing the
 * thumb seeks the player to the last stored position.
 */
package app.visual;

import android.widget.SeekBar;

import my.talteren.audiovis1.RecordActivity;

public class RecordSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final RecordActivity activity;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progresValue, boolean b) {
        RecordActivity.seekPosition = progresValue;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        RecordActivity.isSeeking = true; // user started dragging
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        RecordActivity.isSeeking = false; // dragging finished, jump to the chosen position
        activity.player.seekTo(RecordActivity.seekPosition);
    }

    public RecordSeekListener(RecordActivity activity) {
        this.activity = activity;
    }
}
