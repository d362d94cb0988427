package d.c.j.m;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.ThumbnailUtils;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import java.io.FileOutputStream;
import java.io.IOException;

import app.media.MediaUtils;
import my.talteren.audiovis1.R;

/** The app's shared helpers. */
public class b_2 {

    /** Gives a settings seek bar the app's active colour (track and thumb). */
    public static void H0(SeekBar seekBar, Context context) {
        int color = ContextCompat.getColor(context, R.color.activeColor);
        seekBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /** Whether the device has an encoder for this video MIME type. */
    public static boolean r0(String mimeType) {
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

    /** Texture from a drawable resource: see MediaUtils.loadTexture. */
    public static int s0(Context context, int drawableResId) {
        return MediaUtils.loadTexture(context, drawableResId);
    }

    /**
     * Uploads the bitmap to a new GL texture (linear filtering) and returns its id, 0 when no
     * texture name is given. Needs a current GL context. The bitmap stays usable.
     */
    public static int t0(Bitmap bitmap) {
        int[] textureIds = new int[1];
        GLES20.glGenTextures(1, textureIds, 0);
        if (textureIds[0] == 0) {
            return 0;
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return textureIds[0];
    }

    /** Called on each FFmpeg progress update of the save; nothing in the sources tells its work. */
    public static void I0() {
    }

    /**
     * Writes a JPEG preview of the video at srcPath to dstPath; kind is the thumbnail kind (1 mini).
     * Returns whether the preview was written.
     */
    public static boolean v(String srcPath, String dstPath, int kind) {
        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(srcPath, kind);
        if (thumbnail == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(dstPath)) {
            return thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
