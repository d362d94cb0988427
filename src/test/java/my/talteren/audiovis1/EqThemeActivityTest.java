/*
 * Robolectric tests for the equaliser theme screen, whose band, graphic and smart tabs are stored
 * as eqMode 0, 1 and 2. Each test resets the static AppSettings fields, builds the activity,
 * drives its widgets and checks the stored values. Most tests then rebuild the activity to see
 * those values read back. The class also holds the package-level helpers idle, tapCard and
 * pickColour, which EffectThemeActivityTest calls as well, so both suites share timing and
 * colour-dialog handling.
 */
package my.talteren.audiovis1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.visual.AppSettings;
import my.talteren.audiovis1.features.FeaturesActivity;

@RunWith(RobolectricTestRunner.class)
public class EqThemeActivityTest {

    /**
     * Sizes 3, 3 and 5 and picker value 10 are the start values. The size checks below are offsets
     * from seek bar progress, and the picker test scrolls from 10 to 12.
     */
    @Before
    public void resetSettings() {
        AppSettings.eqMode = 0;
        AppSettings.eqBandThemeIndex = AppSettings.eqGraphicThemeIndex = AppSettings.eqSmartThemeIndex = 0;
        AppSettings.eqBandSize = 3;
        AppSettings.eqGraphicSize = 3;
        AppSettings.eqSize = 5;
        AppSettings.eqRainbow = AppSettings.eqBackground = AppSettings.eqRotation = AppSettings.eqDataBand = AppSettings.eqBandType = 0;
        AppSettings.eqColor = 0xFF00E5FF;
        AppSettings.eqPickerValue = 10;
    }

    /**
     * setup() drives create, start and resume. Idling afterwards runs the tasks the activity
     * posted, such as laying out the card sliders, before the activity is handed to the test.
     */
    private static EqThemeActivity open() {
        ActivityController<EqThemeActivity> controller = Robolectric.buildActivity(EqThemeActivity.class).setup();
        idle();
        return controller.get();
    }

    /**
     * Advances the main looper by two seconds of simulated time, running every task that falls due
     * in that window, delayed ones included.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Clicks the card at the adapter position (as a user taps it) and lets the slider settle. */
    static void tapCard(RecyclerView slider, int position) {
        // findViewHolderForAdapterPosition returns null for a card that is not laid out, so the
        // looper is idled first. The second idle lets the slider finish moving to the tapped card.
        idle();
        slider.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Visibility of a view looked up by id, used for the three main panels.
     */
    private static int visibility(EqThemeActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void tabsShowOnePanelAndSlidersAreSavedOnOkAndBack() {
        EqThemeActivity activity = open();
        assertEquals(View.VISIBLE, visibility(activity, R.id.band_eq_main_panel));
        assertEquals(View.GONE, visibility(activity, R.id.graphic_eq_main_panel));
        assertEquals(View.GONE, visibility(activity, R.id.smart_eq_main_panel));

        // Switching tab stores the mode at once and recolours the tab labels with the shared
        // active and inactive colours.
        activity.graphicButton.performClick();
        assertEquals(1, AppSettings.eqMode);
        assertEquals(View.GONE, visibility(activity, R.id.band_eq_main_panel));
        assertEquals(View.VISIBLE, visibility(activity, R.id.graphic_eq_main_panel));
        assertEquals(AppSettings.activeTextColor, activity.graphicButton.getCurrentTextColor());
        assertEquals(AppSettings.inactiveTextColor, activity.bandButton.getCurrentTextColor());
        tapCard(activity.graphicSlider, 2);
        // OK stores the slider index and finishes the activity.
        activity.okButton.performClick();
        assertEquals(2, AppSettings.eqGraphicThemeIndex);
        assertTrue(activity.isFinishing());

        // The second build reads mode 1 back, so the graphic panel shows with its slider already
        // on card 2.
        activity = open();
        assertEquals(View.VISIBLE, visibility(activity, R.id.graphic_eq_main_panel));
        assertEquals(2, activity.graphicSlider.getCurrentItem());
        activity.smartButton.performClick();
        assertEquals(View.VISIBLE, visibility(activity, R.id.smart_eq_main_panel));
        tapCard(activity.smartSlider, 1);
        // Back saves too: it stores mode 2 from the smart tab and the tapped smart card 1.
        activity.onBackPressed();
        assertEquals(2, AppSettings.eqMode);
        assertEquals(1, AppSettings.eqSmartThemeIndex);
    }

    @Test
    public void sizeSeekBarsStoreTheirOffsetValuesAndShowThemAgain() {
        EqThemeActivity activity = open();
        // Each size seek bar adds its own offset to the progress. Band adds 1 (5 gives 6, 0 gives
        // 1), graphic adds 2 (0 gives 2, 3 gives 5), and smart adds 3 (0 gives 3, 7 gives 10).
        activity.eqSizeBandSeekBar.setProgress(5);
        assertEquals(6, AppSettings.eqBandSize);
        assertEquals("6", ((TextView) activity.findViewById(R.id.eq_size_value_band_tv)).getText().toString());
        activity.eqSizeBandSeekBar.setProgress(0);
        assertEquals(1, AppSettings.eqBandSize);

        activity.graphicButton.performClick();
        activity.eqSizeGraphicSeekBar.setProgress(0);
        assertEquals(2, AppSettings.eqGraphicSize);
        activity.eqSizeGraphicSeekBar.setProgress(3);
        assertEquals(5, AppSettings.eqGraphicSize);
        assertEquals("5", ((TextView) activity.findViewById(R.id.eq_size_value_graphic_tv)).getText().toString());

        activity.smartButton.performClick();
        activity.eqSizeSmartSeekBar.setProgress(0);
        assertEquals(3, AppSettings.eqSize);
        activity.eqSizeSmartSeekBar.setProgress(7);
        assertEquals(10, AppSettings.eqSize);
        assertEquals("10", ((TextView) activity.findViewById(R.id.eq_size_value_smart_tv)).getText().toString());

        // When read back, stored smart size 10 becomes progress 7, and band size 1 becomes
        // progress 0 with label "1", so the offset is removed on load.
        activity = open();
        assertEquals(7, activity.eqSizeSmartSeekBar.getProgress());
        activity.bandButton.performClick();
        assertEquals(0, activity.eqSizeBandSeekBar.getProgress());
        assertEquals("1", ((TextView) activity.findViewById(R.id.eq_size_value_band_tv)).getText().toString());
    }

    @Test
    public void bandTypeRainbowAndBackgroundBoxes() {
        EqThemeActivity activity = open();
        // Bottom stores band type 2 and middle stores 1.
        activity.typeBottomIcon.performClick();
        assertEquals(2, AppSettings.eqBandType);
        activity.typeMiddleIcon.performClick();
        assertEquals(1, AppSettings.eqBandType);

        assertEquals(View.VISIBLE, activity.eqColorText.getVisibility());
        // Rainbow mode stores 1 and hides the single-colour label.
        activity.rainbowModeCheckBox.performClick();
        assertEquals(1, AppSettings.eqRainbow);
        assertEquals(View.GONE, activity.eqColorText.getVisibility());

        assertEquals(View.GONE, activity.eqBgColorText.getVisibility());
        // The background colour is stored before the box is ticked. The label that appears takes
        // that stored colour as its text colour.
        AppSettings.eqBackgroundColor = 0xFF123456;
        activity.backgroundCheckBox.performClick();
        assertEquals(1, AppSettings.eqBackground);
        assertEquals(View.VISIBLE, activity.eqBgColorText.getVisibility());
        assertEquals(0xFF123456, activity.eqBgColorText.getCurrentTextColor());

        // The rebuilt screen restores the ticked rainbow box with its colour label hidden and the
        // background colour label shown.
        activity = open();
        assertTrue(activity.rainbowModeCheckBox.isChecked());
        assertEquals(View.GONE, activity.eqColorText.getVisibility());
        assertEquals(View.VISIBLE, activity.eqBgColorText.getVisibility());
    }

    /** Opens the dialog from the text, touches the last swatch and presses the button. */
    static int pickColour(View colourText, int button) {
        // Clicking the label opens the colour dialog, which ShadowDialog.getLatestDialog then
        // returns.
        colourText.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup swatches = findPicker(dialog.getWindow().getDecorView());
        // Takes the child at half the child count; with 5 children, that is index 2.
        View swatch = swatches.getChildAt(swatches.getChildCount() / 2);
        swatch.performClick();
        dialog.getButton(button).performClick();
        idle();
        // The swatch tag is an Integer, and callers compare it with the stored colour setting.
        return (Integer) swatch.getTag();
    }

    /**
     * Depth-first search of the dialog's view tree. It returns the first view of type d.d.a.c_2 as
     * the ViewGroup whose children pickColour treats as swatches, or null when none is found.
     */
    private static ViewGroup findPicker(View view) {
        if (view instanceof d.d.a.c_2) {
            return (ViewGroup) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewGroup found = findPicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void colourDialogsStoreOnOkAndKeepOnCancel() {
        EqThemeActivity activity = open();
        // On OK the pick becomes the stored eq colour and the label's text colour.
        int picked = pickColour(activity.eqColorText, DialogInterface.BUTTON_POSITIVE);
        assertEquals(picked, AppSettings.eqColor);
        assertEquals(picked, activity.eqColorText.getCurrentTextColor());

        // Ticking background first makes its colour label visible before its dialog is opened.
        activity.backgroundCheckBox.performClick();
        int background = AppSettings.eqBackgroundColor;
        // Cancel keeps the previous background colour; OK in a second dialog stores the new pick.
        pickColour(activity.eqBgColorText, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(background, AppSettings.eqBackgroundColor);
        picked = pickColour(activity.eqBgColorText, DialogInterface.BUTTON_POSITIVE);
        assertEquals(picked, AppSettings.eqBackgroundColor);
        assertEquals(picked, activity.eqBgColorText.getCurrentTextColor());
    }

    @Test
    public void rotationShowsSpinTimeWhosePickedValueIsStoredAndDataBandIsChosen() {
        EqThemeActivity activity = open();
        // Rotation is exercised on the graphic tab. The spin time layout shows for left (1) and
        // right (2) and hides again for none (0).
        activity.graphicButton.performClick();
        assertEquals(View.GONE, activity.spinTimeLayout.getVisibility());
        activity.rotationLeftIcon.performClick();
        assertEquals(1, AppSettings.eqRotation);
        assertEquals(View.VISIBLE, activity.spinTimeLayout.getVisibility());
        activity.rotationRightIcon.performClick();
        assertEquals(2, AppSettings.eqRotation);
        assertEquals(View.VISIBLE, activity.spinTimeLayout.getVisibility());

        NumberPicker picker = activity.spinTimePicker;
        // The picker starts at the reset value 10 and is scrolled up two steps, toward 12.
        assertEquals(10, picker.getValue());
        idle();
        picker.smoothScroll(true, 2);
        // Each pass moves the simulated clock 20 ms and calls computeScroll so the scroller
        // applies its next step. The loop stops at 12 or after 100 passes.
        for (int i = 0; i < 100 && picker.getValue() != 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            picker.computeScroll();
        }
        assertEquals(12, AppSettings.eqPickerValue);

        activity.rotationNoneIcon.performClick();
        assertEquals(0, AppSettings.eqRotation);
        assertEquals(View.GONE, activity.spinTimeLayout.getVisibility());

        // Treble stores data band 3 and takes the active colour, while basic switches to the
        // inactive one.
        activity.trebleDataText.performClick();
        assertEquals(3, AppSettings.eqDataBand);
        assertEquals(AppSettings.activeTextColor, activity.trebleDataText.getCurrentTextColor());
        assertEquals(AppSettings.inactiveTextColor, activity.basicDataText.getCurrentTextColor());

        // A new build puts the stored spin time 12 back into the picker.
        activity = open();
        assertEquals(12, activity.spinTimePicker.getValue());
    }

    @Test
    public void vipIconsOpenFeaturesOnTheirCards() {
        EqThemeActivity activity = open();
        // The graphic VIP icon is already visible on the default band tab.
        assertEquals(View.VISIBLE, activity.graphicVipIcon.getVisibility());
        // Each icon stores its own feature card, 6 for graphic and 4 for smart, before starting
        // FeaturesActivity. getNextStartedActivity removes each intent it returns, so the second
        // check sees only the second launch.
        activity.graphicVipIcon.performClick();
        assertEquals(6, AppSettings.featureIndex);
        assertEquals(FeaturesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.smartVipIcon.performClick();
        assertEquals(4, AppSettings.featureIndex);
        assertEquals(FeaturesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
