package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;

import app.util.AppHelpers;

/** Helpers of the render classes: list conversion and textures from drawables. */
public class MediaUtils {
    /**
     * Unboxes each element, so a null element throws NullPointerException. An empty list gives an
     * empty array.
     */
    public static int[] toIntArray(ArrayList<Integer> list) {
        int[] array = new int[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }
        return array;
    }

    /**
     * Decodes a drawable resource at its own size and uploads it as a GL texture. Returns the
     * texture id, or 0 when the resource can't be decoded or no texture name is given.
     */
    public static int loadTexture(Context context, int drawableResId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Without this, decodeResource scales the bitmap to the screen density, and the texture
        // would not keep the drawable's own pixel size.
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableResId, options);
        if (bitmap == null) {
            return 0;
        }
        int textureId = AppHelpers.loadTexture(bitmap);
        // texImage2D has already copied the pixels to GL, so the bitmap can be freed even when the
        // texture id is 0.
        bitmap.recycle();
        return textureId;
    }
}
