package app.scroll.transform;

import android.view.View;

/**
 * Holds the pivot coordinate for one axis.
 */
public class PivotSpec {

    public int axis;
    public int value;

    /**
     * Constructor for {@code PivotSpec}.
     *
     * @param axis  0 for the X axis, 1 for the Y axis
     * @param value -1 for the center, -2 for the opposite side, or an absolute coordinate
     */
    public PivotSpec(int axis, int value) {
        this.axis = axis;
        this.value = value;
    }

    /**
     * Only axis 0 or 1 sets a pivot; any other axis leaves the view as it is. Width and height are
     * read at call time, so before layout both -1 and -2 give 0. With width 200, -1 gives 100 and
     * -2 gives 200.
     */
    public void applyPivot(View view) {
        if (axis == 0) {
            float x;
            switch (value) {
                case -1:
                    x = 0.5f * view.getWidth();
                    break;
                case -2:
                    x = view.getWidth();
                    break;
                default:
                    x = value;
                    break;
            }
            view.setPivotX(x);
        } else if (axis == 1) {
            float y;
            switch (value) {
                case -1:
                    y = 0.5f * view.getHeight();
                    break;
                case -2:
                    y = view.getHeight();
                    break;
                default:
                    y = value;
                    break;
            }
            view.setPivotY(y);
        }
    }
}
