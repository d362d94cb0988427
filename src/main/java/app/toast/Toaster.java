/*
 * Builds a custom-styled Toast by inflating a layout, tinting a nine-patch frame with the warning
 * colour, and optionally showing a tinted error icon beside the message. The static fields act as
 * shared settings that each makeToast call reads, so changing them affects every later toast. When
 * queuing is turned off, lastToast remembers the latest toast so the next call can cancel it. The
 * returned toast is not shown here, so the caller must call show().
 */
package app.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import my.talteren.audiovis1.R;

@SuppressLint("InflateParams")
public class Toaster {
    public static final Typeface condensedTypeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
    public static Typeface messageTypeface = condensedTypeface;
    public static int textSize = 16;
    public static boolean tintIcon = true;
    // When false, a new toast cancels the previously shown one.
    public static boolean allowQueue = true;
    /**
     * Written only while allowQueue is false; otherwise it keeps whatever toast it last held.
     */
    public static Toast lastToast = null;

    public static Toast makeToast(Context context, CharSequence message, int duration, boolean withIcon) {
        Drawable icon = AppCompatResources.getDrawable(context, R.drawable.ic_error_outline_white_24dp);
        int frameColor = ContextCompat.getColor(context, R.color.warningColor);
        int textColor = ContextCompat.getColor(context, R.color.defaultTextColor);

        final Toast toast = Toast.makeText(context, "", duration);

        LayoutInflater inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        View layout = inflater.inflate(R.layout.toast_layout, null);
        ImageView iconHolder = layout.findViewById(ViewIds.toast_icon);
        TextView messageHolder = layout.findViewById(ViewIds.toast_text);
        // The cast requires the frame drawable to be a NinePatchDrawable, or it throws
        // ClassCastException.
        NinePatchDrawable background = (NinePatchDrawable) AppCompatResources.getDrawable(context, R.drawable.toast_frame);
        background.setColorFilter(frameColor, PorterDuff.Mode.SRC_IN);
        layout.setBackground(background);
        if (withIcon) {
            // The icon comes from a fixed resource, so this only throws when that lookup returned
            // null and an icon was asked for.
            if (icon == null) {
                throw new IllegalArgumentException("Avoid passing 'icon' as null if 'withIcon' is set to true");
            }
            if (tintIcon) {
                icon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
            }
            // The icon is set as the background of the ImageView, not as its image, so it is
            // scaled to the view's bounds.
            iconHolder.setBackground(icon);
        } else {
            iconHolder.setVisibility(View.GONE);
        }
        messageHolder.setText(message);
        messageHolder.setTextColor(textColor);
        messageHolder.setTypeface(messageTypeface);
        // The size is in scale-independent pixels, so the default of 16 follows the user's
        // font-size setting.
        messageHolder.setTextSize(TypedValue.COMPLEX_UNIT_SP, Toaster.textSize);

        toast.setView(layout);

        // With queuing off, the previous toast is cancelled before this one is recorded, so at
        // most one remains pending.
        if (!allowQueue) {
            if (lastToast != null) {
                lastToast.cancel();
            }
            lastToast = toast;
        }
        return toast;
    }
}
