/*
 * Checks that Toaster.makeToast gives a Toast whose custom view has a nine-patch background and
 * shows the passed text in opaque white. With the last argument true, the icon is visible and has
 * a background; with false, it is GONE. Views are looked up through ViewIds.
 */
package app.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToasterTest {

    @Test
    public void warningToastIsBuiltFromItsLayoutFrameAndColours() {
        Context context = RuntimeEnvironment.getApplication();
        Toast toast = Toaster.makeToast(context, "Too long", Toast.LENGTH_SHORT, true);

        View layout = toast.getView();
        assertTrue(layout.getBackground() instanceof NinePatchDrawable);
        TextView text = layout.findViewById(ViewIds.toast_text);
        assertEquals("Too long", text.getText().toString());
        // 0xFFFFFFFF is fully opaque white as an ARGB colour int.
        assertEquals(0xFFFFFFFF, text.getCurrentTextColor());
        ImageView icon = layout.findViewById(ViewIds.toast_icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertTrue(icon.getBackground() != null);

        View plain = Toaster.makeToast(context, "No icon", Toast.LENGTH_LONG, false).getView();
        assertEquals(View.GONE, plain.findViewById(ViewIds.toast_icon).getVisibility());
    }
}
