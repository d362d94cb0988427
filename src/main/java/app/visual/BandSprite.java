/*
 * Builds one square sprite for an equalizer band. The constructor sizes it from
 * AppSettings.bandBaseSize and the caller's size, enlarges it for some smart themes, and centres
 * it in the view on the given layer. It copies the shared texture id and a duration from
 * AudioStats and AppSettings only when texturing is enabled and a texture is loaded.
 */
package app.visual;

import app.visual.stats.AudioStats;
import app.visual.shapes.Shape;
import app.visual.shapes.ShapeNode;

public class BandSprite {
    public boolean hasTexture = false;
    public int textureId = 0;
    public float durationSec = 0;

    public Shape shape;
    public ShapeNode sprite;
    public int halfWidth, halfHeight;
    public int size;
    public float sizeScale = 1.0f;
    public int styleIndex;

    //constructor
    public BandSprite(int width, int height, int size_in, int layerIndex) {
        //create object
        shape = new Shape(Shape.ShapeType.RECTANGLE,true);
        sprite = new ShapeNode(shape);
        // The size is base size tenths times size_in, truncated to an int: base 100 with size_in 3
        // gives 30.
        size = (int) (AppSettings.bandBaseSize / 10f * size_in);
        halfWidth = width / 2;
        halfHeight = height / 2;
        styleIndex = AppSettings.eqSmartThemeIndex;
        sprite.setColor(1.0f,1.0f,1.0f);
        // bar styles with strobes use larger sprites
        switch (AppSettings.eqSmartThemeIndex) {
            case 1:
            case 4:
            case 5:
            case 6:
            case 9:
                sizeScale = 1.5f;
                break;
        }
        // The compound assignment narrows back to int, so at scale 1.5 a size of 30 becomes 45 and
        // 31 becomes 46.
        size *= sizeScale;
        sprite.setSize(size, size);
        sprite.setPosition(halfWidth, halfHeight);
        sprite.layer = layerIndex;
        hasTexture = false;
        if (AppSettings.textureEnabled)
            if (AudioStats.loadedCount > 0 && AudioStats.textureId > 0) {
                textureId = AudioStats.textureId;
                durationSec = AppSettings.durationMs/1000.0f;
                hasTexture = true;
            }
    }
}
