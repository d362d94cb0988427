/*
 * A settings screen for an equalizer with three modes: band (0), graphic (1) and smart (2). Each
 * mode has a button, a main panel and a horizontal card slider of theme images. Click and checkbox
 * handlers write choices straight into static AppSettings fields, then redraw only the highlights
 * they affect. updateUi rebuilds the whole screen from AppSettings for the mode in
 * AppSettings.eqMode. Slider positions are copied back to AppSettings by saveSelection, only when
 * leaving through the OK button or the back key.
 */
package my.talteren.audiovis1;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.iambedant.text.OutlineTextView;
import com.shawnlin.numberpicker.NumberPicker;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import d.c.d.d.f_2;
import d.d.a.c_2;

import app.scroll.transform.PivotScaleTransform;
import app.ui.cards.CardAdapter;
import app.ui.cards.CardItem;

import app.util.AppHelpers;
import app.visual.AppSettings;
import app.visual.BandSizeListener;
import app.visual.EqColorPickListener;
import app.visual.EqBgColorPickListener;
import app.visual.EqNumberPickerListener;
import app.visual.EqSizeSeekListener;
import app.visual.EqBgColorCancelListener;
import app.visual.EqColorCancelListener;
import app.visual.EqColorChangeListener;
import app.visual.EqBgColorChangeListener;
import app.visual.GraphicSizeListener;

import java.util.Arrays;
import java.util.List;

import my.talteren.audiovis1.features.FeaturesActivity;

/**
 * The activity is its own click listener, its own checkbox listener, and the implementer of the
 * two nested DiscreteScrollView interfaces through the methods a, c, d and e near the end. This
 * lets one instance be registered on every view and all three sliders.
 */
public class EqThemeActivity
        extends AppCompatActivity
        implements View.OnClickListener, DiscreteScrollView.c_2,
        DiscreteScrollView.b_2, CompoundButton.OnCheckedChangeListener {
    /**
     * Holds this activity once onCreate assigns it after the slider setup. onClick passes it to
     * the colour dialogs, so it is null before that assignment.
     */
    public Context context;

    public NestedScrollView scrollContainer;
    public ConstraintLayout constraintContainer;
    public ConstraintLayout bandEqMainPanel;
    public ConstraintLayout eqTypeBandPanel;
    public ConstraintLayout eqSizeBandPanel;
    public ConstraintLayout eqColorBandPanel;
    public ConstraintLayout graphicEqMainPanel;
    public ConstraintLayout eqTypeGraphicPanel;
    public ConstraintLayout eqSizeGraphicPanel;
    public ConstraintLayout eqRotationGraphicPanel;
    public TextView bandButton;
    public TextView graphicButton;
    public TextView smartButton;
    public LinearLayout spinTimeLayout;
    public TextView basicDataText;
    public TextView bassDataText;
    public TextView middleDataText;
    public TextView trebleDataText;
    public Button okButton;
    public CheckBox backgroundCheckBox;
    public CheckBox rainbowModeCheckBox;

    /**
     * Built with Arrays.asList, so these lists have a fixed size: adding or removing items throws
     * UnsupportedOperationException. Their sizes bound the valid stored theme index for each
     * slider.
     */
    public List<CardItem> bandThemes;
    public List<CardItem> graphicThemes;

    public DiscreteScrollView bandSlider;
    public DiscreteScrollView graphicSlider;

    public ImageView typeUpIcon;
    public ImageView typeMiddleIcon;
    public ImageView typeBottomIcon;
    public ImageView rotationLeftIcon;
    public ImageView rotationNoneIcon;
    public ImageView rotationRightIcon;
    public NumberPicker spinTimePicker;

    public OutlineTextView eqColorText;
    public OutlineTextView eqBgColorText;

    public SeekBar eqSizeBandSeekBar;
    public SeekBar eqSizeGraphicSeekBar;
    public SeekBar eqSizeSmartSeekBar;

    public ConstraintLayout smartEqMainPanel;
    public List<CardItem> smartThemes;
    public DiscreteScrollView smartSlider;

    public ImageView graphicVipIcon;
    public ImageView smartVipIcon;
    /**
     * Both start false and are recomputed on every onResume. Returning from FeaturesActivity
     * therefore re-evaluates the VIP icon visibility.
     */
    public boolean isPurchased = false;
    public boolean isSubscribed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The colour is read before any view exists because it is used only for the status bar.
        int color = getResources().getColor(R.color.ui_common_bg);
        // setStatusBarColor exists only from API 21. It takes effect only while
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and the translucent-status flag is cleared,
        // which is why both flags change first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
        setContentView(R.layout.activity_eq_theme);

        // Seven band themes, so AppSettings.eqBandThemeIndex is meaningful from 0 to 6.
        bandThemes = Arrays.asList(
                new CardItem(R.drawable.eq_theme1),
                new CardItem(R.drawable.eq_theme2),
                new CardItem(R.drawable.eq_theme3),
                new CardItem(R.drawable.eq_theme4),
                new CardItem(R.drawable.eq_theme5),
                new CardItem(R.drawable.eq_theme6),
                new CardItem(R.drawable.eq_theme7)

        );

        bandSlider = findViewById(R.id.eq_theme_slider);
        bandSlider.setSlideOnFling(true);
        bandSlider.setAdapter(new CardAdapter(bandThemes, this));
        bandSlider.J0.add(this);
        bandSlider.I0.add(this);
        // define from which item will be selected after start
        bandSlider.scrollToPosition(AppSettings.eqBandThemeIndex);

        bandSlider.setItemTransitionTimeMillis(150);
        // A separate transformer is used for each slider, with the same settings on all three.
        // maxMinDiff is set to 1 − minScale, that is 0.2.
        PivotScaleTransform bandTransformer = new PivotScaleTransform();
        bandTransformer.minScale = 0.8f;
        bandTransformer.maxMinDiff = 1.0f - 0.8f;
        bandSlider.setItemTransformer(bandTransformer);

        // Six graphic themes, giving indices 0 to 5 for AppSettings.eqGraphicThemeIndex.
        graphicThemes = Arrays.asList(
                new CardItem(R.drawable.geq_theme1),
                new CardItem(R.drawable.geq_theme2),
                new CardItem(R.drawable.geq_theme3),
                new CardItem(R.drawable.geq_theme4),
                new CardItem(R.drawable.geq_theme5),
                new CardItem(R.drawable.geq_theme6)
        );

        graphicSlider = findViewById(R.id.graphic_eq_theme_slider);
        graphicSlider.setSlideOnFling(true);
        graphicSlider.setAdapter(new CardAdapter(graphicThemes, this));
        graphicSlider.J0.add(this);
        graphicSlider.I0.add(this);
        // define from which item will be selected after start
        graphicSlider.scrollToPosition(AppSettings.eqGraphicThemeIndex);

        graphicSlider.setItemTransitionTimeMillis(150);
        PivotScaleTransform graphicTransformer = new PivotScaleTransform();
        graphicTransformer.minScale = 0.8f;
        graphicTransformer.maxMinDiff = 1.0f - 0.8f;
        graphicSlider.setItemTransformer(graphicTransformer);

        // Eleven smart themes, giving indices 0 to 10 for AppSettings.eqSmartThemeIndex.
        smartThemes = Arrays.asList(
                new CardItem(R.drawable.smart_eq_theme1),
                new CardItem(R.drawable.smart_eq_theme2),
                new CardItem(R.drawable.smart_eq_theme3),
                new CardItem(R.drawable.smart_eq_theme4),
                new CardItem(R.drawable.smart_eq_theme5),
                new CardItem(R.drawable.smart_eq_theme6),
                new CardItem(R.drawable.smart_eq_theme7),
                new CardItem(R.drawable.smart_eq_theme8),
                new CardItem(R.drawable.smart_eq_theme9),
                new CardItem(R.drawable.smart_eq_theme10),
                new CardItem(R.drawable.smart_eq_theme11)
        );

        smartSlider = findViewById(R.id.smart_eq_theme_slider);
        smartSlider.setSlideOnFling(true);
        smartSlider.setAdapter(new CardAdapter(smartThemes, this));
        smartSlider.J0.add(this);
        smartSlider.I0.add(this);
        // define from which item will be selected after start
        smartSlider.scrollToPosition(AppSettings.eqSmartThemeIndex);

        smartSlider.setItemTransitionTimeMillis(150);
        PivotScaleTransform smartTransformer = new PivotScaleTransform();
        smartTransformer.minScale = 0.8f;
        smartTransformer.maxMinDiff = 1.0f - 0.8f;
        smartSlider.setItemTransformer(smartTransformer);

        // Assigned only here, after the sliders are built and before any click can reach onClick.
        context=this;

        bandButton =  findViewById(R.id.band_eq_button_tv);
        bandButton.setOnClickListener(this);

        graphicButton =  findViewById(R.id.graphic_eq_button_tv);
        graphicButton.setOnClickListener(this);

        smartButton = findViewById(R.id.smart_eq_button_tv);
        smartButton.setOnClickListener(this);

        // Each container is looked up a second time to enable CHANGING transitions. These make the
        // parent animate when a child panel toggles between GONE and VISIBLE. getLayoutTransition
        // returns null unless the layout enables animated layout changes, so every container
        // treated this way needs one.
        scrollContainer = findViewById(R.id.eq_theme_scrollview_container);
        ((ViewGroup) findViewById(R.id.eq_theme_scrollview_container)).getLayoutTransition()
                .enableTransitionType(LayoutTransition.CHANGING);

        constraintContainer = findViewById(R.id.eq_theme_constraint_container);
        ((ViewGroup) findViewById(R.id.eq_theme_constraint_container)).getLayoutTransition()
                .enableTransitionType(LayoutTransition.CHANGING);

        bandEqMainPanel =findViewById(R.id.band_eq_main_panel);
        ((ViewGroup) findViewById(R.id.band_eq_main_panel)).getLayoutTransition()
                .enableTransitionType(LayoutTransition.CHANGING);

        eqTypeBandPanel =  findViewById(R.id.eq_type_band_panel);
        ((ViewGroup) findViewById(R.id.eq_type_band_panel)).getLayoutTransition()
                .enableTransitionType(LayoutTransition.CHANGING);

        eqSizeBandPanel = findViewById(R.id.eq_size_band_panel);
        eqColorBandPanel = findViewById(R.id.eq_color_band_panel);

        graphicEqMainPanel =  findViewById(R.id.graphic_eq_main_panel);
        ((ViewGroup) findViewById(R.id.graphic_eq_main_panel)).getLayoutTransition()
                .enableTransitionType(LayoutTransition.CHANGING);

        smartEqMainPanel =  findViewById(R.id.smart_eq_main_panel);
        ((ViewGroup) findViewById(R.id.smart_eq_main_panel)).getLayoutTransition()
                .enableTransitionType(LayoutTransition.CHANGING);

        eqTypeGraphicPanel =  findViewById(R.id.eq_type_graphic_panel);
        ((ViewGroup) findViewById(R.id.eq_type_graphic_panel)).getLayoutTransition()
                .enableTransitionType(LayoutTransition.CHANGING);

        eqSizeGraphicPanel =  findViewById(R.id.eq_size_graphic_panel);
        eqRotationGraphicPanel =  findViewById(R.id.eq_rotation_graphic_panel);

        okButton =  findViewById(R.id.ok_eq_theme_button);
        okButton.setOnClickListener(this);

        typeUpIcon =  findViewById(R.id.eq_type_up_iv);
        typeUpIcon.setOnClickListener(this);

        typeMiddleIcon = findViewById(R.id.eq_type_middle_iv);
        typeMiddleIcon.setOnClickListener(this);

        typeBottomIcon =  findViewById(R.id.eq_type_bottom_iv);
        typeBottomIcon.setOnClickListener(this);

        eqSizeBandSeekBar = findViewById(R.id.eq_size_band_sb);
        // The band bar runs from 0 to 5, the graphic bar from 0 to 3 and the smart bar from 0 to
        // 7. updateUi maps each range to its stored size with a fixed offset.
        eqSizeBandSeekBar.setMax(5);
        AppHelpers.tintSeekBar(eqSizeBandSeekBar,this);
        eqSizeBandSeekBar.setOnSeekBarChangeListener(new BandSizeListener(this));

        rainbowModeCheckBox = findViewById(R.id.eq_rainbow_mode_cb);
        // Registered before updateUi runs at the end of onCreate, so the setChecked calls there
        // reach onCheckedChanged whenever they change the box state.
        rainbowModeCheckBox.setOnCheckedChangeListener(this);

        eqColorText=  findViewById(R.id.eq_color_otv);
        eqColorText.setOnClickListener(this);

        rotationLeftIcon = findViewById(R.id.spin_rotation_left_iv);
        rotationLeftIcon.setOnClickListener(this);
        rotationNoneIcon =  findViewById(R.id.spin_rotation_no_iv);
        rotationNoneIcon.setOnClickListener(this);
        rotationRightIcon =  findViewById(R.id.spin_rotation_right_iv);
        rotationRightIcon.setOnClickListener(this);

        spinTimeLayout =  findViewById(R.id.spin_time_ll);

        basicDataText =  findViewById(R.id.basic_eq_data_tv);
        basicDataText.setOnClickListener(this);

        bassDataText = findViewById(R.id.bass_eq_data_tv);
        bassDataText.setOnClickListener(this);

        middleDataText = findViewById(R.id.middle_eq_data_tv);
        middleDataText.setOnClickListener(this);

        trebleDataText = findViewById(R.id.treble_eq_data_tv);
        trebleDataText.setOnClickListener(this);

        eqSizeGraphicSeekBar = findViewById(R.id.eq_size_graphic_sb);
        eqSizeGraphicSeekBar.setMax(3);
        AppHelpers.tintSeekBar(eqSizeGraphicSeekBar,this);
        eqSizeGraphicSeekBar.setOnSeekBarChangeListener(new GraphicSizeListener(this));

        eqSizeSmartSeekBar = findViewById(R.id.eq_size_smart_sb);
        eqSizeSmartSeekBar.setMax(7);
        AppHelpers.tintSeekBar(eqSizeSmartSeekBar,this);
        eqSizeSmartSeekBar.setOnSeekBarChangeListener(new EqSizeSeekListener(this));

        spinTimePicker = findViewById(R.id.spin_time_np);
        // The picker opens on the stored value, and EqNumberPickerListener handles later changes.
        spinTimePicker.setValue(AppSettings.eqPickerValue);
        // The listener is attached after setValue, so the initial value set from AppSettings does
        // not pass through it.
        spinTimePicker.setOnValueChangedListener(new EqNumberPickerListener(this));

        backgroundCheckBox = findViewById(R.id.eq_bg_cb);
        backgroundCheckBox.setOnCheckedChangeListener(this);

        eqBgColorText=  findViewById(R.id.eq_bg_color_otv);
        eqBgColorText.setOnClickListener(this);

        graphicVipIcon = findViewById(R.id.graphic_eq_vip_iv);
        graphicVipIcon.setOnClickListener(this);

        smartVipIcon = findViewById(R.id.smart_eq_vip_iv);
        smartVipIcon.setOnClickListener(this);

        // Runs last because it dereferences nearly every view field found above. Calling it
        // earlier would hit null fields.
        updateUi();
    }

    @Override
    public void onResume(){
        super.onResume();
        isPurchased = f_2.w(this);
        isSubscribed = f_2.q(this);
        // If either flag is true, both VIP icons are hidden; otherwise both are shown. INVISIBLE
        // keeps their layout space, so the surrounding layout does not shift when the state
        // changes. The null check skips the update entirely if either icon is missing.
        if (graphicVipIcon != null && smartVipIcon != null) {
            int state = (isPurchased || isSubscribed) ? View.INVISIBLE : View.VISIBLE;
            graphicVipIcon.setVisibility(state);
            smartVipIcon.setVisibility(state);
        }
    }

    /**
     * Resets every mode button and panel, then highlights only the one chosen by
     * AppSettings.eqMode. If it is outside 0–2, all panels stay hidden.
     */
    public final void updateUi() {
        // Everything is reset first, so switching modes never leaves two buttons highlighted or
        // two panels visible.
        bandButton.setTextColor(AppSettings.inactiveTextColor);
        graphicButton.setTextColor(AppSettings.inactiveTextColor);
        smartButton.setTextColor(AppSettings.inactiveTextColor);
        bandEqMainPanel.setVisibility(View.GONE);
        graphicEqMainPanel.setVisibility(View.GONE);
        smartEqMainPanel.setVisibility(View.GONE);
        switch (AppSettings.eqMode) {
            case 0:
                bandButton.setTextColor(AppSettings.activeTextColor);
                bandEqMainPanel.setVisibility(View.VISIBLE);

                // Only the visible panel is refreshed. Values for the other modes are read again
                // when their mode is chosen.
                updateTypeButtons();

                // The seek bar max is 5, so AppSettings.eqBandSize runs from 1 to 6 and the progress
                // is offset by one. For example, 3 gives progress 2. The label shows the size itself,
                // not the progress.
                eqSizeBandSeekBar.setProgress(AppSettings.eqBandSize - 1);
                TextView valueTv = findViewById(R.id.eq_size_value_band_tv);
                valueTv.setText("" + AppSettings.eqBandSize);

                // CompoundButton.setChecked notifies its listener only when the state actually
                // changes. If the box already matches the stored value, onCheckedChanged does not
                // run. A value other than 0 or 1 leaves the box as it was.
                switch (AppSettings.eqRainbow) {
                    case 0:
                        rainbowModeCheckBox.setChecked(false);
                        break;
                    case 1:
                        rainbowModeCheckBox.setChecked(true);
                        break;
                }
                // Called directly for the same reason. It also rewrites AppSettings.eqRainbow, so any
                // value other than 0 or 1 is replaced by the current checkbox state.
                updateRainbowMode();

                // The colour label is tinted with the stored equalizer colour on every refresh,
                // including when updateRainbowMode has just hidden it.
                eqColorText.setTextColor(AppSettings.eqColor);

                switch (AppSettings.eqBackground) {
                    case 0:
                        backgroundCheckBox.setChecked(false);
                        break;
                    case 1:
                        backgroundCheckBox.setChecked(true);
                        break;
                }
                AppSettings.eqBackground = backgroundCheckBox.isChecked() ? 1 : 0;
                showBgColorText(AppSettings.eqBackground != 0);
                break;
            case 1:
                graphicButton.setTextColor(AppSettings.activeTextColor);
                graphicEqMainPanel.setVisibility(View.VISIBLE);

                updateRotationButtons();
                // The max is 3 with an offset of 2, so AppSettings.eqGraphicSize covers 2 to 5. For
                // example, 4 gives progress 2.
                eqSizeGraphicSeekBar.setProgress(AppSettings.eqGraphicSize - 2);

                TextView graphchgPercent = findViewById(R.id.eq_size_value_graphic_tv);
                graphchgPercent.setText(AppSettings.eqGraphicSize + "");

                // The data labels are redrawn here, but the rotation row's spin-time visibility
                // comes from updateRotationButtons above.
                updateDataTextColors();
                break;
            case 2:
                smartButton.setTextColor(AppSettings.activeTextColor);
                smartEqMainPanel.setVisibility(View.VISIBLE);
                // The max is 7 with an offset of 3, so AppSettings.eqSize covers 3 to 10. For example,
                // 10 gives progress 7.
                eqSizeSmartSeekBar.setProgress(AppSettings.eqSize - 3);

                TextView smartEqSizeTv = findViewById(R.id.eq_size_value_smart_tv);
                smartEqSizeTv.setText(AppSettings.eqSize + "");
                break;
        }
    }

    /**
     * Writes only 0 or 1 to AppSettings.eqRainbow, taken from the checkbox. It is both the rainbow
     * checkbox handler and part of updateUi.
     */
    public final void updateRainbowMode()
    {
        if (rainbowModeCheckBox.isChecked())
        {
            AppSettings.eqRainbow = 1;
            // GONE removes the single-colour label and its space while rainbow mode is on, so no
            // colour can be picked then.
            eqColorText.setVisibility(View.GONE);
        }
        else
        {
            AppSettings.eqRainbow = 0;
            eqColorText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Greys all three icons and then marks the one for AppSettings.eqBandType in blue. A value outside 0–2
     * leaves all of them grey.
     */
    public final void updateTypeButtons() {
        typeUpIcon.setBackgroundResource(R.drawable.editor_btn_bg_grey);
        typeMiddleIcon.setBackgroundResource(R.drawable.editor_btn_bg_grey);
        typeBottomIcon.setBackgroundResource(R.drawable.editor_btn_bg_grey);

        switch (AppSettings.eqBandType) {
            case 0:
                typeUpIcon.setBackgroundResource(R.drawable.editor_btn_bg_blue);
                return;
            case 1:
                typeMiddleIcon.setBackgroundResource(R.drawable.editor_btn_bg_blue);
                return;
            case 2:
                typeBottomIcon.setBackgroundResource(R.drawable.editor_btn_bg_blue);
                return;
        }
    }

    public final void updateRotationButtons() {
        // The icon mapping is not in screen order: 0 is no rotation, 1 is left, 2 is right. For
        // example, pressing the left icon stores 1, which lights rotationLeftIcon and shows the
        // spin-time row.
        rotationLeftIcon.setBackgroundResource(R.drawable.editor_btn_bg_grey);
        rotationNoneIcon.setBackgroundResource(R.drawable.editor_btn_bg_grey);
        rotationRightIcon.setBackgroundResource(R.drawable.editor_btn_bg_grey);

        // For a value outside 0 to 2, all icons stay grey and setSpinTimeVisible is not called, so
        // the spin-time row keeps its previous visibility.
        switch (AppSettings.eqRotation) {
            case 0:
                rotationNoneIcon.setBackgroundResource(R.drawable.editor_btn_bg_blue);
                setSpinTimeVisible(false);
                return;
            case 1:
                rotationLeftIcon.setBackgroundResource(R.drawable.editor_btn_bg_blue);
                setSpinTimeVisible(true);
                return;
            case 2:
                rotationRightIcon.setBackgroundResource(R.drawable.editor_btn_bg_blue);
                setSpinTimeVisible(true);
                return;
        }
    }

    public final void setSpinTimeVisible(boolean visible) {
        // GONE rather than INVISIBLE lets the graphic panel collapse around the hidden row, and
        // the enabled CHANGING transition animates it.
        spinTimeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Same pattern for the four data labels. A value of AppSettings.eqDataBand outside 0–3 leaves none
     * highlighted.
     */
    public final void updateDataTextColors() {
        basicDataText.setTextColor(AppSettings.inactiveTextColor);
        bassDataText.setTextColor(AppSettings.inactiveTextColor);
        middleDataText.setTextColor(AppSettings.inactiveTextColor);
        trebleDataText.setTextColor(AppSettings.inactiveTextColor);

        switch (AppSettings.eqDataBand) {
            case 0:
                basicDataText.setTextColor(AppSettings.activeTextColor);
                return;
            case 1:
                bassDataText.setTextColor(AppSettings.activeTextColor);
                return;
            case 2:
                middleDataText.setTextColor(AppSettings.activeTextColor);
                return;
            case 3:
                trebleDataText.setTextColor(AppSettings.activeTextColor);
                return;
        }
    }

    /**
     * Only the slider of the current mode is written back. If the user scrolls the band slider,
     * switches to graphic mode and presses OK, the band scroll is discarded and only
     * AppSettings.eqGraphicThemeIndex changes. For an eqMode outside 0 to 2, nothing is saved.
     */
    public final void saveSelection() {
        switch (AppSettings.eqMode) {
            case 0:
                AppSettings.eqBandThemeIndex = bandSlider.getCurrentItem();
                break;
            case 1:
                AppSettings.eqGraphicThemeIndex = graphicSlider.getCurrentItem();
                break;
            case 2:
                AppSettings.eqSmartThemeIndex =smartSlider.getCurrentItem();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // All clickable views share this handler and are told apart by view id. Each branch stores
        // a value first and then redraws from AppSettings, so the screen always reflects the
        // stored state.
        switch (v.getId()) {
            // Mode buttons redraw the whole screen through updateUi but do not call saveSelection.
            // Slider positions in the mode being left are not stored at this point.
            case R.id.band_eq_button_tv:
                AppSettings.eqMode = 0;
                updateUi();
                break;
            case R.id.graphic_eq_button_tv:
                AppSettings.eqMode = 1;
                updateUi();
                break;
            case R.id.smart_eq_button_tv:
                AppSettings.eqMode = 2;
                updateUi();
                break;
            // Type, rotation and data-band clicks only repaint their own highlight group, not the
            // whole panel.
            case R.id.eq_type_up_iv:
                AppSettings.eqBandType = 0;
                updateTypeButtons();
                break;
            case R.id.eq_type_middle_iv:
                AppSettings.eqBandType = 1;
                updateTypeButtons();
                break;
            case R.id.eq_type_bottom_iv:
                AppSettings.eqBandType = 2;
                updateTypeButtons();
                break;
            case R.id.spin_rotation_left_iv:
                AppSettings.eqRotation = 1;
                updateRotationButtons();
                break;
            case R.id.spin_rotation_no_iv:
                AppSettings.eqRotation = 0;
                updateRotationButtons();
                break;
            case R.id.spin_rotation_right_iv:
                AppSettings.eqRotation = 2;
                updateRotationButtons();
                break;
            case R.id.basic_eq_data_tv:
                AppSettings.eqDataBand = 0;
                updateDataTextColors();
                break;
            case R.id.bass_eq_data_tv:
                AppSettings.eqDataBand = 1;
                updateDataTextColors();
                break;
            case R.id.middle_eq_data_tv:
                AppSettings.eqDataBand = 2;
                updateDataTextColors();
                break;
            case R.id.treble_eq_data_tv:
                AppSettings.eqDataBand = 3;
                updateDataTextColors();
                break;
            // The dialog is rebuilt on every click, and the stored AppSettings.eqBackgroundColor
            // is passed to it each time. Its change, OK and cancel listeners each receive this
            // activity.
            case R.id.eq_bg_color_otv:
                d.d.a.k.b_2 cb = new d.d.a.k.b_2(context);
                cb.h(getString(R.string.eq_bg_color));
                cb.e(AppSettings.eqBackgroundColor);
                cb.i(c_2.b_2.FLOWER);
                cb.c.setDensity(12);
                cb.c.t.add(new EqBgColorChangeListener(this));
                cb.g(getString(R.string.ok), new EqBgColorPickListener(this));
                cb.f(getString(R.string.cancel), new EqBgColorCancelListener(this));
                cb.a().show();
                break;
            case R.id.eq_color_otv:
                // Same dialog setup for the equalizer colour, starting from AppSettings.eqColor.
                d.d.a.k.b_2 colorpicker = new d.d.a.k.b_2(context);
                colorpicker.h(getString(R.string.eq_color));
                colorpicker.e(AppSettings.eqColor);
                colorpicker.i(c_2.b_2.FLOWER);
                colorpicker.c.setDensity(12);
                colorpicker.c.t.add(new EqColorChangeListener(this));
                colorpicker.g(getString(R.string.ok), new EqColorPickListener(this));
                colorpicker.f(getString(R.string.cancel), new EqColorCancelListener(this));
                colorpicker.a().show();
                break;
            // OK stores the slider choice before finish; after finish, the slider positions are no
            // longer reachable.
            case R.id.ok_eq_theme_button:
                saveSelection();
                finish();
                break;
            // AppSettings.featureIndex is set before FeaturesActivity starts, so that screen can read
            // it.
            // The graphic icon uses 6 and the smart icon uses 4.
            case R.id.graphic_eq_vip_iv:
                AppSettings.featureIndex= 6;
                Intent intent = new Intent(this, FeaturesActivity.class);
                startActivity(intent);
                break;
            case R.id.smart_eq_vip_iv:
                AppSettings.featureIndex= 4;
                Intent intent2 = new Intent(this, FeaturesActivity.class);
                startActivity(intent2);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, so the selection is saved first, as the OK
        // button does. Leaving by any other route does not call saveSelection.
        saveSelection();
        super.onBackPressed();
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, int position) {
        // The holder is cast to CardAdapter.CardViewHolder, so a holder of another type throws
        // ClassCastException here. A null holder passes the cast as null.
        bindTheme((CardAdapter.CardViewHolder) holder);
    }

    @Override
    public void c(RecyclerView.ViewHolder holder, int adapterPosition) {
        onCenterChanged();
    }

    @Override
    public void d(
            float position,
            int currentIndex,
            int newIndex,
            RecyclerView.ViewHolder currentHolder,
            RecyclerView.ViewHolder newHolder) {

        onScrollChanged();
    }

    @Override
    public void e(RecyclerView.ViewHolder holder, int adapterPosition) {
        // The cast holder goes to requireHolder, so a null holder ends in a NullPointerException.
        requireHolder((CardAdapter.CardViewHolder) holder);
    }

    /**
     * The background colour text is shown only while the background is enabled, and it is tinted
     * with the current background colour AppSettings.eqBackgroundColor.
     */
    public final void showBgColorText(boolean isBackgroundEnabled) {
        if (isBackgroundEnabled) {
            eqBgColorText.setVisibility(View.VISIBLE);
            eqBgColorText.setTextColor(AppSettings.eqBackgroundColor);
        } else {
            eqBgColorText.setVisibility(View.GONE);
        }
    }

    public void bindTheme(CardAdapter.CardViewHolder holder) {
    }

    public void onScrollChanged() {
    }

    public void onCenterChanged() {
    }

    public void requireHolder(CardAdapter.CardViewHolder holder) {
        // Throws NullPointerException for a null holder and does nothing otherwise.
        if (holder == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both checkboxes share this handler, told apart by view id. The isChecked argument is not
        // used; each branch reads its checkbox again instead.
        switch (buttonView.getId()) {
            case R.id.eq_rainbow_mode_cb:
                updateRainbowMode();
                break;
            case R.id.eq_bg_cb:
                // Same normalisation and label update as in updateUi's band branch. When
                // updateUi's setChecked changes the box, this runs once through the listener and
                // once more directly, and both runs give the same result.
                AppSettings.eqBackground = backgroundCheckBox.isChecked() ? 1 : 0;
                showBgColorText(AppSettings.eqBackground != 0);
                break;
        }
    }
}
