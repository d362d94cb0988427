/*
 * Builds the progress bar drawn across the video: a rectangle node of zero width at the left edge,
 * centred vertically on screenMidY and coloured from the video progress colour setting. It also
 * records whether processed audio bar statistics exist. Only in that case does it store the
 * duration in seconds and the direction flag.
 */
package app.visual;

import android.graphics.Color;

import app.visual.shapes.Shape;
import app.visual.shapes.ShapeNode;

import app.visual.stats.AudioStats;

public class SpectrumBar {
    //Shape attributes
    public Shape geometry;
    public ShapeNode node;
    public int index;

    public boolean hasAudioBars;
    public float originX;
    public float originY;

    public float x, height;
    public float spacingRatio = 0.020833334f;
    public float durationSec;
    public boolean reverse;
    public float red = 0;
    public float green = 0;
    public float blue = 0;
    public float alpha = 1;

    public SpectrumBar(int i, int screenMidY, int maxBarHeight) {
        hasAudioBars = false;
        durationSec = 0;
        reverse = false;

        // With the progress bar turned off, the constructor returns early. geometry and node stay
        // null, and the flags keep their defaults.
        if (AppSettings.videoProgressEnabled == 0) {
            return;
        }
        //Shape Geometry
        geometry = new Shape(Shape.ShapeType.RECTANGLE, true);

        //Active BarShape
        node = new ShapeNode(geometry);

        index = i;
        x = 0;
        // Height is a fixed fraction of maxBarHeight. A maxBarHeight of 960 gives a height of 20,
        // so originY is screenMidY - 10.
        height = (maxBarHeight * spacingRatio);
        originX = 0 / 2f;
        originY = screenMidY - (height / 2f);

        int rgba = AppSettings.videoProgressColor;
        // Colour channels are ints from 0 to 255, and dividing by 255 gives floats from 0 to 1.
        // For example, 255 becomes 1.0 and 51 becomes 0.2.
        red = Color.red(rgba) / 255.0f;
        green = Color.green(rgba) / 255.0f;
        blue = Color.blue(rgba) / 255.0f;
        alpha = Color.alpha(rgba) / 255.0f;

        node.setSize(x, height);
        node.setPosition(originX, originY);
        node.setColor(red, green, blue, alpha);

        if (AppSettings.fileProcessed && (AudioStats.barTotal > 0)) {
            //Load/subdivide audio data
            if (AudioStats.barIndex > 0) {
                hasAudioBars = true;
                durationSec = AppSettings.durationMs / 1000f;
                reverse = AppSettings.spectrumDirection == 1;
            }
        }
    }
}
