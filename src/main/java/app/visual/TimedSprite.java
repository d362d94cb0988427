/*
 * Builds a textured rectangle node sized width by height and positioned at half those values. When
 * processed audio statistics exist, it stores AudioStats.barIndex as count and the duration in
 * seconds, and marks the sprite enabled.
 */
package app.visual;

import app.visual.shapes.Shape;
import app.visual.shapes.ShapeNode;

import app.visual.stats.AudioStats;

public class TimedSprite {
    //Shape attributes
    public final Shape geometry;
    public final ShapeNode node;
    public int count = 0;
    public float durationSec = 0;
    public boolean enabled = false;

    public TimedSprite(int width, int height, int spriteId) {
        //Shape Geometry
        geometry = new Shape(Shape.ShapeType.RECTANGLE, true);

        //Live Sprite
        node = new ShapeNode(geometry);

        node.setScale(1.0f, 1.0f, 1.0f);
        node.setSize(width, height);
        node.setPosition(width / 2, height / 2);
        node.textureId = spriteId;

        enabled = false;
        if (AppSettings.fileProcessed
                && (AudioStats.barTotal > 0) &&
                AudioStats.barIndex > 0) {
            //Load/subdivide audio data
            count = AudioStats.barIndex;
            // Milliseconds become seconds here: 90500 ms gives 90.5.
            durationSec = AppSettings.durationMs / 1000f;
            enabled = true;
        }
    }
}
