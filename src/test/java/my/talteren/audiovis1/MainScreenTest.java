/*
 * Drives the main gallery screen under Robolectric the way a user would. It covers the
 * first-launch intro, listing clips from the external clip folder, selection mode, sharing,
 * deleting, opening a clip, the navigation buttons, the rate dialog and the VIP state. Two @Before
 * methods run before each test: one grants storage, creates the clip folder and marks the intro as
 * seen, and the other empties FileProvider's static root cache. The helpers create clip files with
 * a shadow video frame, launch through the launcher intent and reach gallery cells after idling
 * the main looper. The tests then check public activity fields, started intents, toasts and
 * dialogs.
 */
package my.talteren.audiovis1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.rate.AppRateDialog;
import app.toast.ViewIds;
import d.a.a.a.d_2;
import d.c.d.d.f_2;
import app.visual.AppSettings;
import my.talteren.audiovis1.appintro.AppIntroActivity;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Every helper reaches shared preferences, permissions and the started-activity queue through
     * this application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The clip folder under the emulated external storage, reassigned before each test because
     * each test gets fresh storage.
     */
    private File clipDir;

    @Before
    public void storageGrantedIntroSeen() {
        // Both permissions are granted before any activity starts, and no test here revokes them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clipDir = new File(Environment.getExternalStorageDirectory(), AppSettings.MUSIC_CLIPS_FOLDER);
        // The folder is created even for tests without clips, so clip() and the gallery scan
        // always find it.
        clipDir.mkdirs();
        // A false first-launch flag stops start() from opening the intro; the intro test clears
        // this file to get the first-launch case back.
        prefs("SHARED_PREFERENCES_GLOBAL_KEY").putBoolean("IS_FIRST_APP_LAUNCH_KEY", false).commit();
    }

    /** FileProvider keeps the roots it first saw, and each test has its own external storage. */
    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        // If the field is renamed, getDeclaredField throws NoSuchFieldException and every test in
        // the class fails at setup. Without the clear, content URIs would resolve against an
        // earlier test's storage root.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private android.content.SharedPreferences.Editor prefs(String name) {
        // Mode 0 is MODE_PRIVATE. The caller gets an editor and must commit it for the change to
        // land.
        return app.getSharedPreferences(name, 0).edit();
    }

    /** Starts the app as the launcher does. */
    private MainScreenActivity start() {
        // The package manager supplies the MAIN/LAUNCHER intent, so the activity sees the same
        // intent it gets from the home screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start, postCreate, resume and visible, so the gallery has already
        // been loaded when this returns.
        return Robolectric.buildActivity(MainScreenActivity.class, launch).setup().get();
    }

    /** A clip file whose first frame the media retriever gives back. */
    private File clip(String name, long modified) throws IOException {
        File clip = new File(clipDir, name);
        // The file stays empty and its bytes are never decoded, because the shadow retriever
        // supplies the frame.
        new FileOutputStream(clip).close();
        // The modification time decides gallery order, with the newest first.
        clip.setLastModified(modified);
        // Registers a 64x36 bitmap at time 0 for this exact path, so frame extraction succeeds
        // despite the empty file.
        ShadowMediaMetadataRetriever.addFrame(clip.getAbsolutePath(), 0, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        return clip;
    }

    private static View cell(MainScreenActivity activity, int position) {
        // Runs pending main-thread work such as adapter layout, so view holders exist before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView gallery = activity.findViewById(R.id.main_screen_gallery_rv);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // ends in a NullPointerException. The tests only use a few cells.
        return gallery.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(MainScreenActivity activity, int position) {
        // The click goes to the image view inside the cell, not to the cell root.
        cell(activity, position).findViewById(R.id.gallery_item_sdv).performClick();
    }

    private static int checkIcon(MainScreenActivity activity, int position) {
        ImageView check = cell(activity, position).findViewById(R.id.gallery_item_check_iv);
        // Gives the drawable's resource id when the check icon is visible and 0 when it is hidden,
        // so assertEquals(0, ...) means the icon is hidden.
        return check.getVisibility() == View.VISIBLE ? shadowOf(check.getDrawable()).getCreatedFromResId() : 0;
    }

    /**
     * button is an AlertDialog BUTTON_* constant. The latest dialog must be an AlertDialog, or the
     * cast throws.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Lets the work posted by the click, such as deleting and refreshing, finish before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> names(MainScreenActivity activity) {
        List<String> names = new ArrayList<>();
        // Names follow adapter order and carry no extension; New.webm is listed as "New".
        for (app.gallery.GalleryItem item : activity.videoItems) names.add(item.name);
        return names;
    }

    @Test
    public void firstStartOpensIntroOnceAndDoneReturnsToEmptyGallery() {
        // Clearing the whole file removes the flag written in setup, so this start counts as a
        // first launch.
        prefs("SHARED_PREFERENCES_GLOBAL_KEY").clear().commit();
        MainScreenActivity main = start();
        assertTrue(app instanceof App);
        assertEquals(View.VISIBLE, main.backgroundSkullImage.getVisibility());
        assertEquals(View.INVISIBLE, main.checkItemsImage.getVisibility());
        // getNextStartedActivity removes the intent it returns from the queue.
        Intent introIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(AppIntroActivity.class.getName(), introIntent.getComponent().getClassName());

        AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class, introIntent).setup().get();
        // Each pass clicks the first view whose text matches, going through three NEXT presses and
        // then DONE.
        for (String button : new String[] {"NEXT", "NEXT", "NEXT", "DONE"}) {
            ArrayList<View> found = new ArrayList<>();
            intro.getWindow().getDecorView().findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
        }
        assertTrue(intro.isFinishing());
        // The second start finds the flag that the intro run stored and starts nothing.
        assertNull(shadowOf(start()).getNextStartedActivity());
    }

    @Test
    public void galleryListsClipsNewestFirstWithPreviewsAndDropsOrphanPreviews() throws Exception {
        // The times are 1,000,000, 3,000,000 and 2,000,000 ms, so the expected order New, Middle,
        // Old comes from time alone, not from creation order or name.
        clip("Old.mp4", 1_000_000L);
        clip("New.webm", 3_000_000L);
        clip("Middle.mp4", 2_000_000L);
        // Gone.jpg has no matching clip, so the scan deletes it; Old.jpg matches Old.mp4 and is
        // kept.
        File orphan = new File(clipDir, "Gone.jpg");
        new FileOutputStream(orphan).close();
        new FileOutputStream(new File(clipDir, "Old.jpg")).close();

        MainScreenActivity main = start();
        assertEquals(List.of("New", "Middle", "Old"), names(main));
        RecyclerView gallery = main.findViewById(R.id.main_screen_gallery_rv);
        assertEquals(3, ((GridLayoutManager) gallery.getLayoutManager()).getSpanCount());
        assertFalse(orphan.exists());
        assertTrue(new File(clipDir, "Old.jpg").exists());
        // The New.jpg preview appears asynchronously. The loop polls up to 200 times at 10 ms,
        // about 2 s, idling the looper each time, and then requires a non-empty file.
        for (int wait = 0; wait < 200 && !new File(clipDir, "New.jpg").exists(); wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(new File(clipDir, "New.jpg").length() > 0);
        // With clips present, the empty-state image hides and the select button shows.
        assertEquals(View.INVISIBLE, main.backgroundSkullImage.getVisibility());
        assertEquals(View.VISIBLE, main.checkItemsImage.getVisibility());
    }

    @Test
    public void longPressOrSelectButtonEntersSelectionTapsToggleAndShareNeedsExactlyOne() throws IOException {
        clip("A.mp4", 3_000_000L);
        clip("B.mp4", 2_000_000L);
        MainScreenActivity main = start();
        // A long press selects that item and turns on selection mode in one step.
        cell(main, 0).findViewById(R.id.gallery_item_sdv).performLongClick();
        assertTrue(main.selectionMode);
        assertEquals(R.drawable.ic_check_btn_full, checkIcon(main, 0));
        assertEquals(R.drawable.ic_check_btn_empty, checkIcon(main, 1));
        assertEquals(View.VISIBLE, main.exitSelectionImage.getVisibility());
        assertEquals(View.INVISIBLE, main.settingsButton.getVisibility());
        assertEquals(View.VISIBLE, main.shareButton.getVisibility());
        tap(main, 1);
        // selectedItems holds adapter positions; here the long-pressed 0 comes before the tapped
        // 1.
        assertEquals(List.of(0, 1), main.selectedItems);
        // Share shows only when exactly one item is selected, and delete shows for any selection.
        assertEquals(View.INVISIBLE, main.shareButton.getVisibility());
        assertEquals(View.VISIBLE, main.deleteButton.getVisibility());
        // Tapping a selected item removes it, which leaves one item, so share returns.
        tap(main, 0);
        assertEquals(View.VISIBLE, main.shareButton.getVisibility());
        // Removing the last selected item ends selection mode and hides every check icon.
        tap(main, 1);
        assertFalse(main.selectionMode);
        assertEquals(0, checkIcon(main, 1));
        assertEquals(View.INVISIBLE, main.deleteButton.getVisibility());
        assertEquals(View.VISIBLE, main.checkItemsImage.getVisibility());

        // The select button enters selection mode with nothing selected.
        main.checkItemsImage.performClick();
        assertTrue(main.selectionMode);
        assertTrue(main.selectedItems.isEmpty());
        main.exitSelectionImage.performClick();
        assertFalse(main.selectionMode);
        // Leaving selection restores the create button.
        assertEquals(View.VISIBLE, main.createMusicClipLayout.getVisibility());
    }

    @Test
    public void shareSendsOneClipThroughTheFileProviderAndRefusesSeveral() throws IOException {
        clip("A.mp4", 3_000_000L);
        clip("B.webm", 2_000_000L);
        MainScreenActivity main = start();
        // Position 1 is B.webm, because A.mp4 is newer and sits at 0.
        main.checkItemsImage.performClick();
        tap(main, 1);
        main.shareButton.performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The provider maps the external storage root to external_files, followed by the folder
        // and the file name.
        assertEquals(Uri.parse("content://my.talteren.audiovis1.provider/external_files/" + AppSettings.MUSIC_CLIPS_FOLDER + "/B.webm"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The MIME type follows the extension.
        assertEquals("video/webm", send.getType());
        assertFalse(main.selectionMode);

        // Selecting both items makes share show a toast and start nothing.
        main.checkItemsImage.performClick();
        tap(main, 0);
        tap(main, 1);
        main.shareButton.performClick();
        // The toast uses a custom view, so its text is read through ViewIds.toast_text.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(ViewIds.toast_text);
        assertEquals(main.getString(R.string.multiple_videos_selected_cannot_be_shared), toast.getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void deleteAfterConfirmationRemovesClipsAndPreviewsAndRefreshes() throws IOException {
        File a = clip("A.mp4", 3_000_000L);
        File b = clip("B.mp4", 2_000_000L);
        File c = clip("C.mp4", 1_000_000L);
        // Only A gets a preview, so C's deletion runs with no .jpg beside it.
        File previewA = new File(clipDir, "A.jpg");
        new FileOutputStream(previewA).close();
        MainScreenActivity main = start();
        main.checkItemsImage.performClick();
        // Positions 0 and 2 are A and C, by modification time.
        tap(main, 0);
        tap(main, 2);
        main.deleteButton.performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        // A's preview goes with its clip.
        assertFalse(a.exists() || previewA.exists() || c.exists());
        assertTrue(b.exists());
        assertEquals(List.of("B"), names(main));
        assertFalse(main.selectionMode);
        assertEquals(View.INVISIBLE, main.deleteButton.getVisibility());
        // The refreshed list shows a single cell.
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.main_screen_gallery_rv)).getChildCount());

        main.checkItemsImage.performClick();
        tap(main, 0);
        main.deleteButton.performClick();
        // The negative button deletes nothing.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(b.exists());
        // The cancelled dialog left the selection in place, so a second delete acts on B.
        main.deleteButton.performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(b.exists());
        // The now empty gallery shows the empty-state image and hides the select button.
        assertEquals(View.VISIBLE, main.backgroundSkullImage.getVisibility());
        assertEquals(View.INVISIBLE, main.checkItemsImage.getVisibility());
    }

    @Test
    public void tapOutsideSelectionOpensTheClipInAPlayer() throws IOException {
        clip("A.mp4", 3_000_000L);
        MainScreenActivity main = start();
        // Outside selection mode, a tap opens the clip instead of selecting it.
        tap(main, 0);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://my.talteren.audiovis1.provider/external_files/" + AppSettings.MUSIC_CLIPS_FOLDER + "/A.mp4", view.getDataString());
        // The viewer gets read access to the content URI through this flag.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void settingsButtonOpensAdvancedSettingsAndCreateOpensTheEditor() {
        MainScreenActivity main = start();
        main.settingsButton.performClick();
        assertEquals(AdvcVidSetActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.createMusicClipLayout.performClick();
        assertEquals(RecordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private AppRateDialog rateDialogOnSeventhStart() {
        // A stored count of 6 makes this start the seventh, which shows the dialog; the caller
        // checks the count is back at 0.
        prefs("SubsSharedPref").putInt("NumberOfAppLaunches", 6).commit();
        start();
        AppRateDialog dialog = (AppRateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void rateDialogComesOnEverySeventhStartUntilRefused() {
        // A count of 5 makes this start the sixth, which shows no dialog.
        prefs("SubsSharedPref").putInt("NumberOfAppLaunches", 5).commit();
        start();
        assertNull(ShadowDialog.getLatestDialog());
        AppRateDialog dialog = rateDialogOnSeventhStart();
        assertEquals(0, app.getSharedPreferences("SubsSharedPref", 0).getInt("NumberOfAppLaunches", -1));
        // "Maybe later" only closes the dialog.
        dialog.maybeLaterText.performClick();
        assertFalse(dialog.isShowing());

        // "Never" clears IsAppRateDialogNeeded.
        rateDialogOnSeventhStart().neverRateText.performClick();
        assertFalse(app.getSharedPreferences("SubsSharedPref", 0).getBoolean("IsAppRateDialogNeeded", true));
        // After the reset, getLatestDialog stays null unless a new dialog shows.
        ShadowDialog.reset();
        prefs("SubsSharedPref").putInt("NumberOfAppLaunches", 6).commit();
        // This is the seventh start again, but the cleared flag keeps the dialog away.
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void lowRatingMailsTheFeedbackHighRatingOpensTheStore() {
        // A mail activity is registered with a SENDTO/mailto filter, so the feedback intent
        // resolves in the shadow package manager.
        ComponentName mailApp = new ComponentName("org.example.mail", "org.example.mail.Compose");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mailApp);
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addDataScheme("mailto");
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mailApp, mailto);

        AppRateDialog dialog = rateDialogOnSeventhStart();
        // The stars fill up to the one tapped: two is full and three is empty.
        dialog.starTwo.performClick();
        assertEquals(R.drawable.ic_rate_star_full, shadowOf(dialog.starTwo.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_rate_star_empty, shadowOf(dialog.starThree.getDrawable()).getCreatedFromResId());
        // A low rating shows the feedback box.
        assertEquals(View.VISIBLE, dialog.feedbackInput.getVisibility());
        dialog.feedbackInput.setText("Too slow");
        // "Too slow" has 8 characters, shown against a 280 limit.
        assertEquals("8/280", dialog.feedbackLengthText.getText().toString());
        dialog.submitText.performClick();
        // The mail intent is started from the application, so its queue is read instead of the
        // activity's.
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Too slow", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(dialog.isShowing());
        // A submitted low rating stops further prompts.
        assertFalse(app.getSharedPreferences("SubsSharedPref", 0).getBoolean("IsAppRateDialogNeeded", true));

        // The flag is set back to true so the dialog can show again.
        prefs("SubsSharedPref").putBoolean("IsAppRateDialogNeeded", true).commit();
        dialog = rateDialogOnSeventhStart();
        dialog.starFive.performClick();
        // Five stars hide the feedback box, and submit goes to the store page for the package id.
        assertEquals(View.GONE, dialog.feedbackInput.getVisibility());
        dialog.submitText.performClick();
        assertEquals("market://details?id=my.talteren.audiovis1", shadowOf(app).getNextStartedActivity().getDataString());

        prefs("SubsSharedPref").putBoolean("IsAppRateDialogNeeded", true).commit();
        dialog = rateDialogOnSeventhStart();
        // Cancelling after one star starts nothing and keeps the flag true.
        dialog.starOne.performClick();
        dialog.cancelText.performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(app.getSharedPreferences("SubsSharedPref", 0).getBoolean("IsAppRateDialogNeeded", false));
    }

    @Test
    public void vipLogoFollowsTheStoreAndACompletedPendingPurchaseShowsItsPanel() {
        MainScreenActivity main = start();
        // The VIP logo is hidden before any purchase is added.
        assertEquals(View.INVISIBLE, main.vipLogo.getVisibility());
        assertFalse(f_2.w(app));

        // After the purchase is added and the looper idles, the logo and the pending-purchase
        // panel both show.
        d_2.addPurchase(app, "my.talteren.audiovis1_vip_subs");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(f_2.w(app));
        assertEquals(View.VISIBLE, main.vipLogo.getVisibility());
        assertEquals(View.VISIBLE, main.pendingPurchaseLayout.getVisibility());
        // The panel's OK button hides the panel completely, with GONE.
        main.pendingPurchaseOkLayout.performClick();
        assertEquals(View.GONE, main.pendingPurchaseLayout.getVisibility());

        // A fresh activity shows the logo at once, so the state outlasts the first instance.
        assertEquals(View.VISIBLE, start().vipLogo.getVisibility());
    }
}
