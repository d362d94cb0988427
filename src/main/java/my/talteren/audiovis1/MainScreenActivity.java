/*
 * Runs the home screen: it lists saved music clips from a folder on external storage in a
 * three-column gallery and lets the user select clips to share or delete. onCreate wires the
 * views, asks for storage permissions, opens the intro on first launch and counts launches toward
 * the rate dialog. onResume opens a new Google Play Billing connection and, outside selection mode
 * and with both storage permissions granted, deletes .jpg files with no matching clip and rebuilds
 * the gallery. toggleSelection and setSelectionMode share selectionMode, selectedItems and each
 * GalleryItem's selected and selectable flags, and keep the share and delete buttons in step with
 * them.
 */
package my.talteren.audiovis1;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import d.c.d.d.f_2;
import app.toast.Toaster;

import app.visual.AppSettings;
import app.visual.DeleteRecordingsClickListener;
import app.visual.PurchaseSuccessListener;
import app.visual.SubscriptionCheckListener;
import app.gallery.ExtensionFileFilter;
import app.gallery.FileDateComparator;
import app.gallery.FilterHost;
import app.gallery.GalleryAdapter;
import app.gallery.JpgFileFilter;
import app.gallery.GalleryItem;
import app.rate.AppRateDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import my.talteren.audiovis1.appintro.AppIntroActivity;

public class MainScreenActivity extends AppCompatActivity implements View.OnClickListener, GalleryAdapter.GalleryListener, PurchasesUpdatedListener {

    public ConstraintLayout createMusicClipLayout;
    public GalleryAdapter adapter;
    /**
     * Set only in onResume once both storage permissions are granted, so it stays null until then
     * and setSelectionMode returns early while it is null.
     */
    public List<GalleryItem> videoItems;
    public ImageView backgroundSkullImage;
    public ImageView appNameLogo;
    public ImageView exitSelectionImage;
    public ImageView vipLogo;
    public ImageView checkItemsImage;
    public ImageView settingsButton;
    public ImageView shareButton;
    public ImageView deleteButton;
    public ConstraintLayout pendingPurchaseLayout;
    public LinearLayout pendingPurchaseOkLayout;

    /**
     * Each code marks which permission set was asked for, so a permission result can tell a
     * read-only, write-only or combined request apart.
     */
    public int readPermissionRequestCode = 1;
    public int writePermissionRequestCode = 2;
    public int bothPermissionsRequestCode = 3;

    /**
     * Read again on every onResume and in refreshVipStatus; updateVipLogo shows the VIP logo only
     * while this is true.
     */
    public boolean isVip = false;
    public boolean selectionMode = false;
    /**
     * Holds adapter positions into videoItems, not file indexes, so the entries only stay valid
     * while the list keeps its order.
     */
    public List<Integer> selectedItems = new ArrayList<>();

    /**
     * Rebuilt on every onResume with this activity as purchase listener; onPurchasesUpdated relies
     * on it being non-null to acknowledge purchases.
     */
    public BillingClient billingClient = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // -------------- UI begin --------------
        int statusBarColor = getResources().getColor(R.color.ui_common_bg);
        // Window.setStatusBarColor only exists from API 21, so older devices keep the theme's
        // status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Clearing the translucent flag and setting this one are both needed before
            // setStatusBarColor takes effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarColor);
        }

        setContentView(R.layout.activity_main_screen);
        // Called after setContentView; refreshVipStatus calls it again whenever the VIP status
        // changes.
        f_2.K(this);

        // Create music clip button
        createMusicClipLayout = (ConstraintLayout)findViewById(R.id.create_music_clip_cl);
        createMusicClipLayout.setOnClickListener(this);

        // Background skull image
        backgroundSkullImage = (ImageView) findViewById(R.id.bg_skull_iv);

        // App name logo
        appNameLogo = (ImageView)findViewById(R.id.main_logo_app_name_iv);

        // Exit from video items selection
        exitSelectionImage = (ImageView)findViewById(R.id.exit_video_items_selection_iv);
        exitSelectionImage.setOnClickListener(this);

        // Vip logo
        vipLogo = (ImageView)findViewById(R.id.main_logo_vip_iv);

        // Check items "ImageView".
        checkItemsImage = (ImageView)findViewById(R.id.check_items_iv);
        checkItemsImage.setOnClickListener(this);
        checkItemsImage.setVisibility(View.INVISIBLE); // Do not want to show "check items button" while the gallery is empty.

        // Settings button
        settingsButton = (ImageView)findViewById(R.id.button_settings_iv);
        settingsButton.setOnClickListener(this);

        shareButton = (ImageView)findViewById(R.id.button_share_video_items_iv);
        shareButton.setOnClickListener(this);
        deleteButton = (ImageView)findViewById(R.id.button_delete_video_items_iv);
        deleteButton.setOnClickListener(this);

        // Pending purchase layout (hidden by default)
        pendingPurchaseLayout = (ConstraintLayout)findViewById(R.id.pending_purchase_completed_cl);
        pendingPurchaseLayout.setVisibility(View.GONE);

        pendingPurchaseOkLayout = (LinearLayout)findViewById(R.id.pending_purchase_completed_ok_ll);
        pendingPurchaseOkLayout.setOnClickListener(this);

        // -------------- UI end --------------
        // ---------------- Permissions begin ---------------
        // If API >= 23 check permissions and request the missing ones
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the missing permissions are requested, so each request code tells which of the
            // three combinations was asked for.
            Boolean arePermissionsGranted = false;

            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                arePermissionsGranted = true;
            } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, readPermissionRequestCode);
            } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, writePermissionRequestCode);
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, bothPermissionsRequestCode);
            }
        }
        // ---------------- Permissions end ---------------
        // -------------- First launch actions begin --------------
        SharedPreferences prefs1 = getSharedPreferences("SHARED_PREFERENCES_GLOBAL_KEY", MODE_PRIVATE);
        boolean isFirstLaunch = prefs1.getBoolean("IS_FIRST_APP_LAUNCH_KEY", true);

        // The flag is written false before the intro starts, so the intro shows only once even if
        // the user leaves it early; commit writes it synchronously.
        if(isFirstLaunch) {
            SharedPreferences.Editor prefsEditor = getSharedPreferences("SHARED_PREFERENCES_GLOBAL_KEY", MODE_PRIVATE).edit();
            prefsEditor.putBoolean("IS_FIRST_APP_LAUNCH_KEY", false);
            prefsEditor.commit();

            Intent openAppIntroActivity = new Intent(this, AppIntroActivity.class);
            // The intro opens on top of this screen, which still finishes onCreate and later
            // resumes when the intro closes.
            startActivity(openAppIntroActivity);
        }
        // -------------- First launch actions end --------------
        // -------------- Rate the app begin --------------
        SharedPreferences prefs = getSharedPreferences("SubsSharedPref", MODE_PRIVATE);
        boolean isRateDialogNeeded = prefs.getBoolean("IsAppRateDialogNeeded", true);
        // While this flag is true, every launch bumps a counter; on the seventh launch the dialog
        // is shown and the counter goes back to 0. Example: stored count 6 becomes 7, which passes
        // the check, so the dialog shows and 0 is saved.
        if(isRateDialogNeeded) {
            // Rate app request will be shown automatically to the new users.
            isRateDialogNeeded = false;
            int numOfLaunches = prefs.getInt("NumberOfAppLaunches",  0);

            numOfLaunches++;
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putInt("NumberOfAppLaunches",  numOfLaunches);
            prefsEditor.commit();

            if (numOfLaunches >= 7) {
                // Reuses the same variable, so the check below shows the dialog only on the launch
                // that reached the threshold.
                isRateDialogNeeded = true;

                // Reset number of launches to 0 and start counting again.
                prefsEditor.putInt("NumberOfAppLaunches",  0);
                prefsEditor.commit();
            }
        }

        if(isRateDialogNeeded) {
            AppRateDialog appRateDialog = new AppRateDialog(this);
            appRateDialog.show();
        }
        // -------------- Rate the app end --------------
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        int responseCode = billingResult.getResponseCode();
        // A non-OK response or a null list is ignored, so cancelled or failed purchases change
        // nothing here.
        if (responseCode == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase purchase : list) {
                if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    Log.d("MyLogs", "inside PURCHASED event");
                    // Only purchases not yet acknowledged are sent back with their token;
                    // PurchaseSuccessListener gets this activity to act on the result.
                    if (!purchase.isAcknowledged()) {
                        Log.d("MyLogs", "inside ACKNOWLEDGE event");
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams
                                        .newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();
                        PurchaseSuccessListener purchaseSuccessListener = new PurchaseSuccessListener(this);
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, purchaseSuccessListener);
                    }
                }
                else if(purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                    // Nothing to do for a pending purchase here.
                }
            }
        }
    }

    public final void toggleSelection(int videoItemPosition) {
        // Both videoItems and adapter must be set, which happens only after onResume built the
        // gallery; only selectedItems is checked here.
        if(selectedItems == null) {
            return;
        }

        // If video item is already selected - unselect them.
        if(selectedItems.contains(videoItemPosition)) {
            // Boxing the position makes remove drop the matching value; remove(int) would instead
            // drop the entry at that index.
            selectedItems.remove(Integer.valueOf(videoItemPosition));
            videoItems.get(videoItemPosition).selected = false;
        }
        else { // If video item isn't selected now we add it to selected videos
            selectedItems.add(videoItemPosition);
            videoItems.get(videoItemPosition).selected = true;
        }

        adapter.notifyItemChanged(videoItemPosition);

        // Do not need to sharing more than one video at a time.
        if(selectedItems.size() > 0) {
            deleteButton.setVisibility(View.VISIBLE);
            // Share is offered only for exactly one selected clip, while delete stays available
            // for any number above zero.
            if(selectedItems.size() < 2) {
                shareButton.setVisibility(View.VISIBLE);
            }
            else {
                shareButton.setVisibility(View.INVISIBLE);
            }
        }
        else {
            deleteButton.setVisibility(View.INVISIBLE);
            shareButton.setVisibility(View.INVISIBLE);
        }

        // If user deleted the last selection
        if(selectedItems.isEmpty()) {
            // Clearing the last selection leaves selection mode, which restores the normal header
            // buttons.
            setSelectionMode(false);
        }
    }


    public final void setSelectionMode(boolean selectionModeOn) {
        // An unchanged mode returns at once, so repeated calls do not reset item flags or redraw
        // the gallery.
        if(selectionModeOn == selectionMode) { // If we are trying to set selection mode which is already set
            return;
        }

        if(videoItems == null) {
            return;
        }

        selectionMode = selectionModeOn;

        // Empty previously selected videos
        if(selectionModeOn) {
            // The list is cleared only when entering the mode; on leaving, item flags are reset
            // below but selectedItems keeps its entries until the next entry.
            selectedItems.clear();
        }

        // Deselect videos when beginning or ending selecting videos and sync selectionMode of all existed videos items with "this" selectionMode
        for(int i = 0; i < videoItems.size(); i++) {
            videoItems.get(i).selectable = selectionMode;
            videoItems.get(i).selected = false;
        }
        // Every item's flags change, so the whole adapter is redrawn instead of single rows.
        adapter.notifyDataSetChanged();

        if(selectionModeOn) {
            appNameLogo.setVisibility(View.INVISIBLE);
            vipLogo.setVisibility(View.INVISIBLE);
            settingsButton.setVisibility(View.INVISIBLE);
            checkItemsImage.setVisibility(View.INVISIBLE);
            createMusicClipLayout.setVisibility(View.INVISIBLE);
            exitSelectionImage.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.INVISIBLE);
            deleteButton.setVisibility(View.INVISIBLE);
        }
        else {
            // Set certain buttons invisible
            exitSelectionImage.setVisibility(View.INVISIBLE);
            shareButton.setVisibility(View.INVISIBLE);
            deleteButton.setVisibility(View.INVISIBLE);

            // Set certain buttons visible
            appNameLogo.setVisibility(View.VISIBLE);
            settingsButton.setVisibility(View.VISIBLE);
            checkItemsImage.setVisibility(View.VISIBLE);
            createMusicClipLayout.setVisibility(View.VISIBLE);
            // The VIP logo is shown again only when isVip is true, unlike the other header views,
            // which are always restored.
            updateVipLogo();
        }
    }

    @Override
    public void onClick(View v) {
            switch (v.getId()) {
                case R.id.create_music_clip_cl: {
                    Intent intent = new Intent(this, RecordActivity.class);
                    startActivity(intent);
                }
                break;
                case R.id.check_items_iv: {
                    // The same button both enters and leaves selection mode.
                    setSelectionMode(!selectionMode);
                }
                break;
                case R.id.exit_video_items_selection_iv: {
                    setSelectionMode(false);
                }
                break;
                case R.id.button_settings_iv: {
                    Intent intent = new Intent(this, AdvcVidSetActivity.class);
                    startActivity(intent);
                }
                break;
                case R.id.button_share_video_items_iv: {
                    if(selectedItems != null && selectedItems.size() >= 1) {
                        if (selectedItems.size() == 1) {
                            // The stored value is a position, so it indexes videoItems directly to
                            // find the clip file.
                            int videoItemUniqueIndexToLookFor = selectedItems.get(0);
                            String pathToSelectedAudioItem = videoItems.get(videoItemUniqueIndexToLookFor).sourcePath;

                            // The path is read before leaving selection mode, since that redraws
                            // the gallery and clears the item flags.
                            setSelectionMode(false);

                            Log.d("MyLogs", "Trying to start chooser!!!");

                            File videoFileToShare = new File(pathToSelectedAudioItem);
                            // The authority is the package name plus ".provider", so it must match
                            // the provider declared for this app; the resulting content URI is
                            // what the receiving app reads.
                            Uri videoFileUri = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".provider", videoFileToShare);

                            ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(this)
                                    .setStream(videoFileUri)
                                    // Clips are saved as .mp4 or .webm.
                                    .setType(pathToSelectedAudioItem.endsWith(".webm") ? "video/webm" : "video/mp4")
                                    .setChooserTitle(getString(R.string.share_music_video));

                            Intent openChooserIntent = builder.createChooserIntent();

                            // Start chooser
                            startActivity(openChooserIntent);
                        } else {
                            // Do not want to share multiple files (this is the limitation of this mechanism) :
                            Toaster.makeToast(this, getString(R.string.multiple_videos_selected_cannot_be_shared), Toast.LENGTH_SHORT, true).show();
                        }
                    }
                }
                break;
                case R.id.pending_purchase_completed_ok_ll: {
                    pendingPurchaseLayout.setVisibility(View.GONE);
                }
                break;
                case R.id.button_delete_video_items_iv: {
                    if(selectedItems != null && selectedItems.size() >= 1) {
                        // Deletion happens only if the user confirms;
                        // DeleteRecordingsClickListener gets this activity so it can act on
                        // selectedItems.
                        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogDeleteCustom));
                        builder.setTitle(getString(R.string.delete_videos))
                                .setMessage(getString(R.string.delete_selected_videos_question))
                                .setPositiveButton(android.R.string.yes, new DeleteRecordingsClickListener(this))
                                .setNegativeButton(android.R.string.no, null)
                                .setIcon(android.R.drawable.ic_dialog_alert).show();
                    }
                }
                break;
            }
    }

    @Override
    public void onResume() {
        super.onResume();

        /// --------------------------- Google play billing begin ---------------------------
        this.isVip = f_2.w(this);
        // Establish connection to billing client.
        // Check subscription status.
        // Update subscription status and UI.
        billingClient = BillingClient
                .newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        // SubscriptionCheckListener gets this activity and runs once the billing connection is set
        // up; the static helpers below let it refresh VIP state and the logo.
        billingClient.startConnection
                (
                        new SubscriptionCheckListener(this)
                );
        /// --------------------------- Google play end billing ---------------------------

        if(!selectionMode) {
            updateVipLogo();
            Log.d("MyLogs", "Permission is not granted. NOT SET UP ADAPTER");

            // Verify permissons
            Boolean arePermissionsGranted = true;
            // Below API 23 storage permissions are granted at install time, so the flag stays true
            // there.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                arePermissionsGranted = false;

                if(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        &&
                        checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    arePermissionsGranted = true;
                }
            }

            if(!arePermissionsGranted) {
                checkItemsImage.setVisibility(View.INVISIBLE);
            }
            else {
                Log.d("MyLogs", "Permission is granted. SET UP ADAPTER");
                RecyclerView videoItemsGalleryRecyclerView = (RecyclerView)findViewById(R.id.main_screen_gallery_rv);
                videoItemsGalleryRecyclerView.setHasFixedSize(true);

                // Shows the gallery as a grid of three columns.
                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
                videoItemsGalleryRecyclerView.setLayoutManager(layoutManager);

                FilterHost filterHost = new FilterHost();

                // === Delete leftover files that have no music clip ===
                String oldVideosLocation = Environment.getExternalStorageDirectory() + "/" + AppSettings.MUSIC_CLIPS_FOLDER;
                File oldVideosDir = new File(oldVideosLocation);
                // For each .jpg in the clips folder, every extension in MUSIC_CLIP_EXTENSIONS is
                // tried on the same base name; if none of those files exists, the .jpg is deleted.
                // Example: with ".mp4" in that list, "a.jpg" is kept while "a.mp4" exists.
                if (oldVideosDir.exists()) {
                    JpgFileFilter outputVideoFilenameFilter = new JpgFileFilter(filterHost);
                    File[] previousOldVideosList = oldVideosDir.listFiles(outputVideoFilenameFilter);

                    if (previousOldVideosList != null) {
                        for (int i = 0; i < previousOldVideosList.length; i++) {
                            String oldVidPath = previousOldVideosList[i].getAbsolutePath();

                            // Check if there is a music clip with the same name
                            boolean deleteOldVid = true;
                            for (String bmsMusicClipFileExt : AppSettings.MUSIC_CLIP_EXTENSIONS) { // For all possible extensions of bound music clips
                                if(new File(oldVidPath.substring(0, oldVidPath.lastIndexOf('.')) + bmsMusicClipFileExt).exists()) {
                                    deleteOldVid = false;
                                    break;
                                }
                            }
                            if (deleteOldVid) {
                                File videoToDelete = new File(oldVidPath);
                                if (videoToDelete.exists()) {
                                    videoToDelete.delete();
                                }
                            }
                        }
                    }
                }


                // === Init video items array ===
                ArrayList<GalleryItem> initialVideoItemsList = new ArrayList<>();

                String videosLocation = Environment.getExternalStorageDirectory() + "/" + AppSettings.MUSIC_CLIPS_FOLDER;
                File outputDir = new File(videosLocation);
                if (outputDir.exists()) {
                    ExtensionFileFilter videoFileFilter = new ExtensionFileFilter(filterHost);
                    File[] directoryListing = outputDir.listFiles(videoFileFilter);

                    if (directoryListing != null) {
                        // Sorted with FileDateComparator before the items are built, so gallery
                        // positions follow that order.
                        Arrays.sort(directoryListing, new FileDateComparator(filterHost));

                        for (int i = 0; i < directoryListing.length; i++) {
                            String vPath = directoryListing[i].getAbsolutePath();
                            String vName = directoryListing[i].getName();
                            vName = vName.substring(0, vName.lastIndexOf('.'));

                            // The thumbnail path is the clip path with its extension swapped for
                            // .jpg. Example: ".../clip1.mp4" gives name "clip1" and picture
                            // ".../clip1.jpg", the same files the cleanup above keeps.
                            String picPath = vPath.substring(0, vPath.lastIndexOf('.')) + ".jpg";

                            GalleryItem vi = new GalleryItem(vPath, vName, picPath, false, false);
                            initialVideoItemsList.add(vi);
                        }
                    }

                }


                // A fresh list and adapter replace any earlier ones, so positions from an old
                // selection do not carry over.
                this.videoItems = initialVideoItemsList;

                Log.d("MyLogs", "finalVideoItemsList size = " + this.videoItems.size());


                adapter = new GalleryAdapter(this, this.videoItems, this);
                videoItemsGalleryRecyclerView.setAdapter(adapter);

                if(this.videoItems != null) {
                    // The background image shows only when the gallery is empty, and the select
                    // button only when it is not.
                    backgroundSkullImage.setVisibility(this.videoItems.size() > 0 ? View.INVISIBLE : View.VISIBLE);
                }
                if(this.videoItems != null) {
                    checkItemsImage.setVisibility(this.videoItems.size() > 0 ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }
    }

    /**
     * After a deletion: leaves selection mode, then shows the empty-gallery background or the
     * check button.
     */
    public final void showRecordings(boolean hasRecordings) {
        setSelectionMode(false);
        // hasRecordings decides both views together, matching the rules onResume uses for an empty
        // or filled gallery.
        backgroundSkullImage.setVisibility(hasRecordings ? View.INVISIBLE : View.VISIBLE);
        checkItemsImage.setVisibility(hasRecordings ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Lets a caller holding only the activity reference trigger refreshVipStatus.
     */
    public static void refreshVipStatusOf(MainScreenActivity activity) {
        activity.refreshVipStatus();
    }

    public static void updateVipLogoOf(MainScreenActivity activity) {
        activity.updateVipLogo();
    }

    public final void updateVipLogo() {
        vipLogo.setVisibility(isVip ? View.VISIBLE : View.INVISIBLE);
    }

    public final void refreshVipStatus() {
        boolean prevIsVip = isVip;
        isVip = f_2.w(this);

        // The extra call runs only when the VIP status has changed; the logo below is updated
        // either way.
        if(isVip != prevIsVip) {
            f_2.K(this); // Re-init settings to use proper list of available values.
        }
        updateVipLogo();
    }
}
