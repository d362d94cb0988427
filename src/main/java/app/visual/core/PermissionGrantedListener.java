package app.visual.core;

import java.io.File;

import d.i.a.a.a.q;
import my.talteren.audiovis1.GetAudioActivity;

/** Hands the file chosen in the file chooser to the audio screen. */
public class PermissionGrantedListener implements q.Result {
    public final GetAudioActivity activity;

    public PermissionGrantedListener(GetAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoosePath(String path, File file) {
        // Only the path string reaches the audio screen; the File argument is not used.
        GetAudioActivity.onAudioSelected(activity, path);
    }
}
