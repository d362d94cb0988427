package d.d.a.k;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import d.d.a.c_2;

/**
 * Stand-in for the colour picker library's ColorPickerDialogBuilder: a dialog holding the picker
 * view c; OK hands the picked colour to its listener, the other button only closes the dialog.
 */
public class b_2 {
    public final c_2 c;
    private final AlertDialog.Builder builder;

    public b_2(Context context) {
        builder = new AlertDialog.Builder(context);
        c = new c_2(context);
        builder.setView(c);
    }

    /** Title. */
    public b_2 h(String title) {
        builder.setTitle(title);
        return this;
    }

    /** Initial colour. */
    public b_2 e(int initialColor) {
        c.setSelectedColor(initialColor);
        return this;
    }

    /** Wheel type: the one grid stands for every type. */
    public b_2 i(c_2.b_2 wheelType) {
        return this;
    }

    /** Positive button: hands the selected colour to the listener. */
    public b_2 g(String text, final a_2 listener) {
        builder.setPositiveButton(text, (dialog, which) -> {
            int color = c.getSelectedColor();
            listener.a(dialog, color, new Integer[]{color});
        });
        return this;
    }

    /** Negative button. */
    public b_2 f(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /** Builds the dialog. */
    public AlertDialog a() {
        return builder.create();
    }
}
