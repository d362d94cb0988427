/*
 * Lets the user choose a background for one of three proportions (0 portrait, 1 landscape, 2
 * square), either from template images or as one cropped image from storage (bgMode 0 or 1). Every
 * choice lives in static AppSettings fields, which the activity reads on start and writes on each
 * tap. refreshButtons and setupBgPicker then rebuild the screen from those fields. A template
 * choice moves from the scroll picker into the preview and is stored as savedItemIndex on OK or
 * back. A custom image goes through the system chooser, then the uCrop activity with the
 * proportion's aspect ratio, and the cropped file is shown in the picker card.
 */
package my.talteren.audiovis1;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.visual.AppSettings;
import app.bgimage.BgImageAdapter;
import app.bgimage.BgImageItem;
import app.scroll.transform.PivotScaleTransform;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import d.c.d.d.f_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import my.talteren.audiovis1.bgchooser.BgImageView;
import my.talteren.audiovis1.features.FeaturesActivity;

public class BgThemeActivity extends AppCompatActivity
        implements View.OnClickListener, DiscreteScrollView.c_2, DiscreteScrollView.b_2 {

    public BgImageView bgPreview;
    public DiscreteScrollView miniPicker;
    /**
     * Rebuilt by setupBgPicker on each call, so positions here match the picker adapter's
     * positions and savedItemIndex.
     */
    public List<BgImageItem> items;
    public Button okButton;
    public TextView portraitButton;
    public TextView landscapeButton;
    public TextView squareButton;
    public TextView templatesButton;
    public TextView customButton;
    public CardView customImagePickerCard;
    public SimpleDraweeView imageFromStorage;
    public ImageView plusImage;
    public ImageView vipImage;

    // Request codes for the storage permission requests
    public int readPermissionCode = 1;
    public int writePermissionCode = 2;
    public int bothPermissionsCode = 3;


    /**
     * Set on each tap of the picker card and cleared when a permission request is issued, so that
     * tap does not open the chooser.
     */
    public boolean imagePickEnabled = false;

    /**
     * Matched in onActivityResult to tell the chooser's result from the crop result, which uses
     * UCrop.REQUEST_CROP.
     */
    public int pickImageRequest = 1;

    /**
     * Both flags are read again on every onResume, so the badge updates after returning from
     * FeaturesActivity.
     */
    public boolean purchased = false;
    public boolean rewarded = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // setStatusBarColor only takes effect with the translucent flag cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, so the flags change first.
        int statusBarColor = AppSettings.statusBarColor;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(statusBarColor);
        }

        setContentView(R.layout.activity_bg_theme);

        bgPreview = findViewById(R.id.bg_theme_preview);
        miniPicker = findViewById(R.id.mini_bg_theme_picker);

        customImagePickerCard = findViewById(R.id.custom_image_picker_cv);
        customImagePickerCard.setOnClickListener(this);
        // Hidden until refreshButtons finds bgMode 1.
        customImagePickerCard.setVisibility(View.GONE);

        okButton = findViewById(R.id.ok_bg_theme_button);
        okButton.setOnClickListener(this);

        portraitButton = findViewById(R.id.portrait_button_tv);
        portraitButton.setOnClickListener(this);

        landscapeButton = findViewById(R.id.landscape_button_tv);
        landscapeButton.setOnClickListener(this);

        squareButton = findViewById(R.id.square_button_tv);
        squareButton.setOnClickListener(this);

        templatesButton = findViewById(R.id.templates_button_tv);
        templatesButton.setOnClickListener(this);

        customButton = findViewById(R.id.custom_button_tv);
        customButton.setOnClickListener(this);

        plusImage = findViewById(R.id.plus_bg_iv);
        imageFromStorage = findViewById(R.id.image_from_storage_sdv);


        vipImage = findViewById(R.id.custom_bg_vip_iv);
        vipImage.setOnClickListener(this);

        // Runs last because it touches every view found above; it builds the picker for the stored
        // proportion and mode.
        refreshButtons();
    }


    @Override
    public void onResume() {
        super.onResume();

        purchased = f_2.w(this);
        rewarded = f_2.q(this);
        if (vipImage != null) {
            // INVISIBLE rather than GONE keeps the badge's layout space, so the card layout does
            // not shift when it hides.
            vipImage.setVisibility((purchased || rewarded) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.portrait_button_tv:
                // A true result means nothing changed, so the picker is not rebuilt; on false the
                // index was already reset to 0 before the new proportion is stored.
                if (isSameProportion(0))
                    return;
                AppSettings.proportion = 0;
                Log.d("MyLogs", "Continues in portrait proportion ... ");
                setupBgPicker();
                break;
            case R.id.landscape_button_tv:
                if (isSameProportion(1))
                    return;
                AppSettings.proportion = 1;
                Log.d("MyLogs", "Continues in landscape proportion ... ");
                setupBgPicker();
                break;
            case R.id.square_button_tv:
                if (isSameProportion(2))
                    return;
                AppSettings.proportion = 2;
                Log.d("MyLogs", "Continues in square proportion ... ");
                setupBgPicker();
                break;
            case R.id.templates_button_tv:
                if (AppSettings.bgMode == 0) {
                    return;
                }
                Log.d("MyLogs", "Continues in template bg themes ... ");
                AppSettings.bgMode = 0;
                refreshButtons();
                break;
            case R.id.custom_button_tv:
                if (AppSettings.bgMode == 1) {
                    return;
                }
                Log.d("MyLogs", "Continues in storage bg themes ... ");
                AppSettings.bgMode = 1;
                refreshButtons();
                break;
            case R.id.ok_bg_theme_button:
                saveBgItem();
                // The index is saved before finish, so the chosen template survives once the
                // activity closes.
                finish();
                break;
            case R.id.custom_image_picker_cv:
                imagePickEnabled = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // if version >= marshmallow
                    // if all permissions aren't given
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                            checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    // request for all permissions
                    {
                        // The first branch runs only when both permissions are missing; the two
                        // else-if branches each ask for the one that is missing.
                        imagePickEnabled = false;
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, bothPermissionsCode);
                    } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        imagePickEnabled = false;
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                writePermissionCode);
                    } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        imagePickEnabled = false;
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                readPermissionCode);
                    }
                }

                // Below Marshmallow no runtime check runs, so the flag stays true and the chooser
                // opens at once.
                if (imagePickEnabled) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
                    String[] mimeTypes = {"image/jpeg", "image/png"};
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    startActivityForResult(Intent.createChooser(intent, "My Image"), pickImageRequest);
                }

                break;
            case R.id.custom_bg_vip_iv:
                AppSettings.featureIndex = 3;
                startActivity(new Intent(this, FeaturesActivity.class));
                break;

        }
    }

    /**
     * Returns true when the proportion is unchanged, or when bgMode is neither 0 nor 1, so the
     * caller does nothing. On a real change it also clears state tied to the old proportion: the
     * custom image in mode 1, and the template index, since the index may be past the end of the
     * new list.
     */
    public final boolean isSameProportion(int proportion) {
        if (AppSettings.bgMode == 1) {
            if (AppSettings.proportion != proportion) {
                clearCustomImage();
                AppSettings.savedItemIndex = 0;
            } else {
                return true;
            }
        } else if (AppSettings.bgMode == 0) {
            if (AppSettings.proportion != proportion) {
                AppSettings.savedItemIndex = 0;
            } else {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Called from the OK button and from back, so both ways out keep the picker's current
     * position.
     */
    public final void saveBgItem() {
        Log.d("MyLogs", "Saved bg theme item number = " + miniPicker.getCurrentItem());
        AppSettings.savedItemIndex = miniPicker.getCurrentItem();
    }

    /**
     * Resets all three proportion buttons and hides both views first, then turns on only what the
     * current proportion and mode need.
     */
    public final void setupBgPicker() {

        portraitButton.setTextColor(AppSettings.inactiveTextColor);
        landscapeButton.setTextColor(AppSettings.inactiveTextColor);
        squareButton.setTextColor(AppSettings.inactiveTextColor);

        miniPicker.setVisibility(View.GONE);
        bgPreview.setVisibility(View.GONE);

        String proportion;

        // The strings are ConstraintLayout dimension ratios: "W,9:16" sets width from height
        // (height 1600 gives width 900); "H,16:9" and "H,1:1" set height from width.
        switch (AppSettings.proportion) {
            case 0: // portrait
                portraitButton.setTextColor(AppSettings.activeTextColor);
                proportion = "W,9:16";
                break;
            case 1: // landscape
                landscapeButton.setTextColor(AppSettings.activeTextColor);
                proportion = "H,16:9";
                break;
            case 2: // square
                squareButton.setTextColor(AppSettings.activeTextColor);
                proportion = "H,1:1";
                break;
            default:
                proportion = "W,9:16";
                break;
        }

        // Labels are one-based: three portrait images become items labelled "1", "2" and "3".
        items = new ArrayList<>();

        switch (AppSettings.proportion) {
            case 0:
            default:
                for (int i = 0; i < AppSettings.portraitImages.length; i++) {
                    items.add(new BgImageItem(AppSettings.portraitImages[i], "" + (i + 1)));
                }
                break;
            case 1:
                for (int i = 0; i < AppSettings.landscapeImages.length; i++) {
                    items.add(new BgImageItem(AppSettings.landscapeImages[i], "" + (i + 1)));
                }
                break;
            case 2:
                for (int i = 0; i < AppSettings.squareImages.length; i++) {
                    items.add(new BgImageItem(AppSettings.squareImages[i], "" + (i + 1)));
                }
                break;
        }

        // savedItemIndex must be inside the new list, or get throws IndexOutOfBoundsException;
        // isSameProportion resets it to 0 when the proportion changes.
        bgPreview.setBgImage(items.get(AppSettings.savedItemIndex));

        miniPicker.setSlideOnFling(true);
        miniPicker.setAdapter(new BgImageAdapter(items, this));
        miniPicker.J0.add(this);
        miniPicker.I0.add(this);
        Log.d("MyLogs", "Init bg theme item number = " + AppSettings.savedItemIndex);
        miniPicker.scrollToPosition(AppSettings.savedItemIndex);
        miniPicker.setItemTransitionTimeMillis(150);
        PivotScaleTransform transformer = new PivotScaleTransform();
        transformer.minScale = 0.8f;
        transformer.maxMinDiff = 0.19999999f;
        miniPicker.setItemTransformer(transformer);


        // In mode 1 the picker and preview stay GONE; only the card is resized and filled.
        switch (AppSettings.bgMode) {
            case 0: // templates
                miniPicker.setVisibility(View.VISIBLE);
                bgPreview.setVisibility(View.VISIBLE);
                break;
            case 1: // custom image from storage

                // give the picker card the aspect ratio of the chosen proportion
                ConstraintLayout constraintLayout = findViewById(R.id.bg_theme_main_constraint);
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(constraintLayout);
                constraintSet.setDimensionRatio(R.id.custom_image_picker_cv, proportion);
                constraintSet.applyTo(constraintLayout);
                // The set is applied to the layout directly, and requestLayout makes the new ratio
                // take effect now.
                constraintLayout.setConstraintSet(null);
                constraintLayout.requestLayout();

                // The image shows only if its file still exists; otherwise clearCustomImage resets
                // the card to the plus icon and empties the folder.
                boolean imageFound = false;
                if (AppSettings.customImageUri != null) {
                    File file = new File(AppSettings.customImageUri.getPath());
                    if (file.exists()) {
                        imageFound = true;
                    }
                }
                if (imageFound) {
                    showCustomImage();
                } else {
                    clearCustomImage();
                }
                break;
        }

    }

    // return to interface and display the picked image
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser or crop changes nothing; only a uCrop error clears the custom image.
        if (resultCode == RESULT_OK) {
            if (requestCode == pickImageRequest) {
                Uri filePath = data.getData();
                if (filePath != null) {
                    // Exactly one custom image is kept: the earlier one is deleted once the new crop
                    // is written, so a cancelled crop keeps it.
                    File dirs = new File(Environment.getExternalStorageDirectory(), "AbyKabyImgs01");
                    if (!dirs.exists()) {
                        dirs.mkdirs();
                    }
                    // The name comes from the current time in milliseconds, so each crop writes a
                    // new file beside the old one until the crop succeeds.
                    AppSettings.customImageName = System.currentTimeMillis() + ".jpg";
                    AppSettings.customImagePath = new File(Environment.getExternalStorageDirectory(), "AbyKabyImgs01").getAbsolutePath() + "/" + AppSettings.customImageName;
                    Uri destinationUri = Uri.fromFile(new File(AppSettings.customImagePath));
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(UCrop.EXTRA_INPUT_URI, filePath);
                    bundle.putParcelable(UCrop.EXTRA_OUTPUT_URI, destinationUri);
                    // The max sizes cap the cropped output: portrait at most 1080x1920, landscape
                    // 1920x1080, square 1920x1920.
                    switch (AppSettings.proportion) {
                        case 0:
                            bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_X, 9);
                            bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 16);
                            bundle.putInt(UCrop.EXTRA_MAX_SIZE_X, 1080);
                            bundle.putInt(UCrop.EXTRA_MAX_SIZE_Y, 1920);
                            break;
                        case 1:
                            bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_X, 16);
                            bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 9);
                            bundle.putInt(UCrop.EXTRA_MAX_SIZE_X, 1920);
                            bundle.putInt(UCrop.EXTRA_MAX_SIZE_Y, 1080);
                            break;
                        case 2:
                            bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_X, 1);
                            bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 1);
                            bundle.putInt(UCrop.EXTRA_MAX_SIZE_X, 1920);
                            bundle.putInt(UCrop.EXTRA_MAX_SIZE_Y, 1920);
                            break;

                    }
                    intent.setClass(this, UCropActivity.class);
                    intent.putExtras(bundle);
                    // The crop result returns to this method under UCrop.REQUEST_CROP.
                    startActivityForResult(intent, UCrop.REQUEST_CROP);
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                if (AppSettings.customImageUri != null) {
                    new File(AppSettings.customImageUri.getPath()).delete();
                }
                AppSettings.customImageUri = UCrop.getOutput(data);
                showCustomImage();
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            clearCustomImage();
        }
    }


    @Override
    public void onBackPressed() {
        // Saves the index before the default back handling closes the activity.
        saveBgItem();
        super.onBackPressed();
    }

    /**
     * Deletes the current file, resets the card and all three AppSettings fields, then empties the
     * whole image folder, so any earlier crops go too.
     */
    public final void clearCustomImage() {
        if (AppSettings.customImageUri != null) {
            File oldFile = new File(AppSettings.customImageUri.getPath());
            if (oldFile.exists()) {
                oldFile.delete();
            }
        }
        imageFromStorage.setImageURI("");
        imageFromStorage.setVisibility(View.GONE);
        plusImage.setVisibility(View.VISIBLE);

        AppSettings.customImageName = "";
        AppSettings.customImagePath = "";
        AppSettings.customImageUri = null;

        // The folder itself is kept; deleteRecursively removes only files.
        File dirs = new File(Environment.getExternalStorageDirectory(), "AbyKabyImgs01");
        deleteRecursively(dirs);
    }

    /**
     * Expects customImageUri to be non-null; both callers set or check it first.
     */
    public final void showCustomImage() {
        Uri uri = AppSettings.customImageUri;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds only the size is read and no bitmap is allocated; the size is
        // only logged.
        options.inJustDecodeBounds = true;
        File file = new File(uri.getPath());
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        Log.d("MyLogs", "Image Height = "+options.outHeight);
        Log.d("MyLogs", "Image Width = "+options.outWidth);

        plusImage.setVisibility(View.GONE);
        imageFromStorage.setVisibility(View.VISIBLE);
        imageFromStorage.setImageURI(uri);
    }

    /**
     * Deletes files only: for a folder holding a.jpg and sub/b.jpg, both files go while the folder
     * and sub stay.
     */
    public final void deleteRecursively(File file) {
        if (file.isDirectory()) {
            // listFiles gives null for a folder that can't be listed.
            File[] children = file.listFiles();
            for (File child : children != null ? children : new File[0]) {
                deleteRecursively(child);
            }
        } else {
            file.delete();
        }
    }

    /**
     * In mode 0 the custom image is cleared and the card hidden; in mode 1 the card is shown. For
     * any other bgMode both buttons stay inactive and nothing else changes.
     */
    public final void refreshButtons() {
        templatesButton.setTextColor(AppSettings.inactiveTextColor);
        customButton.setTextColor(AppSettings.inactiveTextColor);

        switch (AppSettings.bgMode) {
            case 0:
                // Switching to templates deletes the custom image and its folder contents, so a
                // later switch back starts empty.
                clearCustomImage();
                customImagePickerCard.setVisibility(View.GONE);
                setupBgPicker();
                templatesButton.setTextColor(AppSettings.activeTextColor);
                break;
            case 1:
                setupBgPicker();
                customImagePickerCard.setVisibility(View.VISIBLE);
                customButton.setTextColor(AppSettings.activeTextColor);
                break;
        }
    }



    // current picker item changed
    @Override
    public void a(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        // The preview follows the item now centred in the picker; a null holder leaves it
        // unchanged.
        BgImageAdapter.BgImageViewHolder item = (BgImageAdapter.BgImageViewHolder) viewHolder;
        if (item != null) {
            bgPreview.setBgImage(items.get(adapterPosition));
        }

    }

    public void onItemChangedHook(){

    }

    // picker scroll ended
    @Override
    public void e(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        // The holder goes straight to onHolderClicked, which throws on null.
        BgImageAdapter.BgImageViewHolder item = (BgImageAdapter.BgImageViewHolder) viewHolder;
        onHolderClicked(item);
    }

    public void onScrollHook(){


    }

    // picker scroll started
    @Override
    public void c(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        BgImageAdapter.BgImageViewHolder item = (BgImageAdapter.BgImageViewHolder) viewHolder;
        // Holders are cast but unused; only the empty hook runs, so a subclass can add behaviour
        // there.
        onItemChangedHook();
    }

    // picker is scrolling
    @Override
    public void d(float scrollPosition, int currentPosition, int newPosition, RecyclerView.ViewHolder currentHolder, RecyclerView.ViewHolder newCurrent) {
        BgImageAdapter.BgImageViewHolder oldItem = (BgImageAdapter.BgImageViewHolder) currentHolder;
        BgImageAdapter.BgImageViewHolder newItem = (BgImageAdapter.BgImageViewHolder) newCurrent;
        onScrollHook();
    }

    /**
     * Only checks for null; a non-null holder does nothing here.
     */
    public void onHolderClicked(BgImageAdapter.BgImageViewHolder item) {
        if (item == null) {
            throw new NullPointerException();
        }
    }

}
