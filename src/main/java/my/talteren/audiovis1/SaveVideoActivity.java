/*
 * Runs the save-video options screen: it lets the user pick one of four output resolutions, checks
 * that the chosen effects are allowed, estimates storage needs, and hands off to RecordActivity.
 * onCreate sets up the window and may trigger an interstitial every third visit. onResume rebinds
 * all views, reads the flags isVip and hasVipFeatures, and draws the current selection. Taps go
 * through onClick, which writes AppSettings.selectedResolution and redraws through
 * updateResolutionSelection. Continue either shows the list of blocked effects or calls
 * checkStorageAndStart. Most state lives in static AppSettings fields shared with the recording
 * screen.
 */
package my.talteren.audiovis1;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.appcompat.app.AppCompatActivity;

import ads.interstitial.dk2;

import d.c.d.d.f_2;
import app.util.AppHelpers;
import app.visual.AppSettings;
import app.visual.EffectSelection;
import app.visual.ads.InterstitialAdManager;

import my.talteren.audiovis1.features.FeaturesActivity;

public class SaveVideoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Both flags are refreshed on every onResume, and each gate in onClick reads them; they stay
     * false until the first resume.
     */
    public boolean isVip = false;
    public boolean hasVipFeatures = false;

    /**
     * All view fields are looked up again in onResume rather than onCreate, so they are null until
     * the first resume completes.
     */
    public ConstraintLayout  watchAdContainer;
    public TextView watchAdText;
    public LinearLayout continueButton;
    public LinearLayout getVipButton;
    public LinearLayout noGetVipButton;
    public LinearLayout noStorageOkButton;
    public LinearLayout advancedSettingsButton;

    public ConstraintLayout hdResolutionCheck;
    public ConstraintLayout fullHdHighFpsCheck;
    public ConstraintLayout fullHdNormalFpsCheck;
    public ConstraintLayout normalResolutionCheck;
    public ImageView hdResolutionCheckIcon;
    public ImageView fullHdHighFpsCheckIcon;
    public ImageView fullHdNormalFpsCheckIcon;
    public ImageView normalResolutionCheckIcon;

    public TextView notAllowedFeaturesText;


    public ConstraintLayout notAllowedVipFeatures;
    public ConstraintLayout noAvailableStorage;

    public ImageView fullHdHighFpsVipSign;
    public ImageView fullHdNormalFpsVipSign;
    public ImageView hdVipSign;
    public ImageView exitButton;


    public ConstraintLayout slowSavingWarning;
    public TextView slowSavingDescription;
    public ConstraintLayout controlsContainer;
    public NestedScrollView scrollView;
    public TextView noStorageText;

    public ConstraintLayout mainContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Apply the app's status bar colour
        int oldColor = AppSettings.statusBarColor;
        // setStatusBarColor exists only from API 21. The translucent-status flag is cleared and
        // the bar-background flag added so that the colour is actually drawn.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(oldColor);
        }
        setContentView(R.layout.activity_save_video);

        // The counter and ad logic run only when f_2.w returns false; the same call feeds isVip in
        // onResume.
        if (!f_2.w(this) /* is not VIP */) {
            new InterstitialAdManager(this);
            d.f.b.a.a.i_2 interstitial = InterstitialAdManager.interstitial;
            if (interstitial != null) {
                dk2 adController = interstitial.a;
                boolean isLoaded;
                try {
                    // A RemoteException from the loaded check is logged and treated as not loaded,
                    // so no counter update happens.
                    isLoaded = adController.e != null && adController.e.t0();
                } catch (RemoteException e) {
                    AppHelpers.logAdsError("#008 Must be called on the main UI thread.", e);
                    isLoaded = false;
                }
                if (isLoaded) {

                    // The counter advances only while an interstitial reports loaded; visits with
                    // nothing loaded leave it unchanged.
                    SharedPreferences pref = getSharedPreferences("SHARED_PREFERENCES_GLOBAL_KEY", Context.MODE_PRIVATE);
                    int prevCounter = pref.getInt("SAVE_ACTIVITY_INTERSTITIAL_COUNTER_KEY", 0);
                    int newCounter = 0;
                    boolean showInterstitial = false;


                    // Trace from a stored 0: first loaded visit stores 1, second stores 2, third
                    // sees 2+1>=3, sets showInterstitial and stores 0 again. This triggers on
                    // every third loaded visit.
                    if(prevCounter + 1 >= 3){
                        showInterstitial = true;
                        newCounter = 0;
                    }
                    else{
                        showInterstitial = false;
                        newCounter = prevCounter + 1;
                    }
                    SharedPreferences.Editor ed = pref.edit();
                    ed.putInt("SAVE_ACTIVITY_INTERSTITIAL_COUNTER_KEY", newCounter);
                    // commit writes synchronously, so the new count is persisted before e() is
                    // called below.
                    ed.commit();
                    if(showInterstitial){
                        Log.d("MyLogs","Current interstitial ad is loaded");
                        // After e() is called, loadAllowed is set to true on
                        // InterstitialAdManager.
                        interstitial.e();
                        InterstitialAdManager.loadAllowed = true;
                    }

                }else{
                    Log.d("MyLogs","Current interstitial ad is not loaded");
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        isVip = f_2.w(this);
        hasVipFeatures = f_2.q(this);
        // The same container is fetched twice, once into the field and once as a ViewGroup, to
        // reach its LayoutTransition.
        mainContainer = findViewById(R.id.save_video_main_container_cl);
        ViewGroup mainContainerTransaction = findViewById(R.id.save_video_main_container_cl);
        // getLayoutTransition returns null unless the layout gives this view a LayoutTransition,
        // for example with animateLayoutChanges. Enabling CHANGING also animates size changes,
        // such as the warning and dialogs toggling visibility.
        mainContainerTransaction.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        scrollView = findViewById(R.id.save_video_scroll_view_container);
        ViewGroup scrollViewGroup = findViewById(R.id.save_video_scroll_view_container);
        scrollViewGroup.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        controlsContainer = findViewById(R.id.save_video_controls_constraint_container);
        ViewGroup controlsContainerTransaction = findViewById(R.id.save_video_controls_constraint_container);
        controlsContainerTransaction.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);


        hdResolutionCheck = findViewById(R.id.hd_resolution_check_cl);
        hdResolutionCheck.setOnClickListener(this);
        fullHdHighFpsCheck = findViewById(R.id.full_hd_resolution_high_fps_check_cl);
        fullHdHighFpsCheck.setOnClickListener(this);
        fullHdNormalFpsCheck = findViewById(R.id.full_hd_resolution_normal_fps_check_cl);
        fullHdNormalFpsCheck.setOnClickListener(this);
        normalResolutionCheck = findViewById(R.id.normal_resolution_check_cl);
        normalResolutionCheck.setOnClickListener(this);
        notAllowedVipFeatures = findViewById(R.id.not_allowed_vip_features_cl);
        // The dialogs are reset to hidden on every resume, so one left open before leaving the
        // screen is closed on return.
        notAllowedVipFeatures.setVisibility(View.GONE);
        noAvailableStorage = findViewById(R.id.no_available_storage_cl);
        noAvailableStorage.setVisibility(View.GONE);
        fullHdHighFpsCheckIcon = findViewById(R.id.full_hd_resolution_high_fps_check_iv);
        fullHdNormalFpsCheckIcon = findViewById(R.id.full_hd_resolution_normal_fps_check_iv);
        hdResolutionCheckIcon = findViewById(R.id.hd_resolution_check_iv);
        normalResolutionCheckIcon = findViewById(R.id.normal_resolution_check_iv);
        exitButton = findViewById(R.id.exit_video_resolution_iv);
        exitButton.setOnClickListener(this);
        fullHdHighFpsVipSign = findViewById(R.id.full_hd_resolution_high_fps_vip_sign);
        fullHdNormalFpsVipSign = findViewById(R.id.full_hd_resolution_normal_fps_vip_sign);
        hdVipSign = findViewById(R.id.hd_resolution_vip_sign);
        continueButton = findViewById(R.id.video_resolution_continue_ll);
        continueButton.setOnClickListener(this);
        notAllowedFeaturesText = findViewById(R.id.not_allowed_vip_features_list_tv);


        getVipButton = findViewById(R.id.get_vip_subscription_ll);
        getVipButton.setOnClickListener(this);

        noGetVipButton = findViewById(R.id.no_get_vip_subscription_ll);
        noGetVipButton.setOnClickListener(this);

        noStorageText = findViewById(R.id.no_available_storage_tv);
        noStorageOkButton = findViewById(R.id.no_available_storage_ok_ll);
        noStorageOkButton.setOnClickListener(this);

        advancedSettingsButton = findViewById(R.id.advanced_settings_ll);
        advancedSettingsButton.setOnClickListener(this);


        watchAdContainer = findViewById(R.id.watch_ad_to_get_vip_vid_cl);
        watchAdContainer.setOnClickListener(this);
        watchAdText = findViewById(R.id.watch_ad_save_video_tv);


        slowSavingWarning = findViewById(R.id.slow_saving_warning_cl);
        slowSavingDescription = findViewById(R.id.slow_saving_description_tv);

        // The VIP markers on the three upper resolutions are shown only when both isVip and
        // hasVipFeatures are false. If either is true, the markers are hidden.
        int value = View.INVISIBLE;
        if(isVip == true || hasVipFeatures == true){
            value = View.INVISIBLE;
        }
        else{
            value = View.VISIBLE;
        }
        fullHdHighFpsVipSign.setVisibility(value);
        fullHdNormalFpsVipSign.setVisibility(value);
        hdVipSign.setVisibility(value);

        // This must run after the check views and slowSavingWarning are bound above, since it
        // writes to all of them.
        updateResolutionSelection();


        // The watch-ad entry is hidden only for isVip. A user with only hasVipFeatures still sees
        // it, with the one-video text instead of the full-HD offer.
        if(isVip == true) {
            watchAdContainer.setVisibility(View.GONE);
        }
        else{
            watchAdContainer.setVisibility(View.VISIBLE);
            if(hasVipFeatures == true){
                watchAdText.setText(getString(R.string.you_can_save_one_video_with_vip_features));
            }else{
                watchAdText.setText(getString(R.string.watch_an_ad_get_one_full_hd_video));
            }
        }


    }


    /**
     * Turns the selected resolution and stored codec choice into AppSettings encoder values. It
     * then compares an estimated file size against free space, and either shows the storage dialog
     * or starts recording.
     */
    public final void checkStorageAndStart(){

        // A value outside 0–3 matches no case, so frame rate and bitrate keep whatever AppSettings
        // already held.
        switch (AppSettings.selectedResolution){
            case 0: //full_hd_high_fps
                AppSettings.videoFrameRate = 60;
                AppSettings.videoBitrate = f_2.getFullHdHighFpsBitrate(this);
                break;
            case 1: //full_hd_normal_fps
                AppSettings.videoFrameRate = 30;
                AppSettings.videoBitrate = f_2.getFullHdNormalFpsBitrate(this);
                break;
            case 2: //hd
                AppSettings.videoFrameRate = 30;
                AppSettings.videoBitrate = f_2.getHdBitrate(this);
                break;
            case 3: //normal_resolution
                AppSettings.videoFrameRate = 30;
                AppSettings.videoBitrate = f_2.getNormalResolutionBitrate(this);
                break;
        }



        SharedPreferences sp = getSharedPreferences("SHARED_PREFERENCES_GLOBAL_KEY", Context.MODE_PRIVATE);
        int videoCodecId = sp.getInt("VIDEO_CODEC_ITEM_NUMBER_KEY", 0);
        String videoCodec = MediaFormat.MIMETYPE_VIDEO_AVC;
        // An id outside 0–3 keeps the AVC default set just above.
        switch (videoCodecId){
            case 0:
                videoCodec = MediaFormat.MIMETYPE_VIDEO_AVC;
                break;
            case 1:
                videoCodec = MediaFormat.MIMETYPE_VIDEO_HEVC;
                break;
            case 2:
                videoCodec = MediaFormat.MIMETYPE_VIDEO_VP8;
                break;
            case 3:
                videoCodec = MediaFormat.MIMETYPE_VIDEO_VP9;
                break;
        }
        AppSettings.videoMimeType = videoCodec;


        // VP8 and VP9 use codec type 1, the other codecs 0
        int frameModeId = sp.getInt("VIDEO_CODEC_ITEM_NUMBER_KEY", 0);
        int codecType = 0;
        switch (frameModeId) {
            case 0:
            case 1:
                codecType = 0;
                break;
            case 2:
            case 3:
                codecType = 1;
                break;
        }
        AppSettings.videoCodecType = codecType;


        // The float division truncates toward zero, for example 1E9/60 gives 16666666 ns and
        // 1E9/30 gives 33333333 ns.
        AppSettings.frameIntervalNanos = (int) (1E9F / AppSettings.videoFrameRate);


        //Calculating storage
        long freeBytes = android.os.Environment.getExternalStorageDirectory().getUsableSpace() / 1048576;
        // The product is cast to long before the integer divisions. With 60000 ms and a bitrate of
        // 8,000,000: 60*8e6=480,000,000, divided by 1048576 gives 457, then by 8 gives 57 MiB.
        long estimatedVideoSize = (long) ((AppSettings.durationMs / 1000.0F) * AppSettings.videoBitrate) / 1048576 / 8;
        // This applies a 2.5× margin over the estimate, truncated: 57*2.5=142.5 gives 142 MiB
        // required.
        long neededStorage = (long) (estimatedVideoSize * 2.5f);
        if (neededStorage > freeBytes) {
            String text = "";
            text += getString(R.string.you_dont_have_enough_storage_memory) + "\n";
            // The estimated-size line is optional, while the needed and available figures are
            // always shown.
            if(!f_2.isEstimatedSizeHidden(this)){
                text += getString(R.string.estimated_video_size) + ": " + estimatedVideoSize + getString(R.string.mega_byte) + "\n";
            }
            text += getString(R.string.needed_memory_for_correct_processing) + ": " +  neededStorage + getString(R.string.mega_byte)+ "\n";
            text += getString(R.string.available_free_space) + ": " + freeBytes + getString(R.string.mega_byte);
            noStorageText.setText(text);
            noAvailableStorage.setVisibility(View.VISIBLE);
            // Returning here leaves the recording flags untouched, so nothing starts until the
            // user frees space and taps continue again.
            return;
        }
        // These three flags are set before RecordActivity is started. finish then removes this
        // screen so back does not return to it.
        AppSettings.isSavingVideo = true;
        AppSettings.isRecordingStarted = true;
        AppSettings.isRecordingFinished = false;
        startActivity(new Intent(SaveVideoActivity.this, RecordActivity.class));
        finish();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            // Each of the three upper resolutions is selectable only when isVip or hasVipFeatures
            // is true. Otherwise the tap opens FeaturesActivity and leaves selectedResolution as
            // it was.
            case R.id.hd_resolution_check_cl:
            {
                if(isVip == true || hasVipFeatures == true) {
                    AppSettings.selectedResolution = 2;
                    updateResolutionSelection();
                }
                else{
                    openFeaturesActivity();
                }
                break;
            }
            case R.id.full_hd_resolution_high_fps_check_cl:
            {
                if(isVip == true || hasVipFeatures == true) {
                    AppSettings.selectedResolution = 0;
                    updateResolutionSelection();
                }
                else{
                    openFeaturesActivity();
                }
                break;
            }
            case R.id.full_hd_resolution_normal_fps_check_cl:
            {
                if(isVip == true || hasVipFeatures == true) {
                    AppSettings.selectedResolution = 1;
                    updateResolutionSelection();
                }
                else{
                    openFeaturesActivity();
                }
                break;
            }
            // The normal resolution has no gate and is always selectable.
            case R.id.normal_resolution_check_cl:
            {
                AppSettings.selectedResolution = 3;
                updateResolutionSelection();
                break;
            }
            case R.id.no_get_vip_subscription_ll:
            {
                // Dismissing the blocked-features dialog only hides it; selection and effects are
                // left unchanged.
                notAllowedVipFeatures.setVisibility(View.GONE);
                break;
            }
            case R.id.get_vip_subscription_ll:
            {
                // featureIndex 0 marks a visit started from the VIP offer; openFeaturesActivity uses 1
                // for a tap on a locked resolution.
                AppSettings.featureIndex = 0;
                startActivity(new Intent(SaveVideoActivity.this, FeaturesActivity.class));
                break;
            }
            case R.id.exit_video_resolution_iv:
            {
                finish();
                break;
            }
            case R.id.video_resolution_continue_ll:
            {
                //Checking for not allowed vip features
				boolean hasNotAllowedFeatures = isVip == false && hasVipFeatures == false && EffectSelection.getVipEffects().length > 0;
                // The list is built from the ids returned by getVipEffects. Only ids 3 through 7
                // have names, and any other id is skipped. If none match, the dialog still opens
                // with an empty list.
                if(hasNotAllowedFeatures == true){
                    int vipFeatures[] = EffectSelection.getVipEffects();
                    String featuresList = "";
                    for(int i = 0; i < vipFeatures.length; i++){
                        switch (vipFeatures[i]){
                            case 3:
                                featuresList += "- " + getResources().getString(R.string.custom_images_name) + "\n";
                                break;
                            case 4:
                                featuresList += "- " + getResources().getString(R.string.smart_eq_name) + "\n";
                                break;
                            case 5:
                                featuresList += "- " + getResources().getString(R.string.particles_effect_name) + "\n";
                                break;
                            case 6:
                                featuresList += "- " + getResources().getString(R.string.graphic_eq_name) + "\n";
                                break;
                            case 7:
                                featuresList += "- " + getResources().getString(R.string.custom_text_name) + "\n";
                                break;
                        }
                    }
                    notAllowedFeaturesText.setText(featuresList);
                    notAllowedVipFeatures.setVisibility(View.VISIBLE);
                }
                else{
                    // Storage and start are reached only when nothing blocks, that is, when either
                    // flag is true or no VIP effects are selected.
                    checkStorageAndStart();
                }
                break;
            }
            case R.id.advanced_settings_ll:
            {
                startActivity(new Intent(SaveVideoActivity.this, AdvcVidSetActivity.class));
                break;
            }
            case R.id.no_available_storage_ok_ll:
            {
                // This only hides the storage dialog; the next continue tap recomputes the
                // estimate from scratch.
                noAvailableStorage.setVisibility(View.GONE);
                break;
            }
            case R.id.watch_ad_to_get_vip_vid_cl:
            {
                startActivity(new Intent(this, WatchRewardedAd.class));
                break;
            }
        }
    }




    /**
     * When value is true, the warning shows if the EQ mode is 2 or the effect type is 1, listing
     * matching effects. With both, the two names are joined by a comma and a space. When value is
     * false, or neither applies, the warning is hidden.
     */
    public final void updateEffectsWarning(boolean value){
        if(value == true){
            String effectsText = "";
            if(AppSettings.eqMode == 2){
                effectsText += getString(R.string.smart_eq_name);
            }
            if(AppSettings.effectType == 1){
                if(effectsText.length() > 0){
                    effectsText += ", ";
                }
                effectsText += getString(R.string.particles_effect_name);
            }

            if(effectsText.length() > 0){
                slowSavingWarning.setVisibility(View.VISIBLE);
                slowSavingDescription.setText(getString(R.string.you_are_using_effects_that_require_more_time) + " (" + effectsText + ")");
            }
            else{
                slowSavingWarning.setVisibility(View.GONE);
            }
        }
        else {
            slowSavingWarning.setVisibility(View.GONE);
        }
    }

    /**
     * Sets featureIndex to 1 before opening FeaturesActivity, unlike the VIP offer button, which
     * uses 0.
     */
    public final void openFeaturesActivity(){
        AppSettings.featureIndex = 1;
        startActivity(new Intent(SaveVideoActivity.this, FeaturesActivity.class));
    }

    /**
     * Clears the background and check icon on all four options, then highlights only the one
     * matching selectedResolution. With an unknown value, nothing is highlighted and the warning
     * keeps its previous state.
     */
    public final void updateResolutionSelection(){
        fullHdHighFpsCheck.setBackgroundResource(0);
        fullHdNormalFpsCheck.setBackgroundResource(0);
        hdResolutionCheck.setBackgroundResource(0);
        normalResolutionCheck.setBackgroundResource(0);
        fullHdHighFpsCheckIcon.setImageResource(R.drawable.ic_vip_check_empty);
        fullHdNormalFpsCheckIcon.setImageResource(R.drawable.ic_vip_check_empty);
        hdResolutionCheckIcon.setImageResource(R.drawable.ic_vip_check_empty);
        normalResolutionCheckIcon.setImageResource(R.drawable.ic_vip_check_empty);

        switch (AppSettings.selectedResolution){
            case 0:
            {
                fullHdHighFpsCheck.setBackgroundResource(R.drawable.vip_button_bg2);
                fullHdHighFpsCheckIcon.setImageResource(R.drawable.ic_vip_check);
                // Only the two full-HD options call the warning with true; HD and normal pass
                // false, which always hides it.
                updateEffectsWarning(true);
                break;
            }
            case 1:
            {
                fullHdNormalFpsCheck.setBackgroundResource(R.drawable.vip_button_bg2);
                fullHdNormalFpsCheckIcon.setImageResource(R.drawable.ic_vip_check);
                updateEffectsWarning(true);
                break;
            }
            case 2:
            {
                hdResolutionCheck.setBackgroundResource(R.drawable.vip_button_bg2);
                hdResolutionCheckIcon.setImageResource(R.drawable.ic_vip_check);
                updateEffectsWarning(false);
                break;
            }
            case 3:
            {
                normalResolutionCheck.setBackgroundResource(R.drawable.vip_button_bg2);
                normalResolutionCheckIcon.setImageResource(R.drawable.ic_vip_check);
                updateEffectsWarning(false);
                break;
            }
        }
    }

}
