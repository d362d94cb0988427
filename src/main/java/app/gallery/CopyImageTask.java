/*
 * Generates a preview image for a clip off the main thread and then shows it in a
 * SimpleDraweeView, but only if the view's tag still equals the tag captured at creation, so a
 * recycled view never gets another item's image. doInBackground stores the destination path in
 * copiedPath, and onPostExecute reads it back to load the file.
 */
package app.gallery;

import android.net.Uri;
import android.os.AsyncTask;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

import app.util.AppHelpers;

/**
 * make a .jpg thumbnail of a clip in the background and set it as image of this view
 * if the view's tag still matches
 */
public class CopyImageTask extends AsyncTask<String, Integer, Object> {

    public SimpleDraweeView target;
    public String copiedPath = "";
    public  String tag = "";

    public CopyImageTask(SimpleDraweeView target, String tag) {
        this.target = target;
        this.tag = tag;
    }

    @Override
    public Object doInBackground(String... strings) {

        if(strings.length < 2 || target == null)
            return false;

        String scrPath = strings[0];
        String dstPath = strings[1];

        File src = new File(scrPath);
        File dst = new File(dstPath);

        // Stops when the source is missing or the preview already exists; returning false makes
        // onPostExecute return before touching the view.
        if(!src.exists() || dst.exists())
            return false;

        this.copiedPath = dstPath;

        AppHelpers.writeVideoThumbnail(scrPath, dstPath, 1);

        return true;
    }

    @Override
    public void onPostExecute(Object o) {
        boolean isSuccess = (Boolean)o;

        if(!isSuccess)
            return;

        if(!target.getTag().toString().equals(tag))
            return;

        File imgFile = new File(copiedPath);

        if (imgFile.exists()) {

            Uri uri = Uri.fromFile(imgFile);

            target.setImageURI(uri);

        }

    }
}
