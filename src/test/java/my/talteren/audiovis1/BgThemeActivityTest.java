/*
 * Drives BgThemeActivity under Robolectric through its template and custom-image modes, with
 * AppSettings' static fields as the state shared between the screen and the tests. The cases are:
 * rebuilding the templates on a proportion change and keeping the centred one on OK; the
 * permission, pick and uCrop steps for a custom image and the deletion of that image on a
 * proportion or mode switch; and the VIP icon opening FeaturesActivity. The main looper is idled
 * after opening and after taps, so posted and delayed work completes before views are read.
 */
package my.talteren.audiovis1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.visual.AppSettings;
import my.talteren.audiovis1.features.FeaturesActivity;

@RunWith(RobolectricTestRunner.class)
public class BgThemeActivityTest {

    @Before
    public void startWithPortraitTemplates() {
        // These fields are static and persist across tests in one process. Resetting them makes
        // each test start at proportion 0, mode 0, the first item and no custom image.
        AppSettings.proportion = 0;
        AppSettings.bgMode = 0;
        AppSettings.savedItemIndex = 0;
        AppSettings.customImageUri = null;
    }

    private static BgThemeActivity open() {
        BgThemeActivity activity = Robolectric.buildActivity(BgThemeActivity.class).setup().get();
        // One second of main-looper time lets delayed posts run before the test reads any view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static String ratio(BgThemeActivity activity) {
        // The ratio uses ConstraintLayout's dimensionRatio format: the constrained side letter,
        // then width:height, as in "W,9:16".
        return ((ConstraintLayout.LayoutParams) activity.customImagePickerCard.getLayoutParams()).dimensionRatio;
    }

    @Test
    public void aProportionRebuildsTheTemplatesAndTheCentredTemplateIsKept() {
        BgThemeActivity activity = open();
        assertEquals(AppSettings.portraitImages[0], activity.items.get(0).imageRes);
        assertEquals(View.GONE, activity.customImagePickerCard.getVisibility());

        // Landscape sets proportion 1, refills the picker from landscapeImages and swaps the
        // active and inactive text colours between the two buttons.
        activity.landscapeButton.performClick();
        assertEquals(1, AppSettings.proportion);
        assertEquals(AppSettings.landscapeImages.length, activity.miniPicker.getAdapter().getItemCount());
        assertEquals(AppSettings.landscapeImages[2], activity.items.get(2).imageRes);
        assertEquals(AppSettings.activeTextColor, activity.landscapeButton.getCurrentTextColor());
        assertEquals(AppSettings.inactiveTextColor, activity.portraitButton.getCurrentTextColor());

        // A tap on the second mini card slides it to the centre; the preview follows it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the idle above must come first.
        activity.miniPicker.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, activity.miniPicker.getCurrentItem());
        // The preview's controller text doubles as the failure message and must contain a slash
        // followed by the value of landscapeImages[1].
        assertTrue(String.valueOf(activity.bgPreview.bgImagePreview.getController()),
                String.valueOf(activity.bgPreview.bgImagePreview.getController()).contains(
                        "/" + AppSettings.landscapeImages[1]));

        activity.okButton.performClick();
        // OK stores the centred index 1 in savedItemIndex, and a screen opened afterwards starts
        // on it.
        assertEquals(1, AppSettings.savedItemIndex);
        assertTrue(activity.isFinishing());
        // Reopened, the screen starts on the kept template.
        assertEquals(1, open().miniPicker.getCurrentItem());
    }

    @Test
    public void aCustomImageIsCroppedToTheProportionAndDiscardedOnSwitch() throws Exception {
        BgThemeActivity activity = open();
        ShadowActivity shadow = shadowOf(activity);
        activity.customButton.performClick();
        assertEquals(View.VISIBLE, activity.customImagePickerCard.getVisibility());
        // At proportion 0 the custom card gets a 9:16 ratio with its width constrained.
        assertEquals("W,9:16", ratio(activity));

        // Without the storage permissions the tap only asks for them.
        activity.customImagePickerCard.performClick();
        // Index 1 of the requested permissions must be WRITE_EXTERNAL_STORAGE. Robolectric also
        // records the request as a started activity with the REQUEST_PERMISSIONS action, which is
        // taken off the queue here.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadow.getLastRequestedPermission().requestedPermissions[1]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.customImagePickerCard.performClick();
        // The pick goes out as a chooser wrapping, under EXTRA_INTENT, an ACTION_GET_CONTENT
        // intent for any image type.
        Intent chooser = shadow.getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A 400x300 PNG is written to the cache directory and returned as the chooser's result,
        // which must lead to a crop request.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap image = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The crop request targets UCropActivity with a maximum height of 1920. Building that
        // activity for real yields the result code and intent fed back to the screen.
        Intent cropRequest = shadow.getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), cropRequest.getComponent().getClassName());
        assertEquals(1920, cropRequest.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
        Activity crop = Robolectric.buildActivity(UCropActivity.class, cropRequest).setup().get();
        shadow.receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        File cropped = new File(AppSettings.customImageUri.getPath());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped.getPath(), bounds);
        // A 9:16 crop at the full 300-pixel height is 300 * 9 / 16 = 168.75 wide, which the saved
        // file stores as 169.
        assertEquals(169, bounds.outWidth);
        assertEquals(300, bounds.outHeight);
        assertEquals(View.VISIBLE, activity.imageFromStorage.getVisibility());
        assertEquals(View.GONE, activity.plusImage.getVisibility());

        // Another proportion discards the crop and gives the card its own aspect.
        activity.squareButton.performClick();
        assertFalse(cropped.exists());
        assertNull(AppSettings.customImageUri);
        // Square switches the card to a height-constrained 1:1 ratio and shows the plus image
        // again.
        assertEquals("H,1:1", ratio(activity));
        assertEquals(View.VISIBLE, activity.plusImage.getVisibility());
    }

    @Test
    public void aKeptCustomImageShowsAgainAndTheTemplatesDeleteIt() throws Exception {
        // A JPEG is saved as 1.jpg in AbyKabyImgs01 under external storage, and AppSettings is set
        // to landscape and mode 1 pointing at it before the screen opens.
        File folder = new File(Environment.getExternalStorageDirectory(), "AbyKabyImgs01");
        folder.mkdirs();
        File kept = new File(folder, "1.jpg");
        try (FileOutputStream out = new FileOutputStream(kept)) {
            Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AppSettings.proportion = 1;
        AppSettings.bgMode = 1;
        AppSettings.customImageUri = Uri.fromFile(kept);
        BgThemeActivity activity = open();
        // In landscape the card is height-constrained at 16:9, and in mode 1 the template picker
        // is hidden.
        assertEquals("H,16:9", ratio(activity));
        assertEquals(View.VISIBLE, activity.imageFromStorage.getVisibility());
        assertEquals(View.GONE, activity.miniPicker.getVisibility());

        // A new pick whose crop is cancelled keeps the image; a finished crop replaces it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.customImagePickerCard.performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(kept)));
        Intent cropRequest = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(cropRequest, Activity.RESULT_CANCELED, null);
        assertTrue(kept.exists());
        assertEquals(Uri.fromFile(kept), AppSettings.customImageUri);
        Activity crop = Robolectric.buildActivity(UCropActivity.class, cropRequest).setup().get();
        shadowOf(activity).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // A finished crop deletes the previous file and points customImageUri at a new one, which
        // must exist.
        assertFalse(kept.exists());
        kept = new File(AppSettings.customImageUri.getPath());
        assertTrue(kept.exists());

        // Returning to templates deletes the current custom file, clears the URI, hides the card
        // and shows the picker.
        activity.templatesButton.performClick();
        assertFalse(kept.exists());
        assertNull(AppSettings.customImageUri);
        assertEquals(View.GONE, activity.customImagePickerCard.getVisibility());
        assertEquals(View.VISIBLE, activity.miniPicker.getVisibility());
    }

    @Test
    public void theVipIconOpensTheFeaturesOnTheCustomImageCard() {
        BgThemeActivity activity = open();
        // The VIP icon is visible on a fresh screen. Tapping it starts FeaturesActivity and sets
        // AppSettings.featureIndex to 3.
        assertEquals(View.VISIBLE, activity.vipImage.getVisibility());
        activity.vipImage.performClick();
        assertEquals(FeaturesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, AppSettings.featureIndex);
    }
}
