/*
 * Shows one feature item as a vertical, horizontally centred panel: the view_feature layout
 * supplies a description text and an image, and a dark grey rectangle is painted behind them.
 * setFeature swaps in an item's text and image and animates the image scale back to 1. That
 * animation starts from whatever scale setImageScale last set.
 */
package my.talteren.audiovis1.features;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.billing.FeatureItem;

import my.talteren.audiovis1.R;

public class FeatureView extends LinearLayout {

    public TextView description;
    public ImageView image;

    /**
     * The scale animation starts from the image's current scale, so after setImageScale(0.5f) the
     * image grows from half to full size over 300 ms with ease-in/ease-out.
     */
    public void setFeature(FeatureItem pItem)
    {
        description.setText(pItem.description);
        image.setImageResource(pItem.imageRes);
        invalidate();

        image.animate()
                .scaleX(1)
                .scaleY(1)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(300)
                .start();
    }

    public FeatureView(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#262626"));

        new ArgbEvaluator();

        // LinearLayout skips onDraw by default; without this the background rectangle would never
        // be painted.
        setWillNotDraw(false);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        // The children exist only after inflating into this view, so both findViewById lookups
        // must follow it.
        LinearLayout.inflate(getContext(), R.layout.view_feature, this);
        description = (TextView) findViewById(R.id.feature_description);
        image = (ImageView) findViewById(R.id.feature_image);
    }

    public void setImageScale(float scale){
        image.setScaleX(scale);
        image.setScaleY(scale);
        invalidate();
    }
    public Paint paint;

    @Override
    public void onDraw(Canvas pCanvas)
    {
        // Children are drawn later by dispatchDraw, so they appear on top of this full-size fill.
        pCanvas.drawRect(0,0,getWidth(),getHeight(),paint);
        super.onDraw(pCanvas);
    }

    @Override
    public void onSizeChanged(int pW, int pH, int pOldW, int pOldH)
    {
        super.onSizeChanged(pW, pH, pOldW, pOldH);
    }

}
