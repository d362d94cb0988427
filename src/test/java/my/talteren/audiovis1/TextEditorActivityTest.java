/*
 * Exercises TextEditorActivity, which edits the text chosen by the "text_item" extra and writes
 * the result into static AppSettings fields when OK or back is pressed. Native graphics mode makes
 * Robolectric draw real bitmaps, so the saved preview can be checked pixel by pixel. Colours are
 * picked through the real AlertDialog. The helper opens the dialog, finds the swatch grid by its
 * type, clicks a swatch and a button, then drains the main looper so the dialog's callbacks have
 * run before the test reads the result.
 */
package my.talteren.audiovis1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import ads.interstitial.ng;
import app.visual.AppSettings;
import my.talteren.audiovis1.features.FeaturesActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextEditorActivityTest {

    /**
     * AppSettings is static, so each test starts from an empty audio name, white text and
     * bottomSignState 1, whatever earlier tests wrote.
     */
    @Before
    public void startWithDefaults() {
        AppSettings.audioNameText = "";
        AppSettings.audioNameColor = 0xFFFFFFFF;
        AppSettings.bottomSignState = 1;
    }

    /**
     * The item goes into the intent before setup(), so it is already there when the activity is
     * created.
     */
    static TextEditorActivity open(int item) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextEditorActivity.class)
                .putExtra("text_item", item);
        return Robolectric.buildActivity(TextEditorActivity.class, intent).setup().get();
    }

    /**
     * Searches the view tree depth-first for the first d.d.a.c_2 and returns null if there is
     * none; pickColour expects it to be found.
     */
    private static d.d.a.c_2 picker(View view) {
        if (view instanceof d.d.a.c_2) {
            return (d.d.a.c_2) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            d.d.a.c_2 found = picker(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the colour dialog from its text, touches a swatch and presses the given button. */
    private static int pickColour(View colourText, int swatch, int button) {
        colourText.performClick();
        // Runs the posted work that shows the dialog, so getLatestDialog returns this one.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View chosen = picker(dialog.getWindow().getDecorView()).getChildAt(swatch);
        chosen.performClick();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The swatch's tag holds its colour int, and it is returned even when the negative button
        // discarded the choice.
        return (Integer) chosen.getTag();
    }

    private static boolean hasPixel(Bitmap bitmap, int colour) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == colour) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aTextIsSavedWithItsStyleAndColours() {
        TextEditorActivity editor = open(0);
        assertEquals(View.GONE, editor.appLogoLayout.getVisibility());
        editor.editText.setText("A song title longer than thirty-two characters");
        // Only the first 32 characters are kept; "A song title longer than thirty-" is exactly 32
        // long.
        assertEquals("A song title longer than thirty-", editor.text);

        editor.boldItalicStyleButton.performClick();
        int textColour = pickColour(editor.textColorView, 3, AlertDialog.BUTTON_POSITIVE);
        assertEquals(textColour, editor.textColorView.getCurrentTextColor());
        assertEquals(View.GONE, editor.bgColorView.getVisibility());
        editor.bgCheckBox.performClick();
        assertEquals(View.VISIBLE, editor.bgColorView.getVisibility());
        int bgColour = pickColour(editor.bgColorView, 15, AlertDialog.BUTTON_POSITIVE);

        editor.okButton.performClick();
        assertTrue(editor.isFinishing());
        assertEquals("A song title longer than thirty-", AppSettings.audioNameText);
        assertEquals(3, AppSettings.audioNameFontStyle);
        assertEquals(textColour, AppSettings.audioNameColor);
        assertEquals(1, AppSettings.audioNameHasBackground);
        assertEquals(bgColour, AppSettings.audioNameBgColor);
        Bitmap preview = AppSettings.audioNameBitmap;
        // The top-right corner pixel must show the background colour, and hasPixel then scans the
        // whole bitmap for at least one pixel in the text colour.
        assertEquals(bgColour, preview.getPixel(preview.getWidth() - 1, 0));
        assertTrue(hasPixel(preview, textColour));
    }

    @Test
    public void aCancelledColourIsNotKept() {
        TextEditorActivity editor = open(0);
        pickColour(editor.textColorView, 3, AlertDialog.BUTTON_NEGATIVE);
        // This shows the cancel left the field white. Since @Before already set white, the
        // back-press check only shows the colour did not change.
        assertEquals(0xFFFFFFFF, editor.textColor);
        editor.onBackPressed();
        assertEquals(0xFFFFFFFF, AppSettings.audioNameColor);
    }

    @Test
    public void turningTheLogoOffNeedsVipOrTheOneVideoUnlock() {
        // A controller is kept so the editor can be paused and resumed around the WatchRewardedAd
        // visit.
        ActivityController<TextEditorActivity> controller = Robolectric.buildActivity(TextEditorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TextEditorActivity.class).putExtra("text_item", 2));
        TextEditorActivity editor = controller.setup().get();
        assertEquals(View.VISIBLE, editor.appLogoLayout.getVisibility());
        assertEquals(View.GONE, editor.controlsLayout.getVisibility());
        assertTrue(editor.appLogoCheckBox.isChecked());

        // With no unlock, the click starts FeaturesActivity and leaves the box checked and the
        // controls hidden.
        editor.appLogoCheckBox.performClick();
        assertEquals(FeaturesActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, AppSettings.featureIndex);
        assertTrue(editor.appLogoCheckBox.isChecked());
        assertEquals(View.GONE, editor.controlsLayout.getVisibility());

        // A rewarded ad (the ads stand-in made to deliver one) unlocks one video; back in the editor the logo turns off.
        controller.pause();
        ng.addFill(1);
        WatchRewardedAd ad = Robolectric.buildActivity(WatchRewardedAd.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ad.watchAdLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Resuming lets the editor see the unlock granted in the ad activity, so the next click
        // turns the logo off and reveals the controls.
        controller.resume();
        editor.appLogoCheckBox.performClick();
        assertFalse(editor.appLogoCheckBox.isChecked());
        assertEquals(View.VISIBLE, editor.controlsLayout.getVisibility());
        editor.editText.setText("Bye");
        // Back saves item 2 into secondText and sets bottomSignState to 0, moving it away from the
        // 1 set in @Before.
        editor.onBackPressed();
        assertEquals(0, AppSettings.bottomSignState);
        assertEquals("Bye", AppSettings.secondText);
    }
}
