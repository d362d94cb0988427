/*
 * Precomputes particle bursts: for each filtered impulse it spawns a ring of shapes around the
 * screen center. For each shape it records where it starts, how it moves per step, and the chunk
 * and frame span it lives for. All work happens in the constructor, reading AppSettings and the
 * static audio data of GetAudioActivity, and only when a file is processed and a theme other than
 * 0 is chosen; otherwise every list stays empty. The shapes, angles, position, step, adjust and
 * span lists are parallel, each gaining one entry per shape, so index k in any of them describes
 * the same shape.
 */
package app.visual;

import android.graphics.Color;

import java.util.ArrayList;

import app.media.MediaUtils;
import app.visual.shapes.Shape;
import app.visual.shapes.ShapeNode;
import my.talteren.audiovis1.GetAudioActivity;

public class BarGeometryBuilder {
    public float alpha;
    public boolean enabled = false;
    public ArrayList<Float> endPositions = new ArrayList<>();
    public ArrayList<Integer> barEnds = new ArrayList<>();
    public boolean hasMode = false;
    public int lengthScale;
    public int maxScale;
    public int minScale;
    public boolean randomLength = false;
    public float radius = 0.0f;
    public boolean randomizeCount = false;
    public float red;
    public float green;
    public float blue;
    public boolean randomRotation = false;
    public boolean reversed = false;
    public float spread;
    public ArrayList<Integer> barIndices = new ArrayList<>();
    public ArrayList<Float> startPositions = new ArrayList<>();
    public int barTotal = AppSettings.numberOfShapes;
    public int sampleCount = 0;
    public float barSize = 0.0f;
    public ArrayList<ShapeNode> shapes = new ArrayList<>();
    public float offsetX = 0.0f;
    public float offsetY = 0.0f;
    public float centerX = 0.0f;
    public float centerY = 0.0f;
    public ArrayList<Float> pointXs = new ArrayList<>();
    public ArrayList<Float> pointYs = new ArrayList<>();
    public float scale = 1.0f;
    public long frameCount = 0L;
    public float startAngle = 0.0f;
    public boolean spinning = false;
    public ArrayList<Float> xPositions = new ArrayList<>();
    public ArrayList<Float> yPositions = new ArrayList<>();
    public ArrayList<Float> xSteps = new ArrayList<>();
    public ArrayList<Float> ySteps = new ArrayList<>();
    public ArrayList<Float> xAdjusts = new ArrayList<>();
    public ArrayList<Float> yAdjusts = new ArrayList<>();
    public ArrayList<Float> angles = new ArrayList<>();

    public BarGeometryBuilder(int screenWidth, int screenHeight, int padding) {
        boolean shapeFlag;
        Shape.ShapeType shapeType;
        float samplesPerBar;
        this.alpha = 1.0f;
        this.randomRotation = false;
        this.randomLength = false;
        this.lengthScale = 1;
        this.minScale = 1;
        this.maxScale = 2;
        this.spread = 0.12f;
        this.enabled = AppSettings.fileProcessed;
        this.hasMode = false;
        // Theme 0 means no particles, so hasMode gates all the work below.
        if (AppSettings.effectThemeIndex != 0) {
            this.hasMode = true;
        }
        if (this.enabled && this.hasMode) {
            this.reversed = false;
            if (AppSettings.particleReverse == 1) {
                this.reversed = true;
            }
            this.randomizeCount = false;
            if (AppSettings.randomNumberOfShapes == 1) {
                this.randomizeCount = true;
            }
            this.randomRotation = false;
            if (AppSettings.changeShapeStartPosition == 1) {
                this.randomRotation = true;
            }
            // Impulses are chunk indices on the same scale as amplitudeAverages, whose size is the
            // total chunk count; one burst is built per impulse.
            int[] rawData = MediaUtils.toIntArray(GetAudioActivity.filteredImpulses);
            int totalSamples = GetAudioActivity.amplitudeAverages.size();
            this.frameCount = AppSettings.totalFrames;
            // Chunks per frame, unrounded: the chunks (about 21.5 a second) are fewer than the
            // frames. For example, 215 chunks over 300 frames give 0.717.
            samplesPerBar = (float) totalSamples / this.frameCount;
            this.sampleCount = rawData.length;
            shapeFlag = false;
            // equilateralPolygon is passed to every Shape below as its last flag.
            if (AppSettings.equilateralPolygon == 1) {
                shapeFlag = true;
            }
            // Theme 1 uses filled shapes and themes 2 and 3 use border shapes, picked by
            // particleShapeIndex. An unknown index falls back to the triangle of that kind.
            switch (AppSettings.effectThemeIndex) {
                case 1:
                    switch (AppSettings.particleShapeIndex) {
                        case 0:
                            shapeType = Shape.ShapeType.TRIANGLE;
                            break;
                        case 1:
                            shapeType = Shape.ShapeType.FILLED_RECTANGLE;
                            break;
                        case 2:
                            shapeType = Shape.ShapeType.FILLED_PENTAGON;
                            break;
                        case 3:
                            shapeType = Shape.ShapeType.FILLED_HEXAGON;
                            break;
                        case 4:
                            shapeType = Shape.ShapeType.FILLED_OCTAGON;
                            break;
                        case 5:
                            shapeType = Shape.ShapeType.CIRCLE;
                            break;
                        default:
                            shapeType = Shape.ShapeType.TRIANGLE;
                            break;
                    }
                    break;
                case 2:
                case 3:
                    Shape.ShapeType defaultBorder = Shape.ShapeType.TRIANGLE_BORDER;
                    switch (AppSettings.particleShapeIndex) {
                        case 0:
                            shapeType = defaultBorder;
                            break;
                        case 1:
                            shapeType = Shape.ShapeType.RECTANGLE_BORDER;
                            break;
                        case 2:
                            shapeType = Shape.ShapeType.PENTAGON_BORDER;
                            break;
                        case 3:
                            shapeType = Shape.ShapeType.HEXAGON_BORDER;
                            break;
                        case 4:
                            shapeType = Shape.ShapeType.OCTAGON_BORDER;
                            break;
                        case 5:
                            shapeType = Shape.ShapeType.CIRCLE_BORDER;
                            break;
                        default:
                            shapeType = defaultBorder;
                            break;
                    }
                    break;
                default:
                    shapeType = Shape.ShapeType.TRIANGLE;
                    break;
            }
            // Modes 1 and 2 both spin, with start angles of opposite sign. Any other mode keeps
            // the defaults 0 and false.
            switch (AppSettings.particleRotationMode) {
                case 0:
                    this.startAngle = 0.0f;
                    this.spinning = false;
                    break;
                case 1:
                    this.startAngle = 1.0f;
                    this.spinning = true;
                    break;
                case 2:
                    this.startAngle = -1.0f;
                    this.spinning = true;
                    break;
            }
            // Channels of the packed color int are scaled to 0..1; for example, an alpha of 128
            // gives 0.502.
            this.red = Color.red(AppSettings.particleColor) / 255.0f;
            this.green = Color.green(AppSettings.particleColor) / 255.0f;
            this.blue = Color.blue(AppSettings.particleColor) / 255.0f;
            this.alpha = Color.alpha(AppSettings.particleColor) / 255.0f;
            // Both derive from padding: a padding of 1080 gives a base size of 27 and a ring
            // radius of 360.
            this.barSize = padding * 0.025f;
            this.radius = padding * 0.33333334f;
            // Converts a chunk index to a frame index. With the numbers above, chunk 43 maps to
            // frame 60.
            this.scale = (float) this.frameCount / totalSamples;
            // When randomizeCount is set, a count is rolled per impulse inside the loop instead.
            if (!this.randomizeCount) {
                this.barTotal = AppSettings.numberOfShapes;
            }
            this.randomLength = false;
            if (AppSettings.randomShapesVelocity == 1) {
                this.randomLength = true;
            }
            this.lengthScale = AppSettings.shapesVelocity;
            this.minScale = AppSettings.randomShapesVelocityMin;
            // maxScale holds the span, not the top. For example, min 2 and max 5 give 3, so the
            // random multiplier below runs from 2 up to 5.
            this.maxScale = AppSettings.randomShapesVelocityMax - AppSettings.randomShapesVelocityMin;
            int i = 0;
            while (i < this.sampleCount) {
                if (this.randomizeCount) {
                    // Rounding makes both ends reachable: min 4 and max 8 give 4 to 8 shapes for
                    // this impulse.
                    this.barTotal = AppSettings.randomNumberOfShapesMin + ((int) Math.round(Math.random() * (AppSettings.randomNumberOfShapesMax - AppSettings.randomNumberOfShapesMin)));
                }
                float angle = 0.0f;
                if (this.randomRotation) {
                    angle = (float) (Math.random() * Math.PI * 2.0d);
                }
                // Spread the shapes evenly around the circle
                for (int j = 0; j < this.barTotal; j++) {
                    // The step is added before the first shape. With four shapes and no random
                    // start, they sit at 90, 180, 270 and 360 degrees.
                    angle = (float) (angle + 2.0d * Math.PI / this.barTotal);
                    Shape shape = null;

                    switch (AppSettings.effectThemeIndex) {
                        case 1:
                            shape = new Shape(shapeType, shapeFlag);
                            break;

                        case 2:
                            // Themes 2 and 3 differ only in the boolean passed along with spread.
                            shape = new Shape(shapeType, this.spread, false, shapeFlag);
                            break;

                        case 3:
                            shape = new Shape(shapeType, this.spread, true, shapeFlag);
                            break;

                        default:
                            shape = new Shape(Shape.ShapeType.TRIANGLE, shapeFlag);
                    }

                    ShapeNode node = new ShapeNode(shape);
                    node.setRgba(this.red, this.green, this.blue, this.alpha);
                    // The secondary color keeps the RGB values at a quarter of the alpha.
                    float[] bgColor = {this.red, this.green, this.blue, this.alpha / 4.0f};
                    node.secondaryColor[0] = bgColor[0];
                    node.secondaryColor[1] = bgColor[1];
                    node.secondaryColor[2] = bgColor[2];
                    node.secondaryColor[3] = bgColor[3];
                    float flatScale = this.barSize;
                    if (AppSettings.randomShapeSize == 1) {
                        // A random size is barSize times a value between the min and max factors.
                        // With barSize 27, min 1 and max 3, it falls between 27 and 81.
                        flatScale = (float) (flatScale * (AppSettings.randomShapeSizeMax - AppSettings.randomShapeSizeMin) * Math.random());
                        flatScale += this.barSize * AppSettings.randomShapeSizeMin;
                    } else {
                        flatScale *= AppSettings.shapeSize;
                    }
                    node.setSize(flatScale, flatScale);
                    this.shapes.add(node);
                    // Stored in degrees with a quarter turn taken off, so a shape at angle pi/2
                    // gets 0.
                    this.angles.add((float) ((angle - Math.PI / 2.0d) * 360.0d / (2.0d * Math.PI)));
                    this.offsetX = (float) (this.radius * Math.cos(angle));
                    this.offsetY = (float) (this.radius * Math.sin(angle));
                    // Integer division happens before widening, so a width of 1081 gives a center
                    // of 540.
                    this.centerX = screenWidth / 2;
                    this.centerY = screenHeight / 2;
                    float originX = this.centerX + this.offsetX;
                    float originY = this.centerY + this.offsetY;
                    // The base step is half the offset, pointing outward from the center. The same
                    // random factor is used on both axes, so the direction is kept; a fixed length
                    // multiplies by shapesVelocity instead.
                    float deltaX = this.offsetX / 2.0f;
                    float deltaY = this.offsetY / 2.0f;
                    int lengthScaleRandom = this.lengthScale;
                    if (this.randomLength) {
                        float rx = (float) Math.random();
                        deltaX = this.maxScale * deltaX * rx + this.minScale * deltaX;
                        deltaY = this.maxScale * deltaY * rx + this.minScale * deltaY;
                    } else {
                        deltaX *= lengthScaleRandom;
                        deltaY *= lengthScaleRandom;
                    }
                    float leftDistance = originX + flatScale;
                    // Counts the steps until the travel covers the distance plus the size. For
                    // example, originX 900, size 27 and a step of 90 give ceil(10.3) = 11. A zero
                    // step gives an infinite quotient that casts to Integer.MAX_VALUE, so that
                    // axis never wins the Math.min below.
                    int stepMaxX = (int) Math.ceil(leftDistance / Math.abs(deltaX));
                    float topDistance = originY + flatScale;
                    int stepMaxY = (int) Math.ceil(topDistance / Math.abs(deltaY));
                    // The drift size is scaled by the ring radius and shapesVelocity, and its sign
                    // is set per direction below. Every branch adds exactly one xAdjusts and one
                    // yAdjusts entry, keeping the lists parallel.
                    float adjustPixels = this.radius * this.lengthScale;
                    // Direction of the drift: 1 up, 2 down, 3 left, 4 right
                    switch (AppSettings.gravityEffectIndex) {
                        case 1:
                            adjustPixels *= -1.0f;
                            this.xAdjusts.add(0.0f);
                            this.yAdjusts.add(adjustPixels);
                            stepMaxY = (int) Math.ceil(Math.abs(topDistance / deltaY));
                            // When the drift opposes the step, extra steps are added for the
                            // turnaround. A step of 30 against a drift of -360 adds ceil(0.17) =
                            // 1.
                            if (adjustPixels * deltaY < 0.0f) {
                                stepMaxY += (int) Math.ceil(Math.abs(deltaY * 2.0d / adjustPixels));
                                break;
                            }
                            break;
                        case 2:
                            this.xAdjusts.add(0.0f);
                            this.yAdjusts.add(adjustPixels);
                            // Counts steps to the bottom edge: height 1920, originY 1200 and size
                            // 27 over a step of 60 give ceil(12.45) = 13.
                            stepMaxY = (int) Math.ceil(Math.abs(screenHeight - originY + flatScale) / Math.abs(deltaY));
                            if (adjustPixels * deltaY < 0.0f) {
                                stepMaxY += (int) Math.ceil(Math.abs(deltaY * 2.0d / adjustPixels));
                                break;
                            }
                            break;
                        case 3:
                            adjustPixels *= -1.0f;
                            this.xAdjusts.add(adjustPixels);
                            this.yAdjusts.add(0.0f);
                            // Mirrors the up case on x, counting steps over originX plus the size.
                            stepMaxX = (int) Math.ceil(Math.abs(leftDistance / deltaX));
                            if (adjustPixels * deltaX < 0.0f) {
                                stepMaxX += (int) Math.ceil(Math.abs(deltaX * 2.0d / adjustPixels));
                                break;
                            }
                            break;
                        case 4:
                            this.xAdjusts.add(adjustPixels);
                            this.yAdjusts.add(0.0f);
                            // Counts steps to the right edge, as the down case does on y.
                            stepMaxX = (int) Math.ceil(Math.abs(screenWidth - originX + flatScale) / Math.abs(deltaX));
                            if (adjustPixels * deltaX < 0.0f) {
                                stepMaxX += (int) Math.ceil(Math.abs(deltaX * 2.0d / adjustPixels));
                                break;
                            }
                            break;
                        default:
                            // With no drift, the step counts computed above stand.
                            this.xAdjusts.add(0.0f);
                            this.yAdjusts.add(0.0f);
                            break;
                    }
                    // Lifetime in chunks is the earlier-exiting axis's step count times chunks per
                    // frame, so the shape lives one frame a step. For example, 12 steps × 0.717 =
                    // 8.6 chunks, 12 frames.
                    float xPosition = Math.min(stepMaxX, stepMaxY) * samplesPerBar;
                    this.xSteps.add(deltaX);
                    this.ySteps.add(deltaY);
                    // pointXs and pointYs receive the same ring point as xPositions and
                    // yPositions.
                    this.pointXs.add(this.centerX + this.offsetX);
                    this.pointYs.add(this.centerY + this.offsetY);
                    this.xPositions.add(originX);
                    this.yPositions.add(originY);
                    // Spans are kept twice: barIndices and barEnds in chunks, with the end
                    // truncated to int, and startPositions and endPositions in frames through
                    // scale. Impulse 43 with 8.6 chunks of life gives 43 and 51 in chunks, and 60
                    // and 72 in frames.
                    this.barIndices.add(rawData[i]);
                    this.barEnds.add((int) (rawData[i] + xPosition));
                    this.startPositions.add(rawData[i] * this.scale);
                    this.endPositions.add((rawData[i] + xPosition) * this.scale);
                }

                i++;
            }
        }
    }
}
