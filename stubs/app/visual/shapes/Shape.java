package app.visual.shapes;

/**
 * Stand-in for the app's GL sprite renderer geometry: holds the shape kind and
 * the options the render classes pass. The host has no GL, so nothing is tessellated.
 */
public class Shape {
    public enum ShapeType {
        RECTANGLE, TRIANGLE, FILLED_RECTANGLE, FILLED_PENTAGON, FILLED_HEXAGON, FILLED_OCTAGON, CIRCLE,
        TRIANGLE_BORDER, RECTANGLE_BORDER, PENTAGON_BORDER, HEXAGON_BORDER, OCTAGON_BORDER, CIRCLE_BORDER
    }

    public final ShapeType type;
    public final boolean equilateral;
    public float borderSpread;
    public boolean spreadBorder;

    public Shape(ShapeType type, boolean equilateral) {
        this.type = type;
        this.equilateral = equilateral;
    }

    public Shape(ShapeType type, float borderSpread, boolean spreadBorder, boolean equilateral) {
        this(type, equilateral);
        this.borderSpread = borderSpread;
        this.spreadBorder = spreadBorder;
    }
}
