package app.scroll.transform;

/**
 * Holds pivot, minimum scale and minimum alpha settings; it applies nothing itself.
 */
public class PivotScaleTransform implements ViewTransform {

    // Both pivots default to the center of the view.
    public PivotSpec pivotX = new PivotSpec(0, -1);
    public PivotSpec pivotY = new PivotSpec(1, -1);

    public float minScale = 0.8f;
    public float minAlpha = 0.2f;

}
