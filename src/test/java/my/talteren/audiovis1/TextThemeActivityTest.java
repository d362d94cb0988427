/*
 * Checks TextThemeActivity's three rows. Each row starts TextEditorActivity with its own
 * "text_item" index: audio name 0, first text 1, second text 2. A row whose text has been saved
 * swaps its label for the saved bitmap. The editor really runs in between, with the theme screen
 * paused and then resumed so it rebuilds its rows from AppSettings.
 */
package my.talteren.audiovis1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.visual.AppSettings;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextThemeActivityTest {

    @Test
    public void eachRowOpensItsTextAndShowsTheSavedPreview() {
        // Clearing the first text and its bitmap makes that row start by showing its label.
        AppSettings.firstText = "";
        AppSettings.firstTextBitmap = null;
        AppSettings.bottomSignState = 1;
        ActivityController<TextThemeActivity> controller = Robolectric.buildActivity(TextThemeActivity.class).setup();
        TextThemeActivity texts = controller.get();
        assertEquals(View.VISIBLE, texts.firstTextText.getVisibility());
        assertEquals(View.GONE, texts.firstTextImage.getVisibility());
        // The second text shows the app logo until the user turns it off.
        assertEquals(View.VISIBLE, texts.secondTextImage.getVisibility());

        texts.audioNameLayout.performClick();
        assertEquals(0, shadowOf(texts).getNextStartedActivity().getIntExtra("text_item", -1));
        texts.secondTextLayout.performClick();
        assertEquals(2, shadowOf(texts).getNextStartedActivity().getIntExtra("text_item", -1));
        texts.firstTextLayout.performClick();
        Intent open = shadowOf(texts).getNextStartedActivity();
        assertEquals(TextEditorActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("text_item", -1));

        // Paused while the editor runs, as a real screen would be when another activity covers it.
        controller.pause();
        TextEditorActivity editor = Robolectric.buildActivity(TextEditorActivity.class, open).setup().get();
        editor.editText.setText("Twenty characters!!!");
        editor.okButton.performClick();
        // The first text keeps 16 characters; "Twenty characters!!!" has 20.
        assertEquals("Twenty character", AppSettings.firstText);

        controller.resume();
        assertEquals(View.GONE, texts.firstTextText.getVisibility());
        assertEquals(View.VISIBLE, texts.firstTextImage.getVisibility());
        // assertSame shows the row displays the very bitmap object the editor stored in
        // AppSettings.
        assertSame(AppSettings.firstTextBitmap, ((BitmapDrawable) texts.firstTextImage.getDrawable()).getBitmap());
    }
}
