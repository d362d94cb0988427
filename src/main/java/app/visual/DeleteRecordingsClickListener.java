package app.visual;

import android.content.DialogInterface;

import java.io.File;
import java.util.Collections;
import java.util.List;

import my.talteren.audiovis1.MainScreenActivity;

public class DeleteRecordingsClickListener implements DialogInterface.OnClickListener {
    public final MainScreenActivity activity;
    @Override
    public void onClick(DialogInterface dialog, int which) {

        List<Integer> checkedItems = activity.selectedPositions;
        if ((checkedItems != null) && (activity.recordings != null)) {
            // After sorting, deletion runs from the highest position down, so removing an entry
            // does not shift the positions still to be removed.
            Collections.sort(checkedItems);
            for (int i_rev = checkedItems.size() - 1; i_rev >= 0; i_rev--) {

                int i = activity.selectedPositions.get(i_rev);
                // Positions past the end of the list are skipped. Those positions also remain in
                // selectedPositions.
                if (activity.recordings.size() <= i) continue;

                String recordedVideoPath = activity.recordings.get(i).videoPath;
                if ((recordedVideoPath != null) && (!recordedVideoPath.isEmpty())) {
                    File file = new File(recordedVideoPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                String pcm_audioPath = activity.recordings.get(i).audioPath;
                if ((pcm_audioPath != null) && (!pcm_audioPath.isEmpty())) {
                    File file = new File(pcm_audioPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                // remove(int) removes by position because i is a primitive int. Passing an Integer
                // would remove by value instead.
                activity.recordings.remove(i);
                // i_rev counts down, so removing at i_rev leaves the lower indices valid.
                activity.selectedPositions.remove(i_rev);
            }
            activity.recordingsAdapter.a.a();
            //If empty, update UI
            if (activity.recordings.isEmpty()) {
                activity.showRecordings(false);
            }
        }
    }

    public DeleteRecordingsClickListener(MainScreenActivity activity) {
        this.activity = activity;
    }

}
