package app.visual.shapes;

/**
 * Stand-in for the app's GL sprite renderer node: holds what the render
 * classes and the frame loop set (centre position, size, scale, angle, colours, texture, the
 * texture's row, style, shader, layer, shown or not). draw counts the frames it was drawn in; the
 * host has no GL to draw with.
 */
public class ShapeNode {
    public final Shape shape;
    public float x, y, width, height;
    public float[] scale = {1f, 1f, 1f};
    public float[] color = {1f, 1f, 1f, 1f};
    public float[] secondaryColor = new float[4];
    public int textureId;
    public int layer;
    public boolean visible = true;
    public float angle;
    public int textureRow, style, shaderIndex;
    public int drawCount;

    public ShapeNode(Shape shape) {
        this.shape = shape;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setScale(float x, float y, float z) {
        scale = new float[] {x, y, z};
    }

    public void setColor(float red, float green, float blue) {
        setColor(red, green, blue, color[3]);
    }

    public void setColor(float red, float green, float blue, float alpha) {
        color = new float[] {red, green, blue, alpha};
    }

    public void setRgb(float red, float green, float blue) {
        setColor(red, green, blue);
    }

    public void setRgba(float red, float green, float blue, float alpha) {
        setColor(red, green, blue, alpha);
    }

    /** Counts one drawn frame; the projection is not used, as the host has no GL to draw with. */
    public void draw(float[] mvpMatrix) {
        drawCount++;
    }
}
