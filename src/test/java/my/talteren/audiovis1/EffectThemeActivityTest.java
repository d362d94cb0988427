/*
 * Robolectric tests for the effect theme screen. Each test resets the static AppSettings fields,
 * builds the activity and drives its tabs, card sliders, seek bars, check boxes, rotation icons,
 * number picker and colour dialogs. Each test then asserts both the stored setting and the
 * visibility of the panels that depend on it. Several tests build the activity a second time to
 * check that the values written to AppSettings are read back into the widgets. Card taps, colour
 * picking and looper idling come from EqThemeActivityTest helpers, so both suites settle the main
 * looper the same way.
 */
package my.talteren.audiovis1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jaygoo.widget.RangeSeekBar;
import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.visual.AppSettings;
import my.talteren.audiovis1.features.FeaturesActivity;

@RunWith(RobolectricTestRunner.class)
public class EffectThemeActivityTest {

    /**
     * AppSettings fields are static and keep their values from one test to the next, so every
     * field the tests read back starts from a known value. The velocity range 2 to 8 and spin time
     * 10 are the starting points that the drag and picker assertions move away from; for example,
     * 10 scrolled down three steps gives 7.
     */
    @Before
    public void resetSettings() {
        AppSettings.effectType = 0;
        AppSettings.particlesThemeIndex = AppSettings.effectThemeIndex = AppSettings.gravityEffectIndex = 0;
        AppSettings.particleShapeIndex = AppSettings.bgShaderEffectIndex = 0;
        AppSettings.randomShapesVelocity = AppSettings.randomShapeSize = AppSettings.randomNumberOfShapes = 0;
        AppSettings.randomShapesVelocityMin = 2;
        AppSettings.randomShapesVelocityMax = 8;
        AppSettings.equilateralPolygon = AppSettings.changeShapeStartPosition = 0;
        AppSettings.particleRotationMode = AppSettings.particleRainbowMode = 0;
        AppSettings.videoProgressEnabled = AppSettings.videoProgressRainbowMode = AppSettings.bgScaleEffect = 0;
        AppSettings.particleSpinTime = 10;
    }

    /**
     * setup() takes the activity through create, start and resume. The idle that follows runs
     * main-looper tasks posted during that, for two seconds of simulated time, before the test
     * touches any view.
     */
    private static EffectThemeActivity open() {
        EffectThemeActivity activity = Robolectric.buildActivity(EffectThemeActivity.class).setup().get();
        EqThemeActivityTest.idle();
        return activity;
    }

    /**
     * Reads a label by view id as a plain string, for comparing the numbers the activity writes
     * next to its seek bars.
     */
    private static String text(EffectThemeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sends one synthetic touch at x on the vertical centre of the view, with event time equal to
     * down time and no meta state. The event is recycled after dispatch because obtain() hands out
     * pooled instances.
     */
    private static void touch(View view, int action, float x) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x,
                view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags from one x to another, as a finger would. */
    private static void drag(View view, float fromX, float toX) {
        // The midpoint MOVE gives the bar movement between DOWN and UP. When from and to are
        // equal, the gesture is a tap in place.
        touch(view, MotionEvent.ACTION_DOWN, fromX);
        touch(view, MotionEvent.ACTION_MOVE, (fromX + toX) / 2);
        touch(view, MotionEvent.ACTION_UP, toX);
    }

    @Test
    public void tabsShowTheirPanelsAndTheFiveSlidersAreSavedOnOkAndBack() {
        EffectThemeActivity activity = open();
        // Effect type 0 is the reset value, so the shapes panel is the one shown on the first
        // build.
        assertEquals(View.VISIBLE, activity.shapesPanel.getVisibility());
        assertEquals(View.GONE, activity.particlesPanel.getVisibility());

        // Choosing particles stores type 1, swaps the panels and hides the number-of-shapes panel,
        // while the background effects panel stays shown.
        activity.particlesButtonText.performClick();
        assertEquals(1, AppSettings.effectType);
        assertEquals(View.VISIBLE, activity.particlesPanel.getVisibility());
        assertEquals(View.GONE, activity.shapesPanel.getVisibility());
        assertEquals(View.GONE, activity.numberOfShapesPanel.getVisibility());
        assertEquals(View.VISIBLE, activity.bgEffectsPanel.getVisibility());
        EqThemeActivityTest.tapCard(activity.particlesThemeSlider, 2);
        // The particles theme index is asserted only after OK is pressed, which is the save path
        // checked here.
        activity.okButton.performClick();
        assertEquals(2, AppSettings.particlesThemeIndex);

        // The rebuild reads effectType 1 back, so the particles panel shows without any click.
        activity = open();
        assertEquals(View.VISIBLE, activity.particlesPanel.getVisibility());
        activity.shapesButtonText.performClick();
        assertEquals(0, AppSettings.effectType);
        EqThemeActivityTest.tapCard(activity.effectThemeSlider, 1);
        EqThemeActivityTest.tapCard(activity.gravityEffectSlider, 2);
        EqThemeActivityTest.tapCard(activity.particleShapeSlider, 1);
        EqThemeActivityTest.tapCard(activity.bgShaderSlider, 2);
        // Back stores the four shape-tab slider indexes as OK does. particlesThemeIndex still
        // holds the 2 saved in the first session, so saving one tab leaves the other tab's index
        // as it was.
        activity.onBackPressed();
        assertEquals(1, AppSettings.effectThemeIndex);
        assertEquals(2, AppSettings.gravityEffectIndex);
        assertEquals(1, AppSettings.particleShapeIndex);
        assertEquals(2, AppSettings.bgShaderEffectIndex);
        assertEquals(2, AppSettings.particlesThemeIndex);
    }

    @Test
    public void velocitySizeAndCountAreFixedOrRandom() {
        EffectThemeActivity activity = open();
        // With randomShapesVelocity at its reset value 0, only the fixed velocity controller is
        // shown.
        assertEquals(View.VISIBLE, activity.shapesVelocityController.getVisibility());
        assertEquals(View.GONE, activity.randomShapesVelocityController.getVisibility());
        // Each fixed seek bar stores its progress plus one: 15 gives velocity 16, 0 gives size 1,
        // and 39 gives 40 shapes. The value labels show the stored number, not the progress.
        activity.shapesVelocitySeekBar.setProgress(15);
        assertEquals(16, AppSettings.shapesVelocity);
        assertEquals("16", text(activity, R.id.shapes_velocity_value_tv));
        activity.shapeSizeSeekBar.setProgress(0);
        assertEquals(1, AppSettings.shapeSize);
        activity.numberOfShapesSeekBar.setProgress(39);
        assertEquals(40, AppSettings.numberOfShapes);
        assertEquals("40", text(activity, R.id.number_of_shapes_value_tv));

        // Ticking the three random boxes stores 1 for each. It swaps the fixed velocity controller
        // for the range controller and also shows the size and count range controllers.
        activity.randomShapesVelocityCheckBox.performClick();
        activity.randomShapeSizeCheckBox.performClick();
        activity.randomNumberOfShapesCheckBox.performClick();
        assertEquals(1, AppSettings.randomShapesVelocity);
        assertEquals(1, AppSettings.randomShapeSize);
        assertEquals(1, AppSettings.randomNumberOfShapes);
        assertEquals(View.GONE, activity.shapesVelocityController.getVisibility());
        assertEquals(View.VISIBLE, activity.randomShapesVelocityController.getVisibility());
        assertEquals(View.VISIBLE, activity.randomShapeSizeController.getVisibility());
        assertEquals(View.VISIBLE, activity.randomNumberOfShapesController.getVisibility());

        // Touch positions on the range bar only mean something once it has a laid-out width, so
        // the looper is idled and the width checked first.
        RangeSeekBar range = activity.randomShapesVelocityRange;
        EqThemeActivityTest.idle();
        assertTrue(range.getWidth() > 0);
        // A tap at the right edge sends the upper thumb to the top of the range, and a tap at x 0
        // sends the lower thumb to the bottom. This gives the bounds 1 and 16.
        drag(range, range.getWidth(), range.getWidth());
        drag(range, 0, 0);
        assertEquals(1, AppSettings.randomShapesVelocityMin);
        assertEquals(16, AppSettings.randomShapesVelocityMax);
        assertEquals("1", text(activity, R.id.random_shapes_velocity_min_value_tv));
        assertEquals("16", text(activity, R.id.random_shapes_velocity_max_value_tv));
        // The thumbs stay at least two steps apart.
        drag(range, 0, range.getWidth());
        // Dragging the lower thumb from 0 to the far right stops it at 14, two below the maximum
        // of 16.
        assertEquals(14, AppSettings.randomShapesVelocityMin);
        assertEquals("14", text(activity, R.id.random_shapes_velocity_min_value_tv));

        // The rebuilt screen keeps the random velocity controller and reads 14 back into its
        // label. It hides the fixed size controller because randomShapeSize is still 1, while
        // shapeSize keeps the 1 set earlier.
        activity = open();
        assertEquals(View.VISIBLE, activity.randomShapesVelocityController.getVisibility());
        assertEquals("14", text(activity, R.id.random_shapes_velocity_min_value_tv));
        assertEquals(14, AppSettings.randomShapesVelocityMin);
        assertEquals(16, AppSettings.randomShapesVelocityMax);
        assertEquals(1, AppSettings.shapeSize);
        assertEquals(View.GONE, activity.shapeSizeController.getVisibility());
    }

    @Test
    public void shapeBoxesRotationAndSpinTime() {
        EffectThemeActivity activity = open();
        // Each box stores 1 when ticked from its reset value 0.
        activity.equilateralPolygonCheckBox.performClick();
        activity.changeStartPositionCheckBox.performClick();
        assertEquals(1, AppSettings.equilateralPolygon);
        assertEquals(1, AppSettings.changeShapeStartPosition);

        // The spin time picker shows only while a rotation mode is on. Left stores 1 and shows it,
        // right stores 2, and none stores 0 and hides it again.
        assertEquals(View.GONE, activity.spinTimeController.getVisibility());
        activity.leftRotationView.performClick();
        assertEquals(1, AppSettings.particleRotationMode);
        assertEquals(View.VISIBLE, activity.spinTimeController.getVisibility());
        // The picker is laid out by idling before it scrolls. smoothScroll(false, 3) moves three
        // steps down from the reset value 10, toward 7.
        NumberPicker picker = activity.spinTimePicker;
        EqThemeActivityTest.idle();
        picker.smoothScroll(false, 3);
        // The scroll is animated, so each pass advances the simulated clock 20 ms and calls
        // computeScroll to apply the next step. The loop stops at 7 or after 100 passes, whichever
        // comes first.
        for (int i = 0; i < 100 && picker.getValue() != 7; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            picker.computeScroll();
        }
        assertEquals(7, AppSettings.particleSpinTime);
        activity.rightRotationView.performClick();
        assertEquals(2, AppSettings.particleRotationMode);
        activity.noRotationView.performClick();
        assertEquals(0, AppSettings.particleRotationMode);
        assertEquals(View.GONE, activity.spinTimeController.getVisibility());

        // The rebuild shows the ticked polygon box and puts the stored spin time 7 back into the
        // picker.
        activity = open();
        assertTrue(activity.equilateralPolygonCheckBox.isChecked());
        assertEquals(7, activity.spinTimePicker.getValue());
    }

    @Test
    public void colourDialogsProgressLineAndBackgroundScale() {
        EffectThemeActivity activity = open();
        // pickColour returns the colour tag of the swatch it touched. That value must become both
        // the stored particle colour and the text colour of the label.
        int picked = EqThemeActivityTest.pickColour(activity.particleColorText, DialogInterface.BUTTON_POSITIVE);
        assertEquals(picked, AppSettings.particleColor);
        assertEquals(picked, activity.particleColorText.getCurrentTextColor());
        // Rainbow mode stores 1 and hides the single-colour label.
        activity.particleRainbowCheckBox.performClick();
        assertEquals(1, AppSettings.particleRainbowMode);
        assertEquals(View.GONE, activity.particleColorText.getVisibility());

        assertEquals(View.GONE, activity.videoProgressColorControllers.getVisibility());
        // The progress line colour controls only appear once the progress line is enabled.
        activity.videoProgressCheckBox.performClick();
        assertEquals(1, AppSettings.videoProgressEnabled);
        assertEquals(View.VISIBLE, activity.videoProgressColorControllers.getVisibility());
        // Cancelling the dialog must leave the stored colour unchanged. A second dialog confirmed
        // with OK then stores its pick.
        int before = AppSettings.videoProgressColor;
        EqThemeActivityTest.pickColour(activity.videoProgressColorText, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(before, AppSettings.videoProgressColor);
        picked = EqThemeActivityTest.pickColour(activity.videoProgressColorText, DialogInterface.BUTTON_POSITIVE);
        assertEquals(picked, AppSettings.videoProgressColor);
        activity.videoProgressRainbowCheckBox.performClick();
        assertEquals(1, AppSettings.videoProgressRainbowMode);
        assertEquals(View.GONE, activity.videoProgressColorText.getVisibility());

        assertEquals(View.GONE, activity.bgScaleSizeController.getVisibility());
        activity.bgScaleCheckBox.performClick();
        assertEquals(1, AppSettings.bgScaleEffect);
        assertEquals(View.VISIBLE, activity.bgScaleSizeController.getVisibility());
        // Background scale size is stored as progress plus one: progress 5 gives 6.
        activity.bgScaleSizeSeekBar.setProgress(5);
        assertEquals(6, AppSettings.bgScaleSize);
        assertEquals("6", text(activity, R.id.bg_scale_size_value_tv));

        // The rebuilt screen shows the stored progress colour and the ticked rainbow box. It also
        // turns stored size 6 back into seek bar progress 5.
        activity = open();
        assertEquals(picked, activity.videoProgressColorText.getCurrentTextColor());
        assertTrue(activity.videoProgressRainbowCheckBox.isChecked());
        assertEquals(5, activity.bgScaleSizeSeekBar.getProgress());
    }

    @Test
    public void particlesVipIconOpensFeaturesOnCardFive() {
        // featureIndex 5 selects the card FeaturesActivity shows. getNextStartedActivity returns
        // the intent that the click launched.
        EffectThemeActivity activity = open();
        assertEquals(View.VISIBLE, activity.vipView.getVisibility());
        activity.vipView.performClick();
        assertEquals(5, AppSettings.featureIndex);
        assertEquals(FeaturesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
