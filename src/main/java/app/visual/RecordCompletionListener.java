/*
 * Forwards the media player's completion event to RecordActivity.onPlaybackCompleted with the
 * stored activity. The player argument is not used.
 */
package app.visual;

import android.media.MediaPlayer;

import my.talteren.audiovis1.RecordActivity;

public class RecordCompletionListener implements MediaPlayer.OnCompletionListener{

    public final RecordActivity activity;
    @Override
    public void onCompletion(MediaPlayer mp) {
        RecordActivity.onPlaybackCompleted(activity);
    }

    public RecordCompletionListener(RecordActivity activity) {
        this.activity = activity;
    }
}
