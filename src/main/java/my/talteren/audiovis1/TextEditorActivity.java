/*
 * Edits one of three text overlays, chosen by the "text_item" extra (0, 1 or 2). It copies the
 * overlay's text, font style, colors and background flag from AppSettings into fields, lets the
 * controls change those fields, and writes them back on OK or back press. Each control handler
 * changes a field and then rebuilds previewBitmap through renderPreview, either directly or
 * through updateStyleButtons or updateBgVisibility. The preview bitmap reference is saved into
 * AppSettings along with the values, so other screens can show it. Item 2 also carries
 * bottomSignState: while it is 1, a fixed drawable replaces the text preview, and switching to 0
 * depends on two flags refreshed in onResume.
 */
package my.talteren.audiovis1;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.iambedant.text.OutlineTextView;

import d.c.d.d.f_2;
import d.d.a.c_2;

import app.visual.TextWatcherAdapter;
import app.visual.TextColorCancelListener;
import app.visual.TextColorOkListener;
import app.visual.TextColorChangeListener;
import app.visual.BgColorCancelListener;
import app.visual.BgColorOkListener;
import app.visual.BgColorChangeListener;
import app.visual.AppSettings;

import my.talteren.audiovis1.features.FeaturesActivity;

public class TextEditorActivity extends AppCompatActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Which overlay is edited: 0, 1 or 2 from the intent. Any other value keeps the defaults below
     * and matches no case in saveSettings, so nothing is saved for it.
     */
    public int textItem = 0;
    public TextView titleView;
    public ImageView normalStyleButton, boldStyleButton, italicStyleButton, boldItalicStyleButton;
    public OutlineTextView textColorView, bgColorView;
    public Button okButton;
    public CheckBox bgCheckBox;
    public CheckBox appLogoCheckBox;

    public ConstraintLayout appLogoLayout;
    public ConstraintLayout controlsLayout;

    public Context context;

    public EditText editText;

    /**
     * Cap applied to editText through a LengthFilter: 32 for item 0, 16 for items 1 and 2.
     */
    public int maxLength = 32;
    public String hint = "";

    /**
     * Working copies of the overlay's settings. They hold these defaults until onCreate loads
     * them, and only saveSettings copies them back. fontStyle is 0 normal, 1 bold, 2 italic or 3
     * bold italic; hasBackground is 0 or 1.
     */
    public String text = "";
    public int fontStyle = 0;
    public int textColor = 0;
    public int hasBackground = 0;
    public int bgColor = 0;
    /**
     * Paint text size in pixels used by renderPreview; no control here changes it.
     */
    public int textSize = 48;
    public ImageView previewImage;
    /**
     * Bitmap currently shown in previewImage, or null when the preview is empty or shows the logo.
     * renderPreview recycles the old one before it makes a new one.
     */
    public Bitmap previewBitmap = null;

    // 0: custom text, 1: app logo
    public int bottomSignState = 1;

    /**
     * Filled in onResume from f_2.w and f_2.q. handleLogoClick lets bottomSignState go from 1 to 0
     * only when one of them is true.
     */
    public boolean premiumUnlocked = false;
    public boolean rewardUnlocked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int colorPrimaryDark = AppSettings.statusBarColor;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(colorPrimaryDark);
        }

        setContentView(R.layout.activity_text_editor);

        Intent intent = getIntent();
        textItem = intent.getIntExtra("text_item", 0);
        // Only item 2 loads bottomSignState, so items 0 and 1 keep the default 1, which
        // renderPreview and updateControls ignore for them.
        switch (textItem) {
            case 0:
                maxLength = 32;
                hint = getString(R.string.audio_name);
                text = AppSettings.audioNameText;
                fontStyle = AppSettings.audioNameFontStyle;
                textColor = AppSettings.audioNameColor;
                hasBackground = AppSettings.audioNameHasBackground;
                bgColor = AppSettings.audioNameBgColor;
                break;
            case 1:
                maxLength = 16;
                hint = getString(R.string.first_text);
                text = AppSettings.firstText;
                fontStyle = AppSettings.firstTextFontStyle;
                textColor = AppSettings.firstTextColor;
                hasBackground = AppSettings.firstTextHasBackground;
                bgColor = AppSettings.firstTextBgColor;
                break;
            case 2:
                maxLength = 16;
                hint = getString(R.string.second_text);
                text = AppSettings.secondText;
                fontStyle = AppSettings.secondTextFontStyle;
                textColor = AppSettings.secondTextColor;
                hasBackground = AppSettings.secondTextHasBackground;
                bgColor = AppSettings.secondTextBgColor;
                bottomSignState = AppSettings.bottomSignState;
                break;
        }

        context = this;

        ViewGroup mainView = findViewById(R.id.text_editor_main_constraint);
        // getLayoutTransition returns null unless the layout has transitions enabled (for example
        // via animateLayoutChanges), so both containers need that for these calls. CHANGING
        // animates size changes when controls are shown or hidden.
        LayoutTransition layoutTransition = mainView.getLayoutTransition();
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);

        controlsLayout = findViewById(R.id.text_controls_constraint);
        ViewGroup mainControlsView = findViewById(R.id.text_controls_constraint);
        LayoutTransition layoutControlsTransition = mainControlsView.getLayoutTransition();
        layoutControlsTransition.enableTransitionType(LayoutTransition.CHANGING);

        okButton = findViewById(R.id.ok_text_editor_button);
        okButton.setOnClickListener(this);

        titleView = findViewById(R.id.text_editor_title);
        titleView.setText(hint);
        previewImage = findViewById(R.id.text_preview_iv);

        editText = findViewById(R.id.edit_text);
        editText.setHint(hint);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // Registered after the length filter; the adapter is handed this activity.
        editText.addTextChangedListener(new TextWatcherAdapter(this));

        normalStyleButton = findViewById(R.id.text_style_normal_iv);
        boldStyleButton = findViewById(R.id.text_style_bold_iv);
        italicStyleButton = findViewById(R.id.text_style_italic_iv);
        boldItalicStyleButton = findViewById(R.id.text_style_bold_italic_iv);
        normalStyleButton.setOnClickListener(this);
        boldStyleButton.setOnClickListener(this);
        italicStyleButton.setOnClickListener(this);
        boldItalicStyleButton.setOnClickListener(this);

        bgCheckBox = findViewById(R.id.text_bg_cb);
        bgCheckBox.setOnCheckedChangeListener(this);

        textColorView = findViewById(R.id.text_color_otv);
        bgColorView = findViewById(R.id.text_bg_color_otv);

        textColorView.setOnClickListener(this);
        bgColorView.setOnClickListener(this);

        appLogoLayout = findViewById(R.id.app_logo_check_cl);
        appLogoCheckBox = findViewById(R.id.app_logo_cb);
        appLogoCheckBox.setOnClickListener(this);

        // Syncs the views with the loaded fields. setText runs after the watcher is attached, so
        // the watcher also sees the loaded text.
        editText.setText(text);
        updateStyleButtons();
        textColorView.setTextColor(textColor);
        bgColorView.setTextColor(bgColor);
        // The listener is already registered, so setChecked(true) triggers onCheckedChanged and
        // through it updateBgVisibility; setChecked(false) on an unchecked box triggers nothing.
        // Values other than 0 and 1 leave the box unchecked, and updateBgVisibility below then
        // resets hasBackground to 0.
        switch (hasBackground) {
            case 0:
                bgCheckBox.setChecked(false);
                break;
            case 1:
                bgCheckBox.setChecked(true);
                break;
        }
        updateBgVisibility();
        // Final render once every field is set; updateStyleButtons and updateBgVisibility above
        // have already rendered along the way.
        renderPreview();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read on each resume, so coming back from FeaturesActivity picks up new values before the
        // next logo click. updateControls then syncs the logo checkbox and the controls'
        // visibility with bottomSignState.
        premiumUnlocked = f_2.w(this);
        rewardUnlocked = f_2.q(this);
        updateControls();
    }

    /**
     * Rebuilds the preview from the fields: the logo drawable for item 2 in state 1, nothing for
     * empty text, and otherwise a bitmap sized tightly around the text.
     */
    public final void renderPreview() {
        // Freed first, so each call holds at most one preview bitmap. Every path below leaves
        // previewBitmap null or sets it to a new bitmap.
        if(previewBitmap!=null) {
            previewBitmap.recycle();
            previewBitmap=null;
        }

        if (textItem == 2) {
            if( bottomSignState ==1) {
                previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                previewImage.setImageResource(R.drawable.video_bottom_sign);
                return;
            }
        }

        // Returning here also avoids calling createBitmap with a zero width, which throws.
        if(text.isEmpty()) {
            previewImage.setImageBitmap(null);
            return;
        }

        String text = this.text;
        int textSize = this.textSize;
        int fontStyle = this.fontStyle;
        int textColor = this.textColor;
        int hasBackground = this.hasBackground;
        int bgColor = this.bgColor;

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // A fontStyle outside 0 to 3 keeps the paint's default typeface.
        switch (fontStyle) {
            case 0:
                textPaint.setTypeface(Typeface.create("Arial", Typeface.NORMAL));
                break;
            case 1:
                textPaint.setTypeface(Typeface.create("Arial", Typeface.BOLD));
                break;
            case 2:
                textPaint.setTypeface(Typeface.create("Arial", Typeface.ITALIC));
                break;
            case 3:
                textPaint.setTypeface(Typeface.create("Arial", Typeface.BOLD_ITALIC));
                break;
        }
        textPaint.setTextSize(textSize);

        // ascent() is negative, so its negation is the distance from the top of the bitmap down to
        // the baseline. With ascent -44.5, descent 11.7 and a measured width of 120.4, width is
        // (int)120.9 = 120 and height is (int)(44.5 + 11.7 + 0.5) = 56; adding 0.5 rounds to the
        // nearest pixel.
        float textOffset = -textPaint.ascent();
        int width = (int) (textPaint.measureText(text) + 0.5f);

        int height = (int) (textOffset + textPaint.descent() + 0.5f);
        Log.d("MyLogs", "Width = " + width + " height = " + height);
        // An ARGB_8888 bitmap starts fully transparent, so without the background fill only the
        // glyphs are opaque.
        Bitmap previewBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(previewBitmap);
        // drawPaint fills the whole bitmap, so the background box matches the text bounds exactly.
        if (hasBackground == 1) {
            Paint bgPaint = new Paint();
            bgPaint.setColor(bgColor);
            bgPaint.setStyle(Paint.Style.FILL);
            canvas.drawPaint(bgPaint);
        }
        // With left alignment, x 0 and y at the baseline offset, the top-left of the text sits at
        // the bitmap's corner.
        canvas.drawText(text, 0, textOffset, textPaint);

        this.previewBitmap = previewBitmap;
        if (this.previewBitmap != null) {
            // CENTER shows the bitmap at its own pixel size without scaling, unlike the FIT_CENTER
            // used for the logo.
            previewImage.setScaleType(ImageView.ScaleType.CENTER);

            previewImage.setImageBitmap(this.previewBitmap);
        }
    }

    /**
     * Only item 2 shows the logo checkbox, and in state 1 the text controls are hidden because the
     * logo replaces the text. A state other than 0 or 1 leaves both views and the box as they
     * were.
     */
    public final void updateControls() {
        if (textItem == 2) {
            appLogoLayout.setVisibility(View.VISIBLE);
            switch (bottomSignState) {
                case 0:
                    controlsLayout.setVisibility(View.VISIBLE);
                    appLogoCheckBox.setChecked(false);
                    break;
                case 1:
                    controlsLayout.setVisibility(View.GONE);

                    appLogoCheckBox.setChecked(true);
                    break;
            }
        } else {
            appLogoLayout.setVisibility(View.GONE);
            controlsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Derives hasBackground from the checkbox rather than the reverse, so the box decides this
     * field.
     */
    public final void updateBgVisibility() {
        if (bgCheckBox.isChecked()) {
            bgColorView.setVisibility(View.VISIBLE);
            hasBackground = 1;
        }
        else {
            bgColorView.setVisibility(View.GONE);
            hasBackground = 0;
        }
        renderPreview();
    }

    /**
     * Resets all four buttons to grey, then marks the one matching fontStyle blue. A fontStyle
     * outside 0 to 3 leaves all four grey.
     */
    public final void updateStyleButtons() {
        normalStyleButton.setBackgroundResource(R.drawable.editor_btn_bg_grey);
        boldStyleButton.setBackgroundResource(R.drawable.editor_btn_bg_grey);
        italicStyleButton.setBackgroundResource(R.drawable.editor_btn_bg_grey);
        boldItalicStyleButton.setBackgroundResource(R.drawable.editor_btn_bg_grey);


        switch (fontStyle) {
            case 0:
                normalStyleButton.setBackgroundResource(R.drawable.editor_btn_bg_blue);
                break;
            case 1:
                boldStyleButton.setBackgroundResource(R.drawable.editor_btn_bg_blue);
                break;
            case 2:
                italicStyleButton.setBackgroundResource(R.drawable.editor_btn_bg_blue);
                break;
            case 3:
                boldItalicStyleButton.setBackgroundResource(R.drawable.editor_btn_bg_blue);
                break;
        }

        renderPreview();
    }

    /**
     * Writes only the slot for textItem. The bitmap is stored by reference, so AppSettings holds
     * the same object this activity drew; both callers finish the activity right after saving.
     */
    public final void saveSettings() {
        switch (textItem) {
            case 0:
                AppSettings.audioNameText = text;
                AppSettings.audioNameFontStyle = fontStyle;
                AppSettings.audioNameColor = textColor;
                AppSettings.audioNameHasBackground = hasBackground;
                AppSettings.audioNameBgColor = bgColor;
                AppSettings.audioNameBitmap = previewBitmap;
                break;
            case 1:
                AppSettings.firstText = text;
                AppSettings.firstTextFontStyle = fontStyle;
                AppSettings.firstTextColor = textColor;
                AppSettings.firstTextHasBackground = hasBackground;
                AppSettings.firstTextBgColor = bgColor;
                AppSettings.firstTextBitmap = previewBitmap;
                break;
            case 2:
                AppSettings.secondText = text;
                AppSettings.secondTextFontStyle = fontStyle;
                AppSettings.secondTextColor = textColor;
                AppSettings.secondTextHasBackground = hasBackground;
                AppSettings.secondTextBgColor = bgColor;
                // Only item 2 stores bottomSignState. In state 1 renderPreview leaves
                // previewBitmap null, so secondTextBitmap is stored as null.
                AppSettings.bottomSignState = bottomSignState;
                AppSettings.secondTextBitmap = previewBitmap;
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Saved before super, which finishes the activity, so going back keeps the edits just as
        // OK does.
        saveSettings();
        super.onBackPressed();
    }

    /**
     * Toggles bottomSignState. Going from 0 to 1 is always allowed; going from 1 to 0 needs
     * premiumUnlocked or rewardUnlocked. Otherwise FeaturesActivity opens and the state stays 1,
     * so the following updateControls re-checks the box.
     */
    public final void handleLogoClick() {
        switch (bottomSignState) {
            case 0:
                bottomSignState = 1;
                break;
            case 1:
                if (!premiumUnlocked && !rewardUnlocked) {
                    Intent intent = new Intent(this, FeaturesActivity.class);
                    // Set before startActivity so that FeaturesActivity can read featureIndex.
                    AppSettings.featureIndex = 0;
                    startActivity(intent);
                } else {
                    bottomSignState = 0;
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Each branch that changes a field re-renders through the method it calls.
        switch (view.getId()) {
            case R.id.ok_text_editor_button:
                saveSettings();
                finish();
                break;
            case R.id.text_style_normal_iv:
                fontStyle = 0;
                updateStyleButtons();
                break;
            case R.id.text_style_bold_iv:
                fontStyle = 1;
                updateStyleButtons();
                break;
            case R.id.text_style_italic_iv:
                fontStyle = 2;
                updateStyleButtons();
                break;
            case R.id.text_style_bold_italic_iv:
                fontStyle = 3;
                updateStyleButtons();
                break;
            case R.id.text_color_otv:
                // Builds a b_2 dialog titled with the text color label and started from textColor.
                // The change, OK and cancel listeners each get this activity and are attached
                // before show.
                d.d.a.k.b_2 dialog = new d.d.a.k.b_2(context);
                dialog.h(getString(R.string.text_color));
                dialog.e(textColor);
                dialog.i(c_2.b_2.FLOWER);
                dialog.c.setDensity(12);
                dialog.c.t.add(new TextColorChangeListener(this));
                dialog.g(getString(R.string.ok), new TextColorOkListener(this));
                dialog.f(getString(R.string.cancel), new TextColorCancelListener(this));
                dialog.a().show();
                break;
            case R.id.text_bg_color_otv:
                // Same setup as the text color branch, but started from bgColor and using the
                // background listeners.
                d.d.a.k.b_2 dialog2 = new d.d.a.k.b_2(context);
                dialog2.h(getString(R.string.text_bg_color));
                dialog2.e(bgColor);
                dialog2.i(c_2.b_2.FLOWER);
                dialog2.c.setDensity(12);
                dialog2.c.t.add(new BgColorChangeListener(this));
                dialog2.g(getString(R.string.ok), new BgColorOkListener(this));
                dialog2.f(getString(R.string.cancel), new BgColorCancelListener(this));
                dialog2.a().show();
                break;
            case R.id.app_logo_cb:
                // The click has already toggled the box visually. handleLogoClick settles the real
                // state, updateControls resets the box to match, and the preview is then redrawn.
                handleLogoClick();
                updateControls();
                renderPreview();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.text_bg_cb:
                // Runs for both checking and unchecking; updateBgVisibility reads the box's new
                // state itself instead of using b.
                updateBgVisibility();
                break;
            case R.id.app_logo_cb:
                handleLogoClick();
                updateControls();
                renderPreview();
                break;
        }
    }
}
