/*
 * Deletes the selected recordings when the dialog button is pressed. Each selected position is
 * handled from highest to lowest: its video file and preview file are removed from storage if
 * present, the item is dropped from videoItems, and its entry is dropped from selectedItems. The
 * adapter and the gallery view are then refreshed. Nothing happens when either list is null.
 */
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

        List<Integer> checkedItems = activity.selectedItems;
        if ((checkedItems != null) && (activity.videoItems != null)) {
            // The list is sorted ascending and walked backwards, so higher positions are removed
            // first and earlier removals never shift positions still waiting. For example,
            // selections 2 and 5 delete index 5 and then index 2.
            Collections.sort(checkedItems);
            for (int i_rev = checkedItems.size() - 1; i_rev >= 0; i_rev--) {

                int i = activity.selectedItems.get(i_rev);
                // Positions past the end of the list are skipped. Those positions also remain in
                // selectedItems.
                if (activity.videoItems.size() <= i) continue;

                String recordedVideoPath = activity.videoItems.get(i).sourcePath;
                if ((recordedVideoPath != null) && (!recordedVideoPath.isEmpty())) {
                    File file = new File(recordedVideoPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                String previewPath = activity.videoItems.get(i).previewPath;
                if ((previewPath != null) && (!previewPath.isEmpty())) {
                    File file = new File(previewPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                activity.videoItems.remove(i);
                activity.selectedItems.remove(i_rev);
            }
            activity.adapter.notifyDataSetChanged();
            // Selection mode ends after every deletion, and an empty gallery shows its background.
            activity.showRecordings(!activity.videoItems.isEmpty());
        }
    }

    public DeleteRecordingsClickListener(MainScreenActivity activity) {
        this.activity = activity;
    }

}
