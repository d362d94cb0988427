/*
 * Plays the audio file at AppSettings.tempPath and, while it plays, scrolls an ImpulsesEditorView
 * in step with playback. The play button toggles between start and pause; a Handler reruns
 * playbackTicker every 40 ms to map the playback position to an amplitude index, and the ticker
 * stops itself once the player is no longer playing.
 */
package my.talteren.audiovis1;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.toast.Toaster;
import app.visual.AppSettings;

import java.io.IOException;

import my.talteren.audiovis1.views.ImpulsesEditorView;

public class AudioImpulsesEditor extends AppCompatActivity implements View.OnClickListener {

    public ImpulsesEditorView impulsesView;

    public Button playButton;

    public MediaPlayer player;

    public Handler handler = new Handler();
    /**
     * Mirrors the button state; the completion listener also clears it so the next click starts
     * playback again.
     */
    public Boolean playing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_audio_impulses_editor);

        player = new MediaPlayer();
        try {
            player.setDataSource(AppSettings.tempPath);
            player.prepare();

            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playing = false;
                }
            });
        } catch (IOException e) {
            // Returns before the views are found, so the play button never gets a listener; a toast
            // says that the audio can't be played.
            Toaster.makeToast(this, getString(R.string.something_is_wrong), Toast.LENGTH_SHORT, true).show();
            return;
        }

        impulsesView = (ImpulsesEditorView) findViewById(R.id.impulses_editor_view);
        playButton = (Button) findViewById(R.id.play_button);
        playButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.play_button:
                // Removing first keeps at most one ticker queued however fast the button is
                // pressed.
                handler.removeCallbacks(playbackTicker);
                // Assignment, not comparison: flips playing and branches on the new value.
                if(playing = !playing){
                    player.start();
                    handler.postDelayed(playbackTicker, 40);
                }else{
                    // Pause rather than stop, so the next start() works without preparing again.
                    player.pause();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Callbacks are removed before release so no queued ticker touches a released player.
        handler.removeCallbacks(playbackTicker);
        player.release();
        super.onDestroy();
    }

    public Runnable playbackTicker = new Runnable() {
        @Override
        public void run() {
            if(player.isPlaying()){
                // Maps the elapsed fraction to an amplitude index. For example, 30,000 of 60,000 ms
                // with 200 amplitudes gives 100.
                int timePg = (int)(((float)player.getCurrentPosition()/player.getDuration())*GetAudioActivity.amplitudeAverages.size());
                impulsesView.scrollIndex = timePg;
                impulsesView.postInvalidate();
                // Reposts only while playing; after a pause or completion the loop ends until the
                // next start.
                handler.postDelayed(this, 40);
            }
        }
    };
}
