/*
 * Settings screen for the visual effect. onCreate copies the static AppSettings fields into
 * checkboxes, seek bars, range bars, a number picker and five card sliders. Widget listeners then
 * write each change back into AppSettings as the user edits. Each checkbox drives an update method
 * that both sets visibility on dependent controllers and stores the 0 or 1 flag, which keeps
 * widget state and settings in step. Slider positions are copied back through saveThemePositions,
 * which is called when OK or back is pressed, and onResume refreshes the VIP badge from the
 * premium and trial checks.
 */
package my.talteren.audiovis1;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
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

import com.iambedant.text.OutlineTextView;
import com.jaygoo.widget.RangeSeekBar;
import com.shawnlin.numberpicker.NumberPicker;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import app.scroll.transform.PivotScaleTransform;
import app.ui.cards.CardAdapter;
import app.ui.cards.CardItem;

import app.util.AppHelpers;
import app.visual.BgScaleSeekListener;
import app.visual.EffectColorChangeListener;
import app.visual.EmptyDialogListener;
import app.visual.ParticleColorOkListener;
import app.visual.RandomShapeCountRangeListener;
import app.visual.RandomShapeSizeRangeListener;
import app.visual.RandomShapeVelocityRangeListener;
import app.visual.ShapeCountSeekListener;
import app.visual.ShapeSizeSeekListener;
import app.visual.ShapesVelocitySeekListener;
import app.visual.ValuePickerListener;
import app.visual.VideoProgressColorOkListener;
import app.visual.AppSettings;

import java.util.Arrays;
import java.util.List;

import my.talteren.audiovis1.features.FeaturesActivity;

/**
 * Acts as the click listener and the checked-change listener for its own widgets, and implements
 * DiscreteScrollView.c_2 and b_2 for CardViewHolder. Clicks and checkbox changes therefore route
 * through the id-based switch statements below.
 */
public class EffectThemeActivity extends AppCompatActivity
        implements View.OnClickListener,
        DiscreteScrollView.c_2<CardAdapter.CardViewHolder>,
        DiscreteScrollView.b_2<CardAdapter.CardViewHolder>, CompoundButton.OnCheckedChangeListener {

    /**
     * The view references below are assigned once in onCreate by findViewById and read by the
     * update methods. They are null until then, so calling any update method before onCreate
     * finishes its lookups would throw.
     */
    public TextView shapesButtonText;
    public TextView particlesButtonText;
    public Button okButton;
    public LinearLayout shapesVelocityController;
    public LinearLayout randomShapesVelocityController;
    public LinearLayout spinTimeController;
    public CheckBox randomShapesVelocityCheckBox;
    public SeekBar shapesVelocitySeekBar;
    public RangeSeekBar randomShapesVelocityRange;
    public ImageView noRotationView;
    public ImageView leftRotationView;
    public ImageView rightRotationView;
    public ConstraintLayout particlesPanel;
    public ConstraintLayout shapesPanel;
    public ConstraintLayout shapesGravityPanel;
    public ConstraintLayout shapesTypePanel;
    public ConstraintLayout shapesColorPanel;
    public ConstraintLayout numberOfShapesPanel;
    public ConstraintLayout shapesPositionPanel;
    public ConstraintLayout videoProgressStylePanel;
    public ConstraintLayout bgEffectsPanel;
    public LinearLayout shapeSizeController;
    public LinearLayout randomShapeSizeController;
    public LinearLayout numberOfShapesController;
    public LinearLayout randomNumberOfShapesController;
    public LinearLayout bgScaleSizeController;
    public CheckBox equilateralPolygonCheckBox;
    public CheckBox randomShapeSizeCheckBox;
    public CheckBox particleRainbowCheckBox;
    public CheckBox randomNumberOfShapesCheckBox;
    public SeekBar shapeSizeSeekBar;
    public CheckBox changeStartPositionCheckBox;
    public SeekBar numberOfShapesSeekBar;
    public RangeSeekBar randomShapeSizeRange;
    public RangeSeekBar randomNumberOfShapesRange;
    public ConstraintLayout effectsContainer;
    public DiscreteScrollView particleShapeSlider;
    public DiscreteScrollView bgShaderSlider;
    public NestedScrollView effectsScrollView;

    public NumberPicker spinTimePicker;
    public OutlineTextView particleColorText;
    public ConstraintLayout videoProgressColorControllers;
    public CheckBox videoProgressCheckBox;
    public OutlineTextView videoProgressColorText;
    public CheckBox videoProgressRainbowCheckBox;
    public CheckBox bgScaleCheckBox;
    public SeekBar bgScaleSizeSeekBar;
    public ImageView vipView;
    /**
     * Both flags start false and are refreshed in onResume each time the screen comes back. Within
     * this activity they only decide whether the VIP badge is shown.
     */
    public boolean isPremium = false;
    public boolean isTrialActive = false;
    public DiscreteScrollView particlesThemeSlider;
    public DiscreteScrollView effectThemeSlider;
    public DiscreteScrollView gravityEffectSlider;
    /**
     * Holds this activity as a Context. The two color dialogs in onClick are constructed with it.
     */
    public Context activityContext;

    /**
     * Throwing null raises a NullPointerException, so a null holder aborts the caller here. A
     * non-null holder passes through with no effect.
     */
    public void requireHolder(CardAdapter.CardViewHolder holder) {
        if (holder == null) {
            throw null;
        }
    }

    public void onScrollStarted() {
    }

    public void onScrollProgress() {
    }

    public void onItemSelected(CardAdapter.CardViewHolder holder) {
    }

    /**
     * Forwards the holder to onItemSelected, and the adapter position is not passed on.
     */
    @Override
    public void a(CardAdapter.CardViewHolder viewHolder, int adapterPosition) {
        onItemSelected(viewHolder);
    }

    /**
     * Only checks the holder through requireHolder.
     */
    @Override
    public void e(CardAdapter.CardViewHolder holder, int pos) {
        requireHolder(holder);
    }

    /**
     * Delegates to onScrollStarted without the holder or position.
     */
    @Override
    public void c(CardAdapter.CardViewHolder holder, int pos) {
        onScrollStarted();
    }

    /**
     * Delegates to onScrollProgress, and none of the scroll values or holders are passed on.
     */
    @Override
    public void d(float scrollPosition, int currentPosition, int newPosition, CardAdapter.CardViewHolder currentHolder, CardAdapter.CardViewHolder newHolder) {
        onScrollProgress();
    }

    /**
     * Dispatches by view id. The boolean argument is not read; each branch asks its checkbox for
     * its state. Because the listeners are attached before the restore code in onCreate runs, this
     * also fires there whenever setChecked actually changes a box's state.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.random_shapes_velocity_cb:
                updateShapesVelocityLayout();
                break;
            case R.id.equilateral_polygon_cb:
                // Stored directly as 1 or 0. No views depend on this box, so there is no separate
                // update method for it.
                AppSettings.equilateralPolygon = equilateralPolygonCheckBox.isChecked()?1:0;
                break;
            case R.id.random_shape_size_cb:
                updateShapeSizeLayout();
                break;
            case R.id.particle_rainbow_mode_cb:
                updateParticleRainbow();
                break;
            case R.id.change_shape_start_position_cb:
                AppSettings.changeShapeStartPosition = changeStartPositionCheckBox.isChecked()?1:0;
                break;
            case R.id.random_number_of_shapes_cb:
                updateNumberOfShapesLayout();
                break;
            case R.id.video_progress_cb:
                updateVideoProgressColorVisibility();
                break;
            case R.id.video_progress_rainbow_mode_cb:
                updateVideoProgressRainbow();
                break;
            case R.id.bg_scale_effect_cb:
                updateBgScaleVisibility();
                break;
        }
    }

    /**
     * Dispatches clicks by view id. It handles the OK button, the two effect-type tabs, the three
     * rotation buttons, the two color labels and the VIP badge.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_effect_theme_button:
                // Slider positions are saved before finish, so AppSettings holds the chosen cards
                // when the screen closes. Checkbox and seek bar settings have already been written
                // as each widget changed.
                saveThemePositions();
                finish();
                break;

            case R.id.shapes_effect_button_tv:
                // Tab choice: effectType 0 shows the shape panels and 1 shows the particle panel,
                // applied by updateEffectTypePanels.
                AppSettings.effectType = 0;
                updateEffectTypePanels();

                break;

            case R.id.particles_effect_button_tv:
                AppSettings.effectType = 1;
                updateEffectTypePanels();
                break;

            case R.id.particles_no_rotation_iv:
                // Rotation modes 0, 1 and 2 map to the no, left and right rotation buttons.
                // updateRotationButtons highlights the matching button and shows the spin time
                // picker for modes 1 and 2.
                AppSettings.particleRotationMode = 0;
                updateRotationButtons();

                break;
            case R.id.particles_left_rotation_iv:
                AppSettings.particleRotationMode = 1;
                updateRotationButtons();

                break;
            case R.id.particles_right_rotation_iv:
                AppSettings.particleRotationMode = 2;
                updateRotationButtons();

                break;
            case R.id.particle_color_otv:
                // The particle and progress color dialogs are built the same way. They differ only
                // in title string, in the starting color read from AppSettings, and in the OK
                // handler. Each listener receives this activity.
                d.d.a.k.b_2 particleColorDialog = new d.d.a.k.b_2(activityContext);
                particleColorDialog.h(getString(R.string.shape_color));
                particleColorDialog.e(AppSettings.particleColor);
                particleColorDialog.i(d.d.a.c_2.b_2.FLOWER);
                particleColorDialog.c.setDensity(12);
                particleColorDialog.c.t.add(new EffectColorChangeListener(this));
                particleColorDialog.g(getString(R.string.ok), new ParticleColorOkListener(this));
                particleColorDialog.f(getString(R.string.cancel), new EmptyDialogListener(this));
                particleColorDialog.a().show();

                break;
            case R.id.video_progress_color_otv:
                // Same construction as the particle dialog, starting from
                // AppSettings.videoProgressColor and ending in VideoProgressColorOkListener.
                d.d.a.k.b_2 progressColorDialog = new d.d.a.k.b_2(activityContext);
                progressColorDialog.h(getString(R.string.progress_line_color));
                progressColorDialog.e(AppSettings.videoProgressColor);
                progressColorDialog.i(d.d.a.c_2.b_2.FLOWER);
                progressColorDialog.c.setDensity(12);
                progressColorDialog.c.t.add(new EffectColorChangeListener(this));
                progressColorDialog.g(getString(R.string.ok), new VideoProgressColorOkListener(this));
                progressColorDialog.f(getString(R.string.cancel), new EmptyDialogListener(this));
                progressColorDialog.a().show();

                break;

            case R.id.particles_effect_vip_iv:
                // featureIndex is set to 5 before FeaturesActivity is started.
                AppSettings.featureIndex = 5;
                startActivity(new Intent(this, FeaturesActivity.class));
                break;
        }
    }

    /**
     * Builds the screen in a fixed order: window colors, layout, view lookups and listeners, then
     * restoring every widget from AppSettings. Setting the effect type panels comes last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Holds a color value from resources, used only as the status bar color below.
        final int status_flag = getResources().getColor(R.color.ui_common_bg);

        // setStatusBarColor exists from API 21, hence the version check. The translucent status
        // flag is cleared and the draw-backgrounds flag added so that the color is actually drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(status_flag);
        }

        setContentView(R.layout.activity_effect_theme);
        // Kept as a Context for the color dialogs built in onClick.
        activityContext = this;

        effectsScrollView = (NestedScrollView) findViewById(R.id.effects_scroll_view_container);
        // getLayoutTransition returns null unless the layout has a transition enabled, for example
        // through animateLayoutChanges in XML, so each view treated this way must declare one.
        // Enabling CHANGING animates the container's own size when children switch between VISIBLE
        // and GONE.
        effectsScrollView.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        effectsContainer = (ConstraintLayout) findViewById(R.id.effects_constraint_container);
        effectsContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        particlesPanel = (ConstraintLayout) findViewById(R.id.particles_main_effect_panel);
        shapesPanel = (ConstraintLayout) findViewById(R.id.shapes_main_effect_panel);
        shapesPanel.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        shapesGravityPanel =  (ConstraintLayout) findViewById(R.id.shapes_gravity_effect_panel);
        shapesGravityPanel.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        shapesTypePanel = (ConstraintLayout) findViewById(R.id.shapes_type_panel);
        shapesTypePanel.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        shapesColorPanel = (ConstraintLayout) findViewById(R.id.shapes_color_panel);
        numberOfShapesPanel = (ConstraintLayout) findViewById(R.id.number_of_shapes_panel);
        numberOfShapesPanel.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        shapesPositionPanel = (ConstraintLayout) findViewById(R.id.shapes_position_panel);
        videoProgressStylePanel = (ConstraintLayout) findViewById(R.id.video_progress_style_panel);
        bgEffectsPanel = (ConstraintLayout) findViewById(R.id.bg_effects_panel);

        // Ten particle theme cards. The stored particlesThemeIndex is a position in this list,
        // from 0 to 9.
        List<CardItem> data = Arrays.asList(
                new CardItem(R.drawable.particles_effect_theme1),
                new CardItem(R.drawable.particles_effect_theme2),
                new CardItem(R.drawable.particles_effect_theme3),
                new CardItem(R.drawable.particles_effect_theme4),
                new CardItem(R.drawable.particles_effect_theme5),
                new CardItem(R.drawable.particles_effect_theme6),
                new CardItem(R.drawable.particles_effect_theme7),
                new CardItem(R.drawable.particles_effect_theme8),
                new CardItem(R.drawable.particles_effect_theme9),
                new CardItem(R.drawable.particles_effect_theme10)
        );

        particlesThemeSlider = (DiscreteScrollView) findViewById(R.id.particles_effect_theme_slider);
        // Each of the five sliders is configured the same way: an adapter over its card list, this
        // activity added to J0 and I0, a scroll to the stored index, a 150 ms item transition and
        // a PivotScaleTransform.
        particlesThemeSlider.setSlideOnFling(true);
        particlesThemeSlider.setAdapter(new CardAdapter(data, this));
        particlesThemeSlider.J0.add(this);
        particlesThemeSlider.I0.add(this);
        // Restores the last chosen card. saveThemePositions writes getCurrentItem back into this
        // same field.
        particlesThemeSlider.scrollToPosition(AppSettings.particlesThemeIndex);
        particlesThemeSlider.setItemTransitionTimeMillis(150);
        PivotScaleTransform transformer1 = new PivotScaleTransform();
        // minScale 0.8 plus maxMinDiff 0.19999999 sums to about 1.0. The same pair is used for all
        // five sliders.
        transformer1.minScale = 0.8F;
        transformer1.maxMinDiff = 0.19999999F;
        particlesThemeSlider.setItemTransformer(transformer1);

        // Four effect theme cards, so effectThemeIndex ranges from 0 to 3.
        List<CardItem> data2 = Arrays.asList(
                new CardItem(R.drawable.effect_theme1),
                new CardItem(R.drawable.effect_theme2),
                new CardItem(R.drawable.effect_theme3),
                new CardItem(R.drawable.effect_theme4)
        );

        effectThemeSlider = (DiscreteScrollView) findViewById(R.id.effect_theme_slider);
        effectThemeSlider.setSlideOnFling(true);
        effectThemeSlider.setAdapter(new CardAdapter(data2, this));
        effectThemeSlider.J0.add(this);
        effectThemeSlider.I0.add(this);
        effectThemeSlider.scrollToPosition(AppSettings.effectThemeIndex);
        effectThemeSlider.setItemTransitionTimeMillis(150);

        PivotScaleTransform transformer2 = new PivotScaleTransform();
        transformer2.minScale = 0.8F;
        transformer2.maxMinDiff = 0.19999999F;
        effectThemeSlider.setItemTransformer(transformer2);

        // Five gravity cards. gravityEffectIndex 0 to 4 follows this list order, from
        // ic_gravity_no through ic_gravity_right.
        List<CardItem> data3 = Arrays.asList(
                new CardItem(R.drawable.ic_gravity_no),
                new CardItem(R.drawable.ic_gravity_down),
                new CardItem(R.drawable.ic_gravity_up),
                new CardItem(R.drawable.ic_gravity_left),
                new CardItem(R.drawable.ic_gravity_right)
        );

        gravityEffectSlider = (DiscreteScrollView) findViewById(R.id.gravity_effect_slider);
        gravityEffectSlider.setSlideOnFling(true);
        gravityEffectSlider.setAdapter(new CardAdapter(data3, this));
        gravityEffectSlider.J0.add(this);
        gravityEffectSlider.I0.add(this);
        gravityEffectSlider.scrollToPosition(AppSettings.gravityEffectIndex);
        gravityEffectSlider.setItemTransitionTimeMillis(150);

        PivotScaleTransform transformer3 = new PivotScaleTransform();
        transformer3.minScale = 0.8F;
        transformer3.maxMinDiff = 0.19999999F;
        gravityEffectSlider.setItemTransformer(transformer3);

        // Six particle shape cards. particleShapeIndex 0 to 5 picks them in this order, from
        // triangle to circle.
        List<CardItem> data4 = Arrays.asList(
                new CardItem(R.drawable.ic_particle_triangle),
                new CardItem(R.drawable.ic_particle_square),
                new CardItem(R.drawable.ic_particle_pentagon),
                new CardItem(R.drawable.ic_particle_hexagon),
                new CardItem(R.drawable.ic_particle_octagon),
                new CardItem(R.drawable.ic_particle_circle)
                );

        particleShapeSlider = (DiscreteScrollView) findViewById(R.id.particle_shape_slider);
        particleShapeSlider.setSlideOnFling(true);
        particleShapeSlider.setAdapter(new CardAdapter(data4, this));
        particleShapeSlider.J0.add(this);
        particleShapeSlider.I0.add(this);
        particleShapeSlider.scrollToPosition(AppSettings.particleShapeIndex);
        particleShapeSlider.setItemTransitionTimeMillis(150);

        PivotScaleTransform transformer4 = new PivotScaleTransform();
        transformer4.minScale = 0.8F;
        transformer4.maxMinDiff = 0.19999999F;
        particleShapeSlider.setItemTransformer(transformer4);

        // Seven background shader cards. bgShaderEffectIndex ranges from 0 to 6 in this order.
        List<CardItem> data5 = Arrays.asList(
                new CardItem(R.drawable.bgse_normal),
                new CardItem(R.drawable.bgse_brightness),
                new CardItem(R.drawable.bgse_bw),
                new CardItem(R.drawable.bgse_anaglyph),
                new CardItem(R.drawable.bgse_blur),
                new CardItem(R.drawable.bgse_glitch),
                new CardItem(R.drawable.bgse_sobel)
        );

        bgShaderSlider = (DiscreteScrollView) findViewById(R.id.bg_shader_effect_slider);
        bgShaderSlider.setSlideOnFling(true);
        bgShaderSlider.setAdapter(new CardAdapter(data5, this));
        bgShaderSlider.J0.add(this);
        bgShaderSlider.I0.add(this);
        bgShaderSlider.scrollToPosition(AppSettings.bgShaderEffectIndex);
        bgShaderSlider.setItemTransitionTimeMillis(150);

        PivotScaleTransform transformer5 = new PivotScaleTransform();
        transformer5.minScale = 0.8F;
        transformer5.maxMinDiff = 0.19999999F;
        bgShaderSlider.setItemTransformer(transformer5);

        // Both tabs are plain TextViews made clickable. updateEffectTypePanels marks the selected
        // one by text color.
        shapesButtonText = (TextView) findViewById(R.id.shapes_effect_button_tv);
        shapesButtonText.setOnClickListener(this);


        particlesButtonText = (TextView) findViewById(R.id.particles_effect_button_tv);
        particlesButtonText.setOnClickListener(this);

        okButton = (Button) findViewById(R.id.ok_effect_theme_button);
        okButton.setOnClickListener(this);

        // Checkbox listeners are attached here, before the restore switches below. Restoring a
        // changed checked state therefore also passes through onCheckedChanged.
        randomShapesVelocityCheckBox = (CheckBox) findViewById(R.id.random_shapes_velocity_cb);
        randomShapesVelocityCheckBox.setOnCheckedChangeListener(this);
        equilateralPolygonCheckBox = (CheckBox) findViewById(R.id.equilateral_polygon_cb);
        equilateralPolygonCheckBox.setOnCheckedChangeListener(this);
        randomShapeSizeCheckBox = (CheckBox) findViewById(R.id.random_shape_size_cb);
        randomShapeSizeCheckBox.setOnCheckedChangeListener(this);
        particleRainbowCheckBox = (CheckBox) findViewById(R.id.particle_rainbow_mode_cb);
        particleRainbowCheckBox.setOnCheckedChangeListener(this);
        randomNumberOfShapesCheckBox = (CheckBox) findViewById(R.id.random_number_of_shapes_cb);
        randomNumberOfShapesCheckBox.setOnCheckedChangeListener(this);
        changeStartPositionCheckBox = (CheckBox) findViewById(R.id.change_shape_start_position_cb);
        changeStartPositionCheckBox.setOnCheckedChangeListener(this);
        videoProgressCheckBox = (CheckBox) findViewById(R.id.video_progress_cb);
        videoProgressCheckBox.setOnCheckedChangeListener(this);
        videoProgressRainbowCheckBox = (CheckBox) findViewById(R.id.video_progress_rainbow_mode_cb);
        videoProgressRainbowCheckBox.setOnCheckedChangeListener(this);
        bgScaleCheckBox = (CheckBox) findViewById(R.id.bg_scale_effect_cb);
        bgScaleCheckBox.setOnCheckedChangeListener(this);



        shapesVelocityController = (LinearLayout)findViewById(R.id.shapes_velocity_controller_ll);
        randomShapesVelocityController = (LinearLayout)findViewById(R.id.random_shapes_velocity_controller_ll);

        shapesVelocitySeekBar = (SeekBar) findViewById(R.id.shapes_velocity_sb);
        // Progress 0 to 15 stands for velocity 1 to 16. The restore code sets progress to
        // shapesVelocity - 1, so velocity 5 becomes progress 4.
        shapesVelocitySeekBar.setMax(15);
        AppHelpers.tintSeekBar(shapesVelocitySeekBar,this);
        shapesVelocitySeekBar.setOnSeekBarChangeListener(new ShapesVelocitySeekListener(this));
        randomShapesVelocityRange = (RangeSeekBar) findViewById(R.id.random_shapes_velocity_range_sb);
        randomShapesVelocityRange.getLeftSeekBar().o(R.drawable.ic_left_thumb);
        randomShapesVelocityRange.getRightSeekBar().o(R.drawable.ic_right_thumb);
        randomShapesVelocityRange.h(1.00F, 16.00F, 2.00F);
        // 15 steps match the 15 intervals of the single velocity seek bar, whose values run from 1
        // to 16.
        randomShapesVelocityRange.setSteps(15);
        randomShapesVelocityRange.setOnRangeChangedListener(new RandomShapeVelocityRangeListener(this));

        shapeSizeController = (LinearLayout)findViewById(R.id.shape_size_controller_ll);
        shapeSizeSeekBar = (SeekBar) findViewById(R.id.shape_size_sb);
        // Progress 0 to 13 stands for shape size 1 to 14; for example, size 1 is progress 0.
        shapeSizeSeekBar.setMax(13);
        AppHelpers.tintSeekBar(shapeSizeSeekBar,this);
        shapeSizeSeekBar.setOnSeekBarChangeListener(new ShapeSizeSeekListener(this));
        randomShapeSizeController = (LinearLayout)findViewById(R.id.random_shape_size_controller_ll);
        randomShapeSizeRange = (RangeSeekBar) findViewById(R.id.random_shape_size_range_sb);
        randomShapeSizeRange.getLeftSeekBar().o(R.drawable.ic_left_thumb);
        randomShapeSizeRange.getRightSeekBar().o(R.drawable.ic_right_thumb);
        randomShapeSizeRange.h(1.00F, 14.00F, 2.00F);
        // 13 steps, the same count of intervals as shapeSizeSeekBar's 0 to 13 progress.
        randomShapeSizeRange.setSteps(13);
        randomShapeSizeRange.setOnRangeChangedListener(new RandomShapeSizeRangeListener(this));

        numberOfShapesController = (LinearLayout)findViewById(R.id.number_of_shapes_controller_ll);
        numberOfShapesSeekBar = (SeekBar) findViewById(R.id.number_of_shapes_sb);
        // Progress 0 to 39 stands for 1 to 40 shapes. For example, 10 shapes is restored as
        // progress 9.
        numberOfShapesSeekBar.setMax(39);
        AppHelpers.tintSeekBar(numberOfShapesSeekBar,this);
        numberOfShapesSeekBar.setOnSeekBarChangeListener(new ShapeCountSeekListener(this));
        randomNumberOfShapesController = (LinearLayout)findViewById(R.id.random_number_of_shapes_controller_ll);
        randomNumberOfShapesRange = (RangeSeekBar) findViewById(R.id.random_number_of_shapes_range_sb);
        randomNumberOfShapesRange.getLeftSeekBar().o(R.drawable.ic_left_thumb);
        randomNumberOfShapesRange.getRightSeekBar().o(R.drawable.ic_right_thumb);
        randomNumberOfShapesRange.h(1.00F, 40.00F, 2.00F);
        // 39 steps match the 39 intervals of numberOfShapesSeekBar's 40 values.
        randomNumberOfShapesRange.setSteps(39);
        randomNumberOfShapesRange.setOnRangeChangedListener(new RandomShapeCountRangeListener(this));

        noRotationView = (ImageView)findViewById(R.id.particles_no_rotation_iv);
        noRotationView.setOnClickListener(this);
        leftRotationView = (ImageView)findViewById(R.id.particles_left_rotation_iv);
        leftRotationView.setOnClickListener(this);
        rightRotationView = (ImageView)findViewById(R.id.particles_right_rotation_iv);
        rightRotationView.setOnClickListener(this);

        spinTimeController = (LinearLayout)findViewById(R.id.particles_spin_time_ll);
        spinTimePicker = (NumberPicker) findViewById(R.id.particles_spin_time_np);
        // The picker starts at the stored spin time, and its change listener receives this
        // activity.
        spinTimePicker.setValue(AppSettings.particleSpinTime);
        spinTimePicker.setOnValueChangedListener(new ValuePickerListener(this));
        particleColorText = (OutlineTextView) findViewById(R.id.particle_color_otv);
        particleColorText.setOnClickListener(this);
        videoProgressColorControllers = (ConstraintLayout) findViewById(R.id.video_progress_color_controllers_cl);
        videoProgressColorText = (OutlineTextView) findViewById(R.id.video_progress_color_otv);
        videoProgressColorText.setOnClickListener(this);

        bgScaleSizeController = (LinearLayout) findViewById(R.id.bg_scale_size_controller_ll);

        bgScaleSizeSeekBar = (SeekBar) findViewById(R.id.bg_scale_size_sb);
        // Progress 0 to 5 stands for scale sizes 1 to 6, matching setProgress(bgScaleSize - 1)
        // further down.
        bgScaleSizeSeekBar.setMax(5);
        AppHelpers.tintSeekBar(bgScaleSizeSeekBar,this);
        bgScaleSizeSeekBar.setOnSeekBarChangeListener(new BgScaleSeekListener(this));
        vipView = (ImageView) findViewById(R.id.particles_effect_vip_iv);
        vipView.setOnClickListener(this);

        // Values other than 0 or 1 leave the box at its layout default. updateShapesVelocityLayout
        // then rewrites the flag from the box, so the stored value ends as 0 or 1 either way.
        switch (AppSettings.randomShapesVelocity) {
            case 0:
                randomShapesVelocityCheckBox.setChecked(false);
                break;
            case 1:
                randomShapesVelocityCheckBox.setChecked(true);
                break;
        }

        // Called explicitly because setChecked fires onCheckedChanged only when the state changes.
        // If the box already matched, the controller visibility would otherwise never be set.
        updateShapesVelocityLayout();

        // Velocity 1 to 16 becomes progress 0 to 15. Labels are set through string concatenation
        // because TextView.setText with an int looks up a string resource id instead of showing
        // the number.
        shapesVelocitySeekBar.setProgress(AppSettings.shapesVelocity -1);
        ((TextView) findViewById(R.id.shapes_velocity_value_tv)).setText("" + AppSettings.shapesVelocity);

        randomShapesVelocityRange.g(AppSettings.randomShapesVelocityMin, AppSettings.randomShapesVelocityMax);
        ((TextView) findViewById(R.id.random_shapes_velocity_min_value_tv)).setText("" + AppSettings.randomShapesVelocityMin);
        ((TextView) findViewById(R.id.random_shapes_velocity_max_value_tv)).setText("" + AppSettings.randomShapesVelocityMax);

        // No update call follows, since no views depend on this box. If the state does change,
        // onCheckedChanged stores the same value back.
        switch (AppSettings.equilateralPolygon) {
            case 0:
                equilateralPolygonCheckBox.setChecked(false);
                break;
            case 1:
                equilateralPolygonCheckBox.setChecked(true);
                break;
        }

        switch (AppSettings.randomShapeSize) {
            case 0:
                randomShapeSizeCheckBox.setChecked(false);
                break;
            case 1:
                randomShapeSizeCheckBox.setChecked(true);
                break;
        }

        updateShapeSizeLayout();

        switch (AppSettings.particleRainbowMode) {
            case 0:
                particleRainbowCheckBox.setChecked(false);
                break;
            case 1:
                particleRainbowCheckBox.setChecked(true);
                break;
        }

        // With rainbow mode restored as on, this hides the particle color label.
        updateParticleRainbow();

        // Size 1 to 14 becomes progress 0 to 13.
        shapeSizeSeekBar.setProgress(AppSettings.shapeSize - 1);
        ((TextView) findViewById(R.id.shape_size_value_tv)).setText("" + AppSettings.shapeSize);

        randomShapeSizeRange.g(AppSettings.randomShapeSizeMin, AppSettings.randomShapeSizeMax);
        ((TextView) findViewById(R.id.random_shape_size_min_value_tv)).setText("" + AppSettings.randomShapeSizeMin);
        ((TextView) findViewById(R.id.random_shape_size_max_value_tv)).setText("" + AppSettings.randomShapeSizeMax);

        switch (AppSettings.randomNumberOfShapes) {
            case 0:
                randomNumberOfShapesCheckBox.setChecked(false);
                break;
            case 1:
                randomNumberOfShapesCheckBox.setChecked(true);
                break;
        }

        updateNumberOfShapesLayout();

        numberOfShapesSeekBar.setProgress(AppSettings.numberOfShapes - 1);
        ((TextView) findViewById(R.id.number_of_shapes_value_tv)).setText("" + AppSettings.numberOfShapes);

        randomNumberOfShapesRange.g(AppSettings.randomNumberOfShapesMin, AppSettings.randomNumberOfShapesMax);
        ((TextView) findViewById(R.id.random_number_of_shapes_min_value_tv)).setText("" + AppSettings.randomNumberOfShapesMin);
        ((TextView) findViewById(R.id.random_number_of_shapes_max_value_tv)).setText("" + AppSettings.randomNumberOfShapesMax);

        // Like the equilateral box, this flag has no dependent views, so no update call follows.
        switch (AppSettings.changeShapeStartPosition) {
            case 0:
                changeStartPositionCheckBox.setChecked(false);
                break;
            case 1:
                changeStartPositionCheckBox.setChecked(true);
                break;
        }

        // Highlights the stored rotation mode and sets spin time visibility from AppSettings
        // alone; no checkbox is involved here.
        updateRotationButtons();

        // The label shows the stored particle color as its text color.
        particleColorText.setTextColor(AppSettings.particleColor);

        switch (AppSettings.videoProgressEnabled) {
            case 0:
                videoProgressCheckBox.setChecked(false);
                break;
            case 1:
                videoProgressCheckBox.setChecked(true);
                break;
        }

        // The progress color group must follow the restored checkbox first.
        // updateVideoProgressRainbow then decides whether the color label inside that group is
        // shown.
        updateVideoProgressColorVisibility();
        switch (AppSettings.videoProgressRainbowMode) {
            case 0:
                videoProgressRainbowCheckBox.setChecked(false);
                break;
            case 1:
                videoProgressRainbowCheckBox.setChecked(true);
                break;
        }
        updateVideoProgressRainbow();

        videoProgressColorText.setTextColor(AppSettings.videoProgressColor);

        switch (AppSettings.bgScaleEffect) {
            case 0:
                bgScaleCheckBox.setChecked(false);
                break;
            case 1:
                bgScaleCheckBox.setChecked(true);
                break;
        }
        updateBgScaleVisibility();

        // Scale size 1 to 6 becomes progress 0 to 5.
        bgScaleSizeSeekBar.setProgress(AppSettings.bgScaleSize -1);
        ((TextView) findViewById(R.id.bg_scale_size_value_tv)).setText("" + AppSettings.bgScaleSize);

        // Runs last, so the tab colors and panel visibility match effectType after every other
        // view has been set.
        updateEffectTypePanels();
        }

    /**
     * Shows the scale size controller while the box is checked and stores the box as 1 or 0. It is
     * called from onCheckedChanged and from onCreate.
     */
    public final void updateBgScaleVisibility() {
        if (bgScaleCheckBox.isChecked()) {
            bgScaleSizeController.setVisibility(View.VISIBLE);
            AppSettings.bgScaleEffect = 1;
        } else {
            bgScaleSizeController.setVisibility(View.GONE);
            AppSettings.bgScaleEffect = 0;
        }
    }

    /**
     * Checked hides the progress color label and stores 1; unchecked shows the label and stores 0.
     */
    public final void updateVideoProgressRainbow() {
        if (videoProgressRainbowCheckBox.isChecked()) {
            AppSettings.videoProgressRainbowMode = 1;
            videoProgressColorText.setVisibility(View.GONE);
        } else {
            AppSettings.videoProgressRainbowMode = 0;
            videoProgressColorText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows or hides the whole group of progress color controls with the main checkbox and stores
     * videoProgressEnabled as 1 or 0. The rainbow box inside keeps its own state while the group
     * is hidden.
     */
    public final void updateVideoProgressColorVisibility() {
        if (videoProgressCheckBox.isChecked()) {
            videoProgressColorControllers.setVisibility(View.VISIBLE);
            AppSettings.videoProgressEnabled = 1;
        } else {
            videoProgressColorControllers.setVisibility(View.GONE);
            AppSettings.videoProgressEnabled = 0;
        }
    }

    /**
     * Same pattern for particles: rainbow mode on hides particleColorText and stores 1, and off
     * shows it and stores 0.
     */
    public final void updateParticleRainbow() {
        if (particleRainbowCheckBox.isChecked()) {
            AppSettings.particleRainbowMode = 1;
            particleColorText.setVisibility(View.GONE);
        } else {
            AppSettings.particleRainbowMode = 0;
            particleColorText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All three buttons are reset to grey first, so exactly one ends blue for modes 0 to 2. Any
     * other mode leaves all three grey and the spin time controller as it was.
     */
    public final void updateRotationButtons() {
        noRotationView.setBackgroundResource(R.drawable.editor_btn_bg_grey);
        leftRotationView.setBackgroundResource(R.drawable.editor_btn_bg_grey);
        rightRotationView.setBackgroundResource(R.drawable.editor_btn_bg_grey);

        switch (AppSettings.particleRotationMode) {
            case 0:
                noRotationView.setBackgroundResource(R.drawable.editor_btn_bg_blue);
                setSpinTimeVisible(false);
                break;

            case 1:
                leftRotationView.setBackgroundResource(R.drawable.editor_btn_bg_blue);
                setSpinTimeVisible(true);
                break;

            case 2:
                rightRotationView.setBackgroundResource(R.drawable.editor_btn_bg_blue);
                setSpinTimeVisible(true);
                break;
        }
    }

    /**
     * GONE removes the controller from layout entirely, so it takes no space while rotation is
     * off.
     */
    public final void setSpinTimeVisible(boolean visible) {
        if (visible) {
            spinTimeController.setVisibility(View.VISIBLE);
        } else {
            spinTimeController.setVisibility(View.GONE);
        }
    }


    /**
     * Both controllers are hidden first, then exactly one is shown: the range bar when random is
     * checked, the single seek bar otherwise. randomNumberOfShapes is stored as 1 or 0 to match.
     */
    public final void updateNumberOfShapesLayout() {
        numberOfShapesController.setVisibility(View.GONE);
        randomNumberOfShapesController.setVisibility(View.GONE);
        if (randomNumberOfShapesCheckBox.isChecked()) {
            randomNumberOfShapesController.setVisibility(View.VISIBLE);
            AppSettings.randomNumberOfShapes = 1;
        } else {
            numberOfShapesController.setVisibility(View.VISIBLE);
            AppSettings.randomNumberOfShapes = 0;
        }
    }

    /**
     * Saves the slider positions before the default back handling closes the activity, the same as
     * the OK button does.
     */
    @Override
    public void onBackPressed() {
        saveThemePositions();
        super.onBackPressed();
    }

    /**
     * Copies each slider's current card position into its AppSettings index. The slider listener
     * methods in this activity do not store positions, so this call is where the chosen cards
     * reach AppSettings.
     */
    public final void saveThemePositions() {
        AppSettings.particlesThemeIndex = particlesThemeSlider.getCurrentItem();
        AppSettings.effectThemeIndex = effectThemeSlider.getCurrentItem();
        AppSettings.gravityEffectIndex = gravityEffectSlider.getCurrentItem();
        AppSettings.particleShapeIndex = particleShapeSlider.getCurrentItem();
        AppSettings.bgShaderEffectIndex = bgShaderSlider.getCurrentItem();
    }

    /**
     * Fixed versus random shape size: exactly one controller stays visible, and randomShapeSize
     * records which.
     */
    public final void updateShapeSizeLayout() {
        shapeSizeController.setVisibility(View.GONE);
        randomShapeSizeController.setVisibility(View.GONE);
        if (randomShapeSizeCheckBox.isChecked()) {
            randomShapeSizeController.setVisibility(View.VISIBLE);
            AppSettings.randomShapeSize = 1;
        } else {
            shapeSizeController.setVisibility(View.VISIBLE);
            AppSettings.randomShapeSize = 0;
        }
    }

    /**
     * Fixed versus random velocity: exactly one controller stays visible, and randomShapesVelocity
     * records which.
     */
    public final void updateShapesVelocityLayout() {
        shapesVelocityController.setVisibility(View.GONE);
        randomShapesVelocityController.setVisibility(View.GONE);
        if (randomShapesVelocityCheckBox.isChecked()) {
            randomShapesVelocityController.setVisibility(View.VISIBLE);
            AppSettings.randomShapesVelocity = 1;
        } else {
            shapesVelocityController.setVisibility(View.VISIBLE);
            AppSettings.randomShapesVelocity = 0;
        }

    }

    /**
     * Runs each time the screen comes back, including on return from FeaturesActivity, so the
     * badge follows the latest premium and trial results.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Both results are kept in fields; in this activity they are read only for the badge
        // below.
        isPremium = d.c.d.d.f_2.w(this);
        isTrialActive = d.c.d.d.f_2.q(this);
        // The VIP badge is only shown when neither premium nor trial is active
        if (vipView != null) {
            if (isPremium) {
                // INVISIBLE keeps the badge's space in the layout, unlike GONE.
                vipView.setVisibility(View.INVISIBLE);
            } else {
                if (!isTrialActive) {
                    vipView.setVisibility(View.VISIBLE);
                } else {
                    vipView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Both tab labels are set inactive first and only the selected one is recolored. effectType 0
     * shows the six shape panels and hides the particle panel, and 1 does the reverse. Any other
     * value leaves both tabs inactive and panel visibility unchanged.
     */
    public final void updateEffectTypePanels() {
        shapesButtonText.setTextColor(AppSettings.inactiveTextColor);
        particlesButtonText.setTextColor(AppSettings.inactiveTextColor);

        switch (AppSettings.effectType) {
            case 0:
                shapesButtonText.setTextColor(AppSettings.activeTextColor);
                particlesPanel.setVisibility(View.GONE);
                shapesPanel.setVisibility(View.VISIBLE);
                shapesGravityPanel.setVisibility(View.VISIBLE);
                shapesTypePanel.setVisibility(View.VISIBLE);
                shapesColorPanel.setVisibility(View.VISIBLE);
                numberOfShapesPanel.setVisibility(View.VISIBLE);
                shapesPositionPanel.setVisibility(View.VISIBLE);
                break;

            case 1:
                particlesButtonText.setTextColor(AppSettings.activeTextColor);
                shapesPanel.setVisibility(View.GONE);
                shapesGravityPanel.setVisibility(View.GONE);
                shapesTypePanel.setVisibility(View.GONE);
                shapesColorPanel.setVisibility(View.GONE);
                numberOfShapesPanel.setVisibility(View.GONE);
                shapesPositionPanel.setVisibility(View.GONE);
                particlesPanel.setVisibility(View.VISIBLE);
                break;
        }
    }


}
