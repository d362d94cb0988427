package d.d.a;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.GridLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the colour picker library's ColorPickerView: a grid of colour swatches (one column
 * per hue, rows from dark to light plus a grey row). Touching a swatch selects its colour and
 * tells every listener in t.
 */
public class c_2 extends GridLayout {
    /** Wheel types; only the flower wheel is used. */
    public enum b_2 { FLOWER }

    private static final float[] VALUES = {0.45f, 0.75f, 1f};
    public final List<f_2> t = new ArrayList<>();
    private int selectedColor = Color.WHITE;

    public c_2(Context context) {
        super(context);
        setDensity(10);
    }

    /** Rebuilds the swatches: density hues in each row. */
    public void setDensity(int density) {
        removeAllViews();
        setColumnCount(density);
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        for (int row = 0; row <= VALUES.length; row++) {
            for (int column = 0; column < density; column++) {
                int color = row < VALUES.length
                        ? Color.HSVToColor(new float[]{360f * column / density, row == 2 ? 0.5f : 1f, VALUES[row]})
                        : Color.rgb(255 * column / (density - 1), 255 * column / (density - 1), 255 * column / (density - 1));
                View swatch = new View(getContext());
                swatch.setBackgroundColor(color);
                swatch.setTag(color);
                swatch.setOnClickListener(v -> select((Integer) v.getTag()));
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = size;
                params.height = size;
                addView(swatch, params);
            }
        }
        setSelectedColor(selectedColor);
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            View swatch = getChildAt(i);
            swatch.setSelected(((Integer) swatch.getTag()) == color);
            swatch.setAlpha(swatch.isSelected() ? 0.6f : 1f);
        }
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    private void select(int color) {
        setSelectedColor(color);
        for (f_2 listener : t) {
            listener.a(color);
        }
    }
}
