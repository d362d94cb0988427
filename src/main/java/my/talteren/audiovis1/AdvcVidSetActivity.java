/*
 * Screen for advanced video settings: four bitrate sliders, one codec choice among H.264, H.265,
 * VP8 and VP9, a compress-final-video switch and a box that restores defaults. Clicks change
 * stored settings, then update methods read the stored values back through f_2 and
 * SharedPreferences into the widgets, so what is shown follows what is stored. After codec and
 * compress changes, syncDefaultSettingsCheck ticks the defaults box only when every stored value
 * equals the defaults that a click on that box writes.
 */
package my.talteren.audiovis1;

import android.animation.LayoutTransition;
import android.content.SharedPreferences;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.appcompat.app.AppCompatActivity;

import d.c.d.d.f_2;

import app.util.AppHelpers;

import app.visual.FullHdHighFpsBitrateListener;
import app.visual.FullHdNormalFpsBitrateListener;
import app.visual.HdBitrateSeekListener;
import app.visual.NormalBitrateSeekListener;

public class AdvcVidSetActivity extends AppCompatActivity implements View.OnClickListener {

    public NestedScrollView scrollContainer;

    public ConstraintLayout constraintContainer;

    public Button okButton;

    public SeekBar fullHdHighFpsSeekBar;
    public SeekBar fullHdNormalFpsSeekBar;
    public SeekBar hdBitrateSeekBar;
    public SeekBar normalBitrateSeekBar;

    /**
     * One box, row layout and specs text per codec; the indices 0 to 3 used with selectCodec
     * follow this order.
     */
    public CheckBox h264CheckBox, h265CheckBox, vp8CheckBox, vp9CheckBox;

    public LinearLayout h264CheckLayout, h265CheckLayout, vp8CheckLayout, vp9CheckLayout;
    public TextView h264SpecsText, h265SpecsText, vp8SpecsText, vp9SpecsText;

    public CheckBox compressFinalVideoCheckBox;

    public CheckBox defaultSettingsCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int colorCode = getResources().getColor(R.color.ui_common_bg);
        // Status bar colouring needs Lollipop; translucent status must be cleared and system-bar
        // background drawing enabled for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(colorCode);
        }

        setContentView(R.layout.activity_advc_vid_set);

        scrollContainer = findViewById(R.id.advc_vid_set_scroll_view_container);
        ((ViewGroup) findViewById(R.id.advc_vid_set_scroll_view_container)).getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        constraintContainer = findViewById(R.id.advc_vid_set_constraint_container);
        ((ViewGroup) findViewById(R.id.advc_vid_set_constraint_container)).getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        okButton = (Button) findViewById(R.id.ok_advc_vid_set_button);
        okButton.setOnClickListener(this);

        fullHdHighFpsSeekBar = (SeekBar) findViewById(R.id.full_hd_high_fps_bitrate_sb);
        // Progress 0 maps to the 4 Mb/s floor used in updateFullHdHighFpsBitrate, so max 56
        // reaches 60 Mb/s; each slider's max and the floor in its update method must change
        // together.
        fullHdHighFpsSeekBar.setMax(56); //4-60 Mb/s
        AppHelpers.tintSeekBar(fullHdHighFpsSeekBar, this);
        fullHdHighFpsSeekBar.setOnSeekBarChangeListener(new FullHdHighFpsBitrateListener(this));

        fullHdNormalFpsSeekBar = (SeekBar) findViewById(R.id.full_hd_normal_fps_bitrate_sb);
        fullHdNormalFpsSeekBar.setMax(37); //3-40 Mb/s
        AppHelpers.tintSeekBar(fullHdNormalFpsSeekBar, this);
        fullHdNormalFpsSeekBar.setOnSeekBarChangeListener(new FullHdNormalFpsBitrateListener(this));

        hdBitrateSeekBar = (SeekBar) findViewById(R.id.hd_bitrate_sb);
        hdBitrateSeekBar.setMax(18); //2-20 Mb/s
        AppHelpers.tintSeekBar(hdBitrateSeekBar, this);
        hdBitrateSeekBar.setOnSeekBarChangeListener(new HdBitrateSeekListener(this));

        normalBitrateSeekBar = (SeekBar) findViewById(R.id.normal_bitrate_sb);
        normalBitrateSeekBar.setMax(9); //1-10 Mb/s
        AppHelpers.tintSeekBar(normalBitrateSeekBar, this);
        normalBitrateSeekBar.setOnSeekBarChangeListener(new NormalBitrateSeekListener(this));

        h264CheckBox = findViewById(R.id.h264_video_codec_cb);
        // Every codec box routes to onClick, which turns the four into a single choice.
        h264CheckBox.setOnClickListener(this);
        h264CheckLayout = findViewById(R.id.h264_video_codec_check_ll);
        h264SpecsText = findViewById(R.id.h264_video_codec_specs_tv);
        h265CheckBox = findViewById(R.id.h265_video_codec_cb);
        h265CheckBox.setOnClickListener(this);
        h265CheckLayout = findViewById(R.id.h265_video_codec_check_ll);
        h265SpecsText = findViewById(R.id.h265_video_codec_specs_tv);
        vp8CheckBox = findViewById(R.id.vp8_video_codec_cb);
        vp8CheckBox.setOnClickListener(this);
        vp8CheckLayout = findViewById(R.id.vp8_video_codec_check_ll);
        vp8SpecsText = findViewById(R.id.vp8_video_codec_specs_tv);
        vp9CheckBox = findViewById(R.id.vp9_video_codec_cb);
        vp9CheckBox.setOnClickListener(this);
        vp9CheckLayout = findViewById(R.id.vp9_video_codec_check_ll);
        vp9SpecsText = findViewById(R.id.vp9_video_codec_specs_tv);

        compressFinalVideoCheckBox = findViewById(R.id.compress_final_video_cb);
        compressFinalVideoCheckBox.setOnClickListener(this);

        defaultSettingsCheckBox = findViewById(R.id.default_settings_cb);
        defaultSettingsCheckBox.setOnClickListener(this);

        // A codec row is hidden whole (box, layout and specs) when AppHelpers.hasEncoder returns
        // false for its MIME type. H.264 is never hidden here.
        if(!AppHelpers.hasEncoder(MediaFormat.MIMETYPE_VIDEO_HEVC)){
            h265CheckBox.setVisibility(View.GONE);
            h265CheckLayout.setVisibility(View.GONE);
            h265SpecsText.setVisibility(View.GONE);
        }
        if(!AppHelpers.hasEncoder(MediaFormat.MIMETYPE_VIDEO_VP8)){
            vp8CheckBox.setVisibility(View.GONE);
            vp8CheckLayout.setVisibility(View.GONE);
            vp8SpecsText.setVisibility(View.GONE);
        }
        if(!AppHelpers.hasEncoder(MediaFormat.MIMETYPE_VIDEO_VP9)){
            vp9CheckBox.setVisibility(View.GONE);
            vp9CheckLayout.setVisibility(View.GONE);
            vp9SpecsText.setVisibility(View.GONE);
        }

        // Runs after every view is found, since these methods touch all widgets; the last call
        // repeats one made inside updateCompressCheckBox and gives the same result.
        updateFullHdHighFpsBitrate();
        updateFullHdNormalFpsBitrate();
        updateHdBitrate();
        updateNormalBitrate();
        updateCodecCheckBoxes();
        updateCompressCheckBox();
        syncDefaultSettingsCheck();
    }

    public void onClick(View v) {
        switch (v.getId()){
            // A CheckBox has already toggled itself when onClick runs; selectCodec then re-ticks
            // only the stored choice, so clicking the ticked box leaves it ticked.
            case R.id.h264_video_codec_cb:
                selectCodec(0);
                break;
            case R.id.h265_video_codec_cb:
                selectCodec(1);
                break;
            case R.id.vp8_video_codec_cb:
                selectCodec(2);
                break;
            case R.id.vp9_video_codec_cb:
                selectCodec(3);
                break;
            case R.id.compress_final_video_cb:
                {
                	// Reads the stored value and stores its inverse, rather than using the box's
                	// own new state.
                	boolean compress = !f_2.doCompressFinalVideo(this);

                    SharedPreferences sp = getSharedPreferences("SHARED_PREFERENCES_GLOBAL_KEY", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("DO_COMPRESS_FINAL_VIDEO_KEY", compress);
                    // commit writes synchronously, so the update call below reads the new value.
                    editor.commit();

                    updateCompressCheckBox();
                }
                break;
            case R.id.default_settings_cb:
                {
                    // Writes the default for each setting; these values must match the ones
                    // syncDefaultSettingsCheck tests.
                    SharedPreferences sp = getSharedPreferences("SHARED_PREFERENCES_GLOBAL_KEY", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt("FULL_HD_BIT_RATE_HIGH_FPS_VALUE_KEY", 15000000);
                    editor.commit();
                    updateFullHdHighFpsBitrate();
                }
                {
                    SharedPreferences sp = getSharedPreferences("SHARED_PREFERENCES_GLOBAL_KEY", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt("FULL_HD_BIT_RATE_NORMAL_FPS_VALUE_KEY", 10000000);
                    editor.commit();
                    updateFullHdNormalFpsBitrate();
                }
                {
                    SharedPreferences sp = getSharedPreferences("SHARED_PREFERENCES_GLOBAL_KEY", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt("HD_BIT_RATE_VALUE_KEY", 7000000);
                    editor.commit();
                    updateHdBitrate();
                }
                {
                    SharedPreferences sp = getSharedPreferences("SHARED_PREFERENCES_GLOBAL_KEY", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt("NORMAL_BIT_RATE_VALUE_KEY", 4000000);
                    editor.commit();
                    updateNormalBitrate();
                }
                // Item 0 is the one updateCodecCheckBoxes maps to H.264.
                f_2.setVideoCodecItemNumber(this, 0);
                updateCodecCheckBoxes();
                {
                    SharedPreferences sp = getSharedPreferences("SHARED_PREFERENCES_GLOBAL_KEY", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("DO_COMPRESS_FINAL_VIDEO_KEY", false);
                    editor.commit();

                    updateCompressCheckBox();
                }
                // Forced on regardless of what syncDefaultSettingsCheck just decided, since the
                // click itself toggled the box.
                defaultSettingsCheckBox.setChecked(true);
                break;
            case R.id.ok_advc_vid_set_button:
                {
                    // Closes the screen; nothing further is stored here.
                    this.finish();
                }
                break;
        }

    }

    /**
     * number is the codec item index as mapped in onClick: 0 H.264, 1 H.265, 2 VP8, 3 VP9.
     */
    public final void selectCodec(int number) {
        f_2.setVideoCodecItemNumber(this, number);
        updateCodecCheckBoxes();
        syncDefaultSettingsCheck();
    }

    public final void updateFullHdHighFpsBitrate(){
        // Progress is the bitrate above the 4 Mb/s floor in whole Mb/s: 15,000,000 gives progress
        // 11 and label 15. Integer division drops any remainder below 1 Mb/s, and a bitrate under
        // the floor gives negative progress, which SeekBar clamps to 0.
        int bitRatePg = (f_2.getFullHdHighFpsBitrate(this) - 4000000)/1000000;
        int mbs = f_2.getFullHdHighFpsBitrate(this)/1000000;

        fullHdHighFpsSeekBar.setProgress(bitRatePg);
        ((TextView)findViewById(R.id.full_hd_high_fps_bitrate_value_tv)).setText(mbs + getString(R.string.mega_bit));
    }

    public final void updateFullHdNormalFpsBitrate(){
        // Same mapping with a 3 Mb/s floor: the default 10,000,000 gives progress 7.
        int bitRatePg = (f_2.getFullHdNormalFpsBitrate(this) - 3000000)/1000000;
        int mbs = f_2.getFullHdNormalFpsBitrate(this)/1000000;

        fullHdNormalFpsSeekBar.setProgress(bitRatePg);
        ((TextView)findViewById(R.id.full_hd_normal_fps_bitrate_value_tv)).setText(mbs + getString(R.string.mega_bit));
    }

    public final void updateHdBitrate(){
        // 2 Mb/s floor: the default 7,000,000 gives progress 5.
        int bitRatePg = (f_2.getHdBitrate(this) - 2000000)/1000000;
        int mbs = f_2.getHdBitrate(this)/1000000;

        hdBitrateSeekBar.setProgress(bitRatePg);
        ((TextView)findViewById(R.id.hd_bitrate_value_tv)).setText(mbs + getString(R.string.mega_bit));
    }

    public final void updateNormalBitrate(){
        // 1 Mb/s floor: the default 4,000,000 gives progress 3.
        int bitRatePg = (f_2.getNormalResolutionBitrate(this) - 1000000)/1000000;
        int mbs = f_2.getNormalResolutionBitrate(this)/1000000;

        normalBitrateSeekBar.setProgress(bitRatePg);
        ((TextView)findViewById(R.id.normal_bitrate_value_tv)).setText(mbs + getString(R.string.mega_bit));
    }

    public final void updateCodecCheckBoxes() {
        // All four are cleared first so only the stored choice stays ticked; a stored value
        // outside 0 to 3 leaves none ticked.
        h264CheckBox.setChecked(false);
        h265CheckBox.setChecked(false);
        vp8CheckBox.setChecked(false);
        vp9CheckBox.setChecked(false);
        
        SharedPreferences sp = getSharedPreferences("SHARED_PREFERENCES_GLOBAL_KEY", MODE_PRIVATE);
        // Same file and key as syncDefaultSettingsCheck reads; 0 when the key is absent.
        int i = sp.getInt("VIDEO_CODEC_ITEM_NUMBER_KEY", 0);
        CheckBox checkBox = null;
        switch(i){
            case 0:
                checkBox = h264CheckBox;
                break;
            case 1:
                checkBox = h265CheckBox;
                break;
            case 2:
                checkBox = vp8CheckBox;
                break;
            case 3:
                checkBox = vp9CheckBox;
                break;
        }
        if(checkBox != null){
            checkBox.setChecked(true);
        }
    }

    public final void updateCompressCheckBox() {
        compressFinalVideoCheckBox.setChecked(f_2.doCompressFinalVideo(this));
        // The compress setting is one of the defaults tests, so the defaults box is resynced with
        // it.
        syncDefaultSettingsCheck();
    }

    public final void syncDefaultSettingsCheck() {
        // Unticked first; each test below returns on the first value that differs from its
        // default, so the box is ticked only when all six match.
        defaultSettingsCheckBox.setChecked(false);

        if(!(f_2.getFullHdHighFpsBitrate(this) == 15000000)){
            return;
        }
        if(!(f_2.getFullHdNormalFpsBitrate(this) == 10000000)){
            return;
        }
        if(!(f_2.getHdBitrate(this) == 7000000)){
            return;
        }
        if(!(f_2.getNormalResolutionBitrate(this) == 4000000)){
            return;
        }
        if(!(getSharedPreferences("SHARED_PREFERENCES_GLOBAL_KEY", MODE_PRIVATE).getInt("VIDEO_CODEC_ITEM_NUMBER_KEY", 0) == 0)){
            return;
        }
        //Continue if default
        if(f_2.doCompressFinalVideo(this)){
            return;
        }

        defaultSettingsCheckBox.setChecked(true);
    }

    /**
     * Static access to syncDefaultSettingsCheck for code holding a reference to the activity.
     */
    public static void refresh(AdvcVidSetActivity advcVidSetActivity) {

        advcVidSetActivity.syncDefaultSettingsCheck();
    }

}
