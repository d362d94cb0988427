/*
 * Dispatches message codes from other threads to GetAudioActivity work on the given Looper, so
 * view changes run on that looper's thread. Codes 0 to 5 and 7 call the static GetAudioActivity
 * helpers with the held activity. Code 6 shows the converting text and starts audio loading. Any
 * other code is ignored.
 */
package app.visual;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import my.talteren.audiovis1.GetAudioActivity;
import my.talteren.audiovis1.R;

public class AudioActivityHandler extends Handler {
    public final GetAudioActivity activity;

    public AudioActivityHandler(GetAudioActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                GetAudioActivity.showErrorAndReset(this.activity);
                return;
            case 1:
                GetAudioActivity.showAbortedMessage(this.activity);
                return;
            case 2:
                GetAudioActivity.abortConversion(this.activity);
                return;
            // Codes 3 and 4 expect a View in obj and an int in arg1. Code 5 expects a view id in
            // arg1 and a String in obj. An obj of the wrong type throws ClassCastException.
            case 3:
                GetAudioActivity.setViewVisibility(this.activity, (View) msg.obj, msg.arg1);
                return;
            case 4:
                GetAudioActivity.setTextViewColor(this.activity, (View) msg.obj, msg.arg1);
                return;
            case 5:
                GetAudioActivity.setTextById(this.activity, msg.arg1, (String) msg.obj);
                return;
            case 6:
                TextView textView = this.activity.convertingAudioText;
                textView.setText(this.activity.getString(R.string.converting_audio) + " " + this.activity.getString(R.string.percent_success));
                this.activity.convertingAudioText.setVisibility(View.VISIBLE);
                this.activity.convertingAudioText.setTextColor(AppSettings.activeColor);
                // Loading runs on a new thread so this looper stays free for the next messages.
                new Thread(new AudioLoadTask(this.activity)).start();
                return;
            case 7:
                GetAudioActivity.onAudioDataCollected(this.activity);
                return;
            default:
                return;
        }
    }
}
