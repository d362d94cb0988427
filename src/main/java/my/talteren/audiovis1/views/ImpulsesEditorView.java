/*
 * Draws a scrolling bar chart of the values in the static GetAudioActivity.amplitudeAverages list,
 * with bar scrollIndex at the horizontal centre under a red vertical marker. Callers steer it
 * through the public fields for bar size, spacing, scale and scroll position. Each draw recomputes
 * visibleCount from the canvas width and requests the next draw.
 */
package my.talteren.audiovis1.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import my.talteren.audiovis1.GetAudioActivity;

public class ImpulsesEditorView extends View {
    public float barWidth = 10;
    public float spacing = 2;
    public float amplitudeScale = 200;
    public int visibleCount = 0;
    public int scrollIndex = 0;

    public ImpulsesEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {

    }

    @Override
    public void onDraw(Canvas canvas) {
        float width = canvas.getWidth();
        float height = canvas.getHeight();
        Log.d("MyLogs","Canvas Height = "+height);
        // Bars occupy barWidth + spacing pixels each, so a 600 px canvas with the defaults gives
        // 600 / 12 = 50.
        visibleCount = (int)(canvas.getWidth() / (barWidth + spacing));
        float centerX = width / 2f;
        float centerY = height / 2f;

        // Bars run from scrollIndex - visibleCount to scrollIndex + visibleCount, clamped to the
        // list bounds; if scrollIndex is past the end, the loop may draw nothing.
        int startBar = scrollIndex - visibleCount;

        if(startBar < 0) startBar = 0;

        int endBar = scrollIndex + visibleCount;

        if(endBar > GetAudioActivity.amplitudeAverages.size()) endBar = GetAudioActivity.amplitudeAverages.size();

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);

        Paint orangePaint = new Paint();
        orangePaint.setColor(Color.RED);

        // Рисуем центральную черту
        canvas.drawRect(
                new Rect(
                        (int) (centerX - barWidth/2) ,
                        0,
                        (int) (centerX+barWidth/2),
                        (int) height
                ),
                orangePaint
        );

        for (int i = startBar; i < endBar; i++) {
            float dx = i - scrollIndex;
            // With a 600 px width and dx = 1: 12 - 5 + 300 = 307, the bar just right of the centre
            // bar.
            int cx = (int) ((barWidth + spacing) * dx - barWidth/2 +  centerX);

            float dySize = GetAudioActivity.amplitudeAverages.get(i).floatValue() *
                    amplitudeScale;
            // Bars are centred on centerY/2, a quarter of the height; with height 800 and a value
            // of 0.5, dySize = 100 and the bar spans 150 to 250.
            int dyt = (int) (centerY/2f - dySize/2.0);

            Rect bar = new Rect(cx,  dyt, (int) (cx + barWidth),(int) (dyt+dySize));
            canvas.drawRect(bar, paint);
        }
        // Requesting a redraw from inside onDraw repaints the view continuously, so later changes
        // to the list or scrollIndex show without any extra call.
        invalidate();
    }




}
