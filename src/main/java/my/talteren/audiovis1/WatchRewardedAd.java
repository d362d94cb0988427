/*
 * Runs a screen that loads a rewarded ad, shows it and reacts to the ad's callbacks. onCreate
 * casts rewardedAd to bh, registers this activity as its listener and calls refreshAdState.
 * refreshAdState either shows the features panel when f_2.q(this) is true or sends a new load
 * request. The c_2 callbacks then drive the screen: k0 shows a failure with a retry option, v0
 * marks success and tries to show the ad, w0 calls f_2.H and refreshes the screen, and p0 reports
 * an early close. Every remote call on ad.a is made under the ad.c lock and only when ad.a is
 * non-null.
 */
package my.talteren.audiovis1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.appcompat.app.AppCompatActivity;

import d.c.d.d.f_2;
import d.f.b.a.a.d_2;
import d.f.b.a.a.y.c_2;
import ads.interstitial.bh;
import ads.interstitial.ck2;
import ads.interstitial.ng;
import ads.interstitial.ug;
import ads.interstitial.xg2;
import ads.interstitial.yg2;
import ads.interstitial.zg;
import ads.interstitial.zj2;

import app.util.AppHelpers;
import app.visual.AppSettings;

import my.talteren.audiovis1.features.FeaturesActivity;

/**
 * Lets the user watch a rewarded video ad to unlock VIP features for one video.
 */

public class WatchRewardedAd extends AppCompatActivity
        implements View.OnClickListener, c_2 {


    /**
     * Created in onCreate by ck2.d().a(this) and cast to bh wherever it is used. Each lifecycle
     * method here works on its lock ad.c, its listener holder ad.d and its remote handle ad.a.
     */
    public d.f.b.a.a.y.b_2 rewardedAd;
    public TextView statusText;
    public TextView watchAdText;
    public ConstraintLayout watchAdLayout;
    public Button okButton;
    public LinearLayout subscriptionLayout;
    public TextView timeCounterText;
    public NestedScrollView featuresScrollView;
    public ImageView exitButton;

    /**
     * Only STATE_LOAD_SUCCESS changes what showAdIfReady does; in the loading and failure states
     * it starts a fresh load.
     */
    private static final int STATE_LOADING = 0;
    private static final int STATE_LOAD_SUCCESS = 1;
    private static final int STATE_LOAD_FAILURE = 2;

    /**
     * Set by refreshAdState (to loading), k0 (to failure) and v0 (to success), and read only in
     * showAdIfReady.
     */
    public int adState = STATE_LOADING;

    /**
     * Set in w0 and read in p0 to tell a close after the reward from an early close. Nothing here
     * resets it, so it stays true for the rest of this instance.
     */
    public boolean rewarded = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int statusBarColor = AppSettings.statusBarColor;

        // setStatusBarColor exists from API 21, and the color only shows once translucent status
        // is cleared and system bar backgrounds are enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarColor);
        }

        setContentView(R.layout.activity_watch_rewarded_ad);

        SharedPreferences sharedPref =
                getSharedPreferences("SHARED_PREFERENCES_GLOBAL_KEY", Context.MODE_PRIVATE);
        sharedPref.getLong("LAST_REWARDED_VIDEO_WATCH_TIME_KEY", 0);


        exitButton = findViewById(R.id.exit_watch_rewarded_video_iv);
        exitButton.setOnClickListener(this);
        okButton = findViewById(R.id.ok_watch_rewarded_ad_button);
        okButton.setOnClickListener(this);
        statusText = findViewById(R.id.rewarded_ad_status);
        featuresScrollView = findViewById(R.id.rewarded_features_description_nsv);

        watchAdLayout = findViewById(R.id.watch_ad_to_get_vip_vid_cl);
        watchAdLayout.setOnClickListener(this);
        watchAdText = findViewById(R.id.watch_video_ad_tv);

        rewardedAd = ck2.d().a(this);

        // Register this activity as the rewarded ad listener.
        bh ad = (bh) rewardedAd;
        // The listener assignment and the remote registration happen under ad.c, the same lock
        // every other ad.a call uses. If ad.a is null, only the listener field is set.
        synchronized (ad.c) {
            ad.d.b = this;
            if (ad.a != null) {
                try {
                    ad.a.c0(ad.d);
                } catch (RemoteException e) {
                    AppHelpers.logAdsError("#007 Could not call remote method.", e);
                }
            }
        }

        subscriptionLayout = findViewById(R.id.get_subscription_ll);
        subscriptionLayout.setOnClickListener(this);
        timeCounterText = findViewById(R.id.time_counter_tv);

        // Runs last, after every view field is bound, because it changes the visibility of those
        // views.
        refreshAdState();
    }



    @Override
    public void onClick(View view) {
        // A tap on the watch row goes through showAdIfReady, which either shows a loaded ad or
        // starts a new load.
        switch (view.getId()) {
            case R.id.watch_ad_to_get_vip_vid_cl:
                showAdIfReady();
                break;
            case R.id.get_subscription_ll:
                // Set before starting FeaturesActivity, which opens on this feature card.
                AppSettings.featureIndex = 0;
                startActivity(new Intent(WatchRewardedAd.this, FeaturesActivity.class));
                break;
            // The ok button and the exit icon both just close this screen.
            case R.id.ok_watch_rewarded_ad_button:
            case R.id.exit_watch_rewarded_video_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        // Passes this activity, wrapped in d.f.b.a.c.b_2, to ad.a.F3 before super.onPause, under
        // the same lock and null check as the other calls.
        bh ad = (bh) rewardedAd;
        synchronized (ad.c) {
            if (ad.a != null) {
                try {
                    ad.a.F3(new d.f.b.a.c.b_2<>(this));
                } catch (RemoteException e) {
                    AppHelpers.logAdsError("#007 Could not call remote method.", e);
                }
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Mirrors onPause, passing the wrapped activity to R1 before super.onResume.
        bh ad = (bh) rewardedAd;
        synchronized (ad.c) {
            if (ad.a != null) {
                try {
                    ad.a.R1(new d.f.b.a.c.b_2<>(this));
                } catch (RemoteException e) {
                    AppHelpers.logAdsError("#007 Could not call remote method.", e);
                }
            }
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        bh ad = (bh) rewardedAd;
        synchronized (ad.c) {
            // Undoes the listener assignment made in onCreate before E6 is called with the wrapped
            // activity.
            ad.d.b = null;
            if (ad.a != null) {
                try {
                    ad.a.E6(new d.f.b.a.c.b_2<>(this));
                } catch (RemoteException e) {
                    AppHelpers.logAdsError("#007 Could not call remote method.", e);
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public void B() {

    }

    @Override
    public void D() {

    }

    @Override
    public void k0(int errorCode) {
        // Codes 0, 1 and any unknown value get the same plain message; only 2 and 3 add a hint.
        // The retry text, subscription row and ok button let the user tap again, subscribe or leave.
        adState = STATE_LOAD_FAILURE;

        switch (errorCode) {
            case 0: {
                statusText.setText(getString(R.string.failed_to_load));
                break;
            }
            case 1: {
                statusText.setText(getString(R.string.failed_to_load));
                break;
            }
            case 2: { // network error
                statusText.setText(getString(R.string.failed_to_load) + " " + getString(R.string.check_your_network_connection));
                break;
            }
            case 3: { // no ad available
                statusText.setText(getString(R.string.failed_to_load) + " " + getString(R.string.we_dont_have_any_ads_for_you_now));
                break;
            }
            default: {
                statusText.setText(getString(R.string.failed_to_load));
                break;
            }
        }

        // Example: k0(2) sets the status to failed_to_load plus the network hint and relabels the
        // watch row try_again. Tapping the row then hits the default branch of showAdIfReady,
        // because adState is now failure, and a new load begins.
        watchAdText.setText(getString(R.string.try_again));
        watchAdLayout.setVisibility(View.VISIBLE);
        subscriptionLayout.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void v0() {
        // Recorded before showAdIfReady runs, since that method only tries to show the ad in the
        // success state.
        adState = STATE_LOAD_SUCCESS;

        statusText.setText(getString(R.string.video_ad_is_loaded));

        watchAdText.setText(getString(R.string.watch_video_ad));
        watchAdLayout.setVisibility(View.VISIBLE);

        // A ready ad is shown without another tap; if U() reports it is not ready, the load is
        // repeated instead.
        showAdIfReady();
    }


    @Override
    public void p0() {
        // w0 sets rewarded, so a close that follows w0 keeps the current status text, while an
        // earlier close replaces it with the early-close message.
        if (!rewarded) {
            statusText.setText(getString(R.string.ad_is_closed_too_early));
        }
    }

    @Override
    public void w0(ug rewardItem) {
        // Runs before refreshAdState, so the refresh reads f_2.q(this) after this call.
        f_2.H(this, true);
        refreshAdState();
        f_2.K(this);
        // Shown whichever branch refreshAdState took, because the else branch of that method hides
        // it.
        okButton.setVisibility(View.VISIBLE);
        rewarded = true;
    }

    @Override
    public void q0() {

    }

    @Override
    public void r0() {

    }

    public final void refreshAdState() {

        // When this holds, no ad request is sent and adState is left unchanged.
        if (f_2.q(this)) {

            watchAdLayout.setVisibility(View.GONE);

            subscriptionLayout.setVisibility(View.GONE);
            timeCounterText.setVisibility(View.GONE);

            statusText.setText(getString(R.string.you_can_save_one_video_with_vip_features));

            okButton.setVisibility(View.VISIBLE);
            featuresScrollView.setVisibility(View.VISIBLE);

        } else {


            featuresScrollView.setVisibility(View.GONE);


            // Reset to loading before the request; k0 or v0 later move it to failure or success.
            adState = STATE_LOADING;

            // All action views are hidden during the load, and k0 or v0 make them visible again.
            // If neither callback arrives, only the status text and the exit icon remain.
            watchAdLayout.setVisibility(View.GONE);
            subscriptionLayout.setVisibility(View.GONE);
            timeCounterText.setVisibility(View.GONE);
            okButton.setVisibility(View.GONE);

            statusText.setText(getString(R.string.loading_in_progress));

            // Request a new rewarded video ad.
            d_2 adRequest = new d_2.a_2().a();
            bh ad = (bh) rewardedAd;
            zj2 requestData = adRequest.a;
            synchronized (ad.c) {
                if (ad.a != null) {
                    try {
                        ng service = ad.a;
                        xg2 requestParcel = yg2.a(ad.b, requestData);
                        service.R4(new zg(requestParcel, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"));
                    } catch (RemoteException e) {
                        AppHelpers.logAdsError("#007 Could not call remote method.", e);
                    }
                }
            }
        }

    }


    public final void showAdIfReady() {
        // Example: after v0 the state is success. If U() returns true, X() is called and the
        // method returns. If U() returns false or throws, or ad.a is null, loaded stays false and
        // the case falls through to a reload.
        switch (adState) {
            case STATE_LOAD_SUCCESS:
                bh ad = (bh) rewardedAd;
                boolean loaded = false;
                synchronized (ad.c) {
                    if (ad.a != null) {
                        try {
                            loaded = ad.a.U();
                        } catch (RemoteException e) {
                            AppHelpers.logAdsError("#007 Could not call remote method.", e);
                        }
                    }
                }
                if (loaded) {
                    // The lock is released between U() and X(), so ad.a is checked for null again
                    // here.
                    synchronized (ad.c) {
                        if (ad.a != null) {
                            try {
                                ad.a.X();
                            } catch (RemoteException e) {
                                AppHelpers.logAdsError("#007 Could not call remote method.", e);
                            }
                        }
                    }
                    return;
                }
                // Not ready yet: fall through and load again.
            default: {
                refreshAdState();
                break;
            }
        }
    }
}
