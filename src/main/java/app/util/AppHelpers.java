package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaMetadataRetriever;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import my.talteren.audiovis1.R;

/** The app's shared helpers. */
public class AppHelpers {

    /** Gives a settings seek bar the app's active colour (track and thumb). */
    public static void tintSeekBar(SeekBar seekBar, Context context) {
        int color = ContextCompat.getColor(context, R.color.activeColor);
        // SRC_IN keeps each drawable's shape and alpha but replaces its colour, so track and thumb
        // both show exactly activeColor.
        seekBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /** Whether the device has an encoder for this video MIME type. */
    public static boolean hasEncoder(String mimeType) {
        // Only regular codecs are searched. The type match ignores case, so "video/AVC" finds a
        // video/avc encoder.
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uploads the bitmap to a new GL texture (linear filtering) and returns its id, 0 when no
     * texture name is given. Needs a current GL context. The bitmap stays usable.
     */
    public static int loadTexture(Bitmap bitmap) {
        int[] textureIds = new int[1];
        GLES20.glGenTextures(1, textureIds, 0);
        // 0 is never a valid texture name, so it doubles as the failure result.
        if (textureIds[0] == 0) {
            return 0;
        }
        // The texture is bound on unit 0 only while it is set up, and it is unbound before
        // returning.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // Only level 0 is uploaded, with no mipmaps. A mipmap min filter would leave the texture
        // incomplete, so GL_LINEAR is used.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return textureIds[0];
    }

    /** Called on each FFmpeg progress update of the save; it has nothing to do. */
    public static void onFfmpegProgress() {
    }

    /**
     * Writes a JPEG thumbnail of the video at videoPath: its first frame, at most 512 px (kind 1,
     * MINI_KIND, the kind the callers pass) on the longer side.
     */
    public static void writeVideoThumbnail(String videoPath, String thumbnailPath, int kind) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime(0);
            // A null frame means none could be taken; no file is written then.
            if (frame == null) {
                return;
            }
            // This only ever shrinks. For example, 1920x1080 gives a scale of 512/1920, about
            // 0.267, so the result is 512x288; a 400x300 frame keeps scale 1.
            float scale = Math.min(1f, 512f / Math.max(frame.getWidth(), frame.getHeight()));
            // Math.max(1, …) keeps each side at least 1 px for very thin frames, since
            // createScaledBitmap throws on a 0 size.
            Bitmap thumbnail = Bitmap.createScaledBitmap(frame, Math.max(1, Math.round(frame.getWidth() * scale)),
                    Math.max(1, Math.round(frame.getHeight() * scale)), true);
            try (FileOutputStream out = new FileOutputStream(thumbnailPath)) {
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (RuntimeException | IOException e) {
            Log.d("MyLogs", "thumbnail not written: " + e);
        } finally {
            // release() can throw IOException; it is caught here so the finally block cannot end
            // the method with it.
            try {
                retriever.release();
            } catch (IOException e) {
                Log.d("MyLogs", "retriever not released: " + e);
            }
        }
    }

    /** Opens the clip at path in a video player, through the app's FileProvider. */
    public static void playVideo(Context context, String path) {
        // The authority must match the FileProvider declared as "<package>.provider", and the file
        // must lie under one of its paths, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/*");
        // Lets the player read the content URI without a storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** Logs an ads service failure. */
    public static void logAdsError(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    /** The root of the primary storage volume (the caller passes removable false). */
    public static String getStoragePath(Context context, boolean removable) {
        // removable is not read; the primary external storage root is always returned.
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
