package app.scroll.transform;

import android.view.View;

/**
 * Scales an item between minScale (one item or more from the centre) and minScale + maxMinDiff
 * (centred), about its pivot.
 */
public class PivotScaleTransform implements ViewTransform {

    // Both pivots default to the center of the view.
    public PivotSpec pivotX = new PivotSpec(0, -1);
    public PivotSpec pivotY = new PivotSpec(1, -1);

    public float minScale = 0.8f;
    public float maxMinDiff = 0.2f;

    @Override
    public void transformItem(View item, float position) {
        pivotX.applyPivot(item);
        pivotY.applyPivot(item);
        float scale = minScale + maxMinDiff * (1f - Math.abs(position));
        item.setScaleX(scale);
        item.setScaleY(scale);
    }
}
