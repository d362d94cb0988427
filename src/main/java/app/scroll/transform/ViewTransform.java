package app.scroll.transform;

import android.view.View;

/**
 * A transformation applied to each item of a DiscreteScrollView.
 */
public interface ViewTransform {
    /** Transforms an item by its position from the centre, -1 (one item left) to 1 (one item right). */
    void transformItem(View item, float position);
}
