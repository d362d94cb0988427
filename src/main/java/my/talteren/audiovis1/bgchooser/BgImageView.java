/*
 * A LinearLayout that inflates view_bg_image into itself, keeps the bg_image_preview drawee and
 * paints its full bounds with backgroundPaint before its children draw. setBgImage loads a
 * BgImageItem's imageRes into that preview.
 */
package my.talteren.audiovis1.bgchooser;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import app.bgimage.BgImageItem;

import my.talteren.audiovis1.R;

public class BgImageView extends LinearLayout {

    public SimpleDraweeView bgImagePreview;

    public Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    public BgImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        new ArgbEvaluator();

        backgroundPaint.setColor(Color.parseColor("#00262626"));

        // A LinearLayout skips onDraw by default, and without this the background rectangle would
        // never be painted.
        setWillNotDraw(false);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        inflate(getContext(), R.layout.view_bg_image, this);

        bgImagePreview = findViewById(R.id.bg_image_preview);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Children are drawn after onDraw, so this rectangle stays beneath the preview.
        canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }


    public void setBgImage(BgImageItem bgImageItem) {
        bgImagePreview.setActualImageResource(bgImageItem.imageRes);
        invalidate();
    }
}
