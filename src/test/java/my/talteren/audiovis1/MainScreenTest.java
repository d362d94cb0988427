package my.talteren.audiovis1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import my.talteren.audiovis1.appintro.AppIntroActivity;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** Bottom bar of the intro: [skip, next/done]. */
    private static TextView barButton(AppIntroActivity intro, int index) {
        ViewGroup root = (ViewGroup) ((ViewGroup) intro.findViewById(android.R.id.content)).getChildAt(0);
        return (TextView) ((ViewGroup) root.getChildAt(2)).getChildAt(index);
    }

    @Test
    public void introShowsFourSlidesWithoutSkipAndDoneCloses() {
        AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        assertEquals(View.INVISIBLE, barButton(intro, 0).getVisibility());
        int bg = ContextCompat.getColor(intro, R.color.ui_common_bg);
        int[] titles = {R.string.app_intro_title1, R.string.app_intro_title2, R.string.app_intro_title3, R.string.app_intro_title4};
        int[] texts = {R.string.app_intro_description1, R.string.app_intro_description2, R.string.app_intro_description3, R.string.app_intro_description4};
        for (int slide = 1; slide <= 4; slide++) {
            LinearLayout page = (LinearLayout) intro.getSupportFragmentManager().getFragments().get(0).getView();
            assertEquals(intro.getString(titles[slide - 1]), ((TextView) page.getChildAt(0)).getText().toString());
            assertTrue(((ImageView) page.getChildAt(1)).getDrawable() != null);
            assertEquals(intro.getString(texts[slide - 1]), ((TextView) page.getChildAt(2)).getText().toString());
            assertEquals(bg, ((ColorDrawable) page.getBackground()).getColor());
            assertEquals(slide == 4 ? "DONE" : "NEXT", barButton(intro, 1).getText().toString());
            barButton(intro, 1).performClick();
        }
        assertTrue(intro.isFinishing());
    }
}
