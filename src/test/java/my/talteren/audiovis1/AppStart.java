/*
 * Runs the launch path as a device would: storage permissions are granted first, the launcher
 * intent comes from the package manager, and MainScreenActivity is built with it through setup.
 * Nothing is asserted, so the test fails only if startup throws. The printed tree, clip list and
 * next started activity are its whole output.
 */
package my.talteren.audiovis1;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.gallery.GalleryItem;

/**
 * The README's start command (mvn -q test -Dtest=AppStart): starts the app from its launcher entry,
 * storage permission granted, and prints what the main screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the activity is built, so any permission check made
        // during setup already sees them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainScreenActivity main = Robolectric.buildActivity(MainScreenActivity.class, launch).setup().get();
        System.out.println("Application: " + app.getClass().getName() + ", launcher: " + launch.getComponent().getClassName());
        print(main.getWindow().getDecorView().findViewById(android.R.id.content), "");
        // videoItems is read straight after setup, so it lists only what the activity loaded
        // during its lifecycle calls.
        System.out.println("Gallery: " + main.videoItems.size() + " clips");
        for (GalleryItem item : main.videoItems) {
            System.out.println("  " + item.name + " (" + item.sourcePath + ")");
        }
        // getNextStartedActivity takes the next intent the activity started, or null if it started
        // none. Only the first is printed.
        Intent next = shadowOf(main).getNextStartedActivity();
        System.out.println("Started next: " + (next == null ? "nothing" : next.getComponent().getClassName()));
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views with no id print no name, since getResourceEntryName throws for NO_ID.
        String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
