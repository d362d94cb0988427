package d.d.a.k;

import android.content.DialogInterface;

/**
 * Stand-in for the colour picker library's ColorPickerClickListener: the dialog's OK button hands
 * it the picked colour.
 */
public interface a_2 {
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
