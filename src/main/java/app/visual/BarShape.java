/*
 * Builds one textured rectangle node centred on the screen and records whether processed audio can
 * drive it. The constructor sizes the node from a base setting scaled by shape_size and loads the
 * current theme's bar texture into color. When the file has been processed and the first band list
 * has entries, it also stores that list's length and the duration setting.
 */
package app.visual;

import android.content.Context;

import app.media.MediaUtils;
import app.visual.shapes.Shape;
import app.visual.shapes.ShapeNode;

import my.talteren.audiovis1.GetAudioActivity;

public class BarShape {
    //Shape attributes
    public final Shape geometry;
    public final ShapeNode node;
    public int color = 0;
    public int size;
    public int halfWidth, halfHeight;
    public int originX, originY;
    public int barCount = 0;
    public long byteRate = 0;
    public boolean hasAudio = false;

    public BarShape(Context context, int screenWidth, int screenHeight, int shape_size) {
        //Shape Geometry
        geometry = new Shape(Shape.ShapeType.RECTANGLE, true);

        //Active BarShape
        node = new ShapeNode(geometry);
        // Scales barSizeBase by a tenth of shape_size: a base of 20 with a shape_size of 5 gives
        // 20 / 10 * 5 = 10.
        size = (int) ((AppSettings.barSizeBase / 10.0f) * shape_size);
        halfWidth = screenWidth / 2;
        halfHeight = screenHeight / 2;
        originX = AppSettings.barOriginX;
        int barSpacing = AppSettings.barSpacing;
        originY = AppSettings.barOriginY;
        color = MediaUtils.loadTexture(context, AppSettings.barColors[AppSettings.eqGraphicThemeIndex]);

        node.setScale(1.0f, 1.0f, 1.0f);
        node.setSize(size, size);
        node.setPosition(halfWidth, halfHeight);
        node.textureId = color;

        hasAudio = false;
        if (AppSettings.fileProcessed
                && (GetAudioActivity.bandImpulseLists.size() > 0)
                && (GetAudioActivity.bandImpulseLists.get(0).size() > 0)) {
            //Load/subdivide audio data
            barCount = GetAudioActivity.bandImpulseLists.get(0).size();
            // byteRate receives the duration in seconds as read from AppSettings, not a byte
            // count.
            byteRate = AppSettings.durationSeconds;
            hasAudio = true;
        }
    }
}
