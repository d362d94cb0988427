/*
 * Sets up the full-screen background quad and, when audio is processed, splits the sample range
 * into segments between impulses. The constructor reads AppSettings to size and center a white
 * rectangle node, and picks its texture: either a built-in image via resolveTextureId or a custom
 * file uploaded through GLES20. It also sets the mirrored and showOverlay flags. It then turns
 * GetAudioActivity.filteredImpulses into the parallel startIndices, endIndices and barWidths
 * lists. Texture creation calls GL, so it needs a current GL context on the calling thread.
 */
package app.visual;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.File;
import java.util.ArrayList;

import app.media.MediaUtils;
import app.visual.shapes.Shape;
import app.visual.shapes.ShapeNode;
import my.talteren.audiovis1.GetAudioActivity;

public class SpectrumBarSet {
    public ShapeNode shape;
    public int textureId = 0;
    public boolean mirrored = false;
    public boolean showOverlay = false;
    public float viewWidth;
    public float viewHeight;
    public float offsetX;
    public float offsetY;
    public boolean audioLoaded = false;
    public ArrayList<Integer> startIndices = new ArrayList<>();
    public ArrayList<Integer> endIndices = new ArrayList<>();
    public ArrayList<Float> barWidths = new ArrayList<>();
    public int barCount = 0;
    public float barStep = 0.0f;

    public SpectrumBarSet(Context ctx, int screenSize, int screenHeight) {
        shape = new ShapeNode(new Shape(Shape.ShapeType.RECTANGLE, true));
        this.viewWidth = screenSize;
        this.viewHeight = screenHeight;
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        // With the scale effect on, each offset is bgScaleSize times 5% of that dimension; for
        // example, size 2 on a 1080-wide view gives offsetX 108.
        if (AppSettings.bgScaleEffect == 1) {
            this.offsetX = AppSettings.bgScaleSize * this.viewWidth * 0.05f;
            this.offsetY = AppSettings.bgScaleSize * this.viewHeight * 0.05f;
        } else {
            this.offsetX = 0.0f;
        }

        this.shape.setRgb(1.0f, 1.0f, 1.0f);
        this.shape.setSize(this.viewWidth, this.viewHeight);
        this.shape.setPosition(screenSize / 2, screenHeight / 2);

        // Modes other than 0 and 1 leave textureId at 0.
        switch (AppSettings.bgMode) {
            case 0:
                this.textureId = resolveTextureId(ctx);
                break;
            case 1:
                // Custom image: fall back to the built-in background when the file is gone
                if (AppSettings.customImageUri == null || !new File(AppSettings.customImageUri.getPath()).exists()) {
                    this.textureId = resolveTextureId(ctx);
                } else {
                    String texturePath = AppSettings.customImageUri.getPath();
                    int[] textureIds = new int[1];
                    int resId = 0;
                    GLES20.glGenTextures(1, textureIds, 0);
                    // A zero name means no texture could be generated, so textureId becomes 0.
                    if (textureIds[0] == 0) {
                        this.textureId = resId;
                    } else {
                        new BitmapFactory.Options().inScaled = false;
                        Bitmap texImage = null;
                        if (new File(texturePath).exists()) {
                            texImage = BitmapFactory.decodeFile(texturePath);
                        }
                        // A file that fails to decode frees the generated name and leaves
                        // textureId at 0.
                        if (texImage == null) {
                            GLES20.glDeleteTextures(1, textureIds, 0);
                        } else {
                            // Uploads the bitmap into the new texture, sets two texture parameters
                            // and unbinds. The bitmap is recycled once GL holds the pixels.
                            GLES20.glActiveTexture(33984);
                            GLES20.glBindTexture(3553, textureIds[0]);
                            GLES20.glTexParameteri(3553, 10241, 9729);
                            GLES20.glTexParameteri(3553, 10240, 9729);
                            GLUtils.texImage2D(3553, 0, texImage, 0);
                            texImage.recycle();
                            GLES20.glBindTexture(3553, 0);
                            resId = textureIds[0];
                        }
                        this.textureId = resId;
                    }
                }
                break;
        }
        // The node shares the chosen id, which is 0 when no texture was made.
        this.shape.textureId = this.textureId;

        this.mirrored = false;
        if (AppSettings.bgScaleEffect != 0) {
            this.mirrored = true;
        }

        this.showOverlay = false;
        if (AppSettings.bgShaderEffectIndex != 0) {
            this.showOverlay = true;
        }

        this.audioLoaded = false;
        // The size check guards rawData[0]. A first segment from 0 to the first impulse is always
        // added.
        if (AppSettings.fileProcessed && GetAudioActivity.filteredImpulses.size() > 0) {
            int[] rawData = MediaUtils.toIntArray(GetAudioActivity.filteredImpulses);
            this.barCount = GetAudioActivity.amplitudeAverages.size();
            this.audioLoaded = true;
            this.startIndices.add(0);
            this.endIndices.add(rawData[0]);
            this.barWidths.add((float) rawData[0]);
            // Time per sample index: AppSettings.durationMs divided by barCount.
            this.barStep = (float) AppSettings.durationMs / this.barCount;
            // Each impulse opens a segment ending at the next impulse, or at barCount for the last
            // one. Zero-width segments from repeated impulses are skipped. For example, impulses
            // {10, 25, 25, 40} with barCount 50 give (0,10), (10,25), (25,40) and (40,50).
            for (int i = 0; i < rawData.length; i++) {
                int endIdx;
                int startIdx = rawData[i];
                if (i + 1 < rawData.length) {
                    endIdx = rawData[i + 1];
                } else {
                    endIdx = this.barCount;
                }
                if (endIdx != startIdx) {
                    this.startIndices.add(startIdx);
                    this.endIndices.add(endIdx);
                    this.barWidths.add((float) (endIdx - startIdx));
                }
            }
        }
    }

    /**
     * Picks the built-in background by category and index. An unknown category yields 0, and
     * AppSettings.savedItemIndex must be within the chosen array.
     */
    public final int resolveTextureId(Context ctx) {
        switch (AppSettings.proportion) {
            case 0:
                return MediaUtils.loadTexture(ctx, AppSettings.portraitImages[AppSettings.savedItemIndex]);
            case 1:
                return MediaUtils.loadTexture(ctx, AppSettings.landscapeImages[AppSettings.savedItemIndex]);
            case 2:
                return MediaUtils.loadTexture(ctx, AppSettings.squareImages[AppSettings.savedItemIndex]);
            default:
                return 0;
        }
    }
}
