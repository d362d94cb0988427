/*
 * Runs a screen that shows app features in a carousel and sells a subscription with three plans.
 * onCreate builds ten FeatureItem cards and sets up a DiscreteScrollView. The picker's callbacks
 * a, c, d and e update the FeatureView description and animate the centred card's icon. onResume
 * calls connectBilling, which creates a billing client, checks existing "subs" purchases and
 * switches between the loading, not-loaded, pending and success panels, or requests details for
 * three subscription ids. Tapping the OK row turns the selected plan's SKU into a buy intent and
 * starts ProxyBillingActivity. Purchase updates come back through b(g_2, List<h_2>).
 */
package my.talteren.audiovis1.features;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.ProxyBillingActivity;
import com.github.ybq.android.spinkit.SpinKitView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import d.c.d.d.f_2;

import d.a.a.a.b0;
import d.a.a.a.c_2;
import d.a.a.a.d0;
import d.a.a.a.g_2;
import d.a.a.a.h_2;
import d.a.a.a.k;
import d.a.a.a.l;
import d.a.a.a.o;
import d.a.a.a.p;
import d.a.a.a.r;
import d.a.a.a.x;

import app.scroll.transform.PivotScaleTransform;
import app.visual.AppSettings;
import app.billing.AcknowledgeListener;
import app.billing.FeatureCardAdapter;
import app.billing.FeatureItem;
import app.billing.PurchaseUpdateListener;
import app.billing.SkuDetailsListener;
import app.billing.ShowViewRunnable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import my.talteren.audiovis1.R;
import my.talteren.audiovis1.WatchRewardedAd;

/**
 * Implements two DiscreteScrollView listener interfaces so it can register itself with the picker,
 * and k, whose b(g_2, List<h_2>) it overrides below to receive purchase updates.
 */
public class FeaturesActivity extends AppCompatActivity implements DiscreteScrollView.c_2, DiscreteScrollView.b_2, View.OnClickListener, k {

    /**
     * Fixed-size list from Arrays.asList, in the same order as the adapter positions;
     * AppSettings.featureIndex must stay within 0..9 or features.get throws.
     */
    public List<FeatureItem> features;

    public FeatureView featureView;
    public DiscreteScrollView featurePicker;

    public ImageView trialCheck;
    public ImageView monthCheck;
	public ImageView weekCheck;
    public ConstraintLayout trialVipLayout;
    public ConstraintLayout monthVipLayout;
	public ConstraintLayout weekVipLayout;
    public TextView vipOkText;
    public LinearLayout vipOkLayout;
    public TextView yearVipText;
    public TextView discountText;
    public TextView yearMiniText;
    public TextView monthMiniText;
	public TextView weekMiniText;

    /**
     * 0 is trial, 1 is month and 2 is week; updatePlanSelection and the OK click read it, and any
     * other value selects no row and no SKU.
     */
    public int selectedPlan = 0;
    /**
     * SKU details for each plan; while the selected plan's entry is null, tapping OK returns
     * without starting a purchase.
     */
    public l trialSku = null;
    public l monthSku = null;
	public l weekSku = null;

    public SpinKitView loadingView;
    public NestedScrollView loadedPanel;
    public ConstraintLayout notLoadedPanel;
    public LinearLayout reloadLayout;
    public ConstraintLayout successPanel;
    public ConstraintLayout pendingPanel;
    public Button okSuccessButton;
    public ConstraintLayout rewardedAdLayout;
    public TextView rewardedAdText;

    /**
     * Replaced on every connectBilling call, which onResume makes, so it is set before the user
     * can tap a row; the OK click casts it to d.a.a.a.d_2.
     */
    public c_2 billingClient;
    /**
     * Holds the value f_2.w returned at the last check; syncSubscriptionState compares against it
     * to notice a change.
     */
    public boolean isSubscribed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int color = AppSettings.statusBarColor;
        // setStatusBarColor exists only from API 21, and the translucent-status flag is cleared so
        // the solid colour is drawn instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
        setContentView(R.layout.activity_features);

        featureView = (FeatureView) findViewById(R.id.feature_description_view);

        features = Arrays.asList(new FeatureItem(getString(R.string.remove_app_logo_name), R.drawable.ic_remove_app_logo_mini, getString(R.string.remove_app_logo_description), R.drawable.ic_remove_app_logo_big),
                new FeatureItem(getString(R.string.hd_export_name), R.drawable.ic_full_hd_mini, getString(R.string.hd_export_description), R.drawable.ic_full_hd_big),
                new FeatureItem(getString(R.string.ad_free_name), R.drawable.ic_no_ad_mini, getString(R.string.ad_free_description), R.drawable.ic_no_ad_big),
                new FeatureItem(getString(R.string.custom_images_name), R.drawable.ic_custom_images_mini, getString(R.string.custom_images_description), R.drawable.ic_custom_images_big),
                new FeatureItem(getString(R.string.smart_eq_name), R.drawable.ic_smart_eq_mini, getString(R.string.smart_eq_description), R.drawable.ic_smart_eq_big),
                new FeatureItem(getString(R.string.particles_effect_name), R.drawable.ic_particles_effect_mini, getString(R.string.particles_effect_description), R.drawable.ic_particles_effect_big),
                new FeatureItem(getString(R.string.graphic_eq_name), R.drawable.ic_graphic_eq_mini, getString(R.string.graphic_eq_description), R.drawable.ic_graphic_eq_big),
                new FeatureItem(getString(R.string.custom_text_name), R.drawable.ic_custom_text_mini, getString(R.string.custom_text_description), R.drawable.ic_custom_text_big),
                new FeatureItem(getString(R.string.max_audio_duration_name), R.drawable.ic_max_audio_duration_mini, getString(R.string.max_audio_duration_description), R.drawable.ic_max_audio_duration_big),
                new FeatureItem(getString(R.string.max_file_size_name), R.drawable.ic_max_file_size_mini, getString(R.string.max_file_size_description), R.drawable.ic_max_file_size_big));

        featurePicker = (DiscreteScrollView) findViewById(R.id.mini_feature_picker);
        featurePicker.setSlideOnFling(true);
        featurePicker.setAdapter(new FeatureCardAdapter(features, this));
        // Adds this activity straight to the picker's J0 and I0 listener lists, which is how the
        // a, c, d and e callbacks below reach it.
        featurePicker.J0.add(this);
        featurePicker.I0.add(this);
        // Starts on the saved feature, and the description is set to the same item further down so
        // both match on open.
        featurePicker.scrollToPosition(AppSettings.featureIndex);
        featurePicker.setItemTransitionTimeMillis(150);

        // side items shrink to 0.8, the centered one is shown at full size
        PivotScaleTransform scaleTransformer = new PivotScaleTransform();
        // maxMinDiff is set by hand to 1.0 - 0.8 = 0.2, so it must change together with minScale.
        scaleTransformer.minScale = 0.8f;
        scaleTransformer.maxMinDiff = 1.0f - 0.8f;
        featurePicker.setItemTransformer(scaleTransformer);

        featureView.setFeature(features.get(AppSettings.featureIndex));

        findViewById(R.id.close_features_button_iv).setOnClickListener(this);
        trialVipLayout = findViewById(R.id.trial_vip_cl);
        trialVipLayout.setOnClickListener(this);
        monthVipLayout = findViewById(R.id.month_vip_cl);
        monthVipLayout.setOnClickListener(this);
		weekVipLayout = findViewById(R.id.week_vip_cl);
        weekVipLayout.setOnClickListener(this);
        trialCheck = (ImageView) findViewById(R.id.trial_vip_check_iv);
        monthCheck = (ImageView) findViewById(R.id.month_vip_check_iv);
		weekCheck = (ImageView) findViewById(R.id.week_vip_check_iv);
        vipOkText = (TextView) findViewById(R.id.vip_ok_tv);
        vipOkLayout = (LinearLayout) findViewById(R.id.vip_ok_ll);
        vipOkLayout.setOnClickListener(this);
        yearVipText = (TextView) findViewById(R.id.year_vip_tv);
        discountText = (TextView) findViewById(R.id.discount_value_tv);
        yearMiniText = (TextView) findViewById(R.id.year_vip_mini_tv);
        monthMiniText = (TextView) findViewById(R.id.month_vip_mini_tv);
		weekMiniText = (TextView) findViewById(R.id.week_vip_mini_tv);

        loadingView = (SpinKitView) findViewById(R.id.loading_subscription_data_spin_view);
        loadedPanel = (NestedScrollView) findViewById(R.id.subscription_is_loaded_panel_nsv);
        notLoadedPanel = (ConstraintLayout) findViewById(R.id.subscription_is_not_loaded_panel_cl);
        reloadLayout = (LinearLayout) findViewById(R.id.reload_subscription_data_ll);
        reloadLayout.setOnClickListener(this);
        successPanel = (ConstraintLayout) findViewById(R.id.subscription_success_panel_cl);
        pendingPanel = (ConstraintLayout) findViewById(R.id.subscription_pending_panel_cl);
        okSuccessButton = (Button) findViewById(R.id.ok_subscription_success_button);
        okSuccessButton.setOnClickListener(this);
        rewardedAdLayout = findViewById(R.id.watch_rewarded_ad_features_cl);
        rewardedAdLayout.setOnClickListener(this);
        rewardedAdText = (TextView) findViewById(R.id.watch_rewarded_ad_features_tv);

        // Highlights the default plan 0 before billing data arrives.
        updatePlanSelection();
    }

    @Override
    public void a(RecyclerView.ViewHolder viewHolder, int adapterPosition) {

        FeatureCardAdapter.FeatureCardViewHolder vh = (FeatureCardAdapter.FeatureCardViewHolder) viewHolder;
        // A null holder casts without error, so this check is what keeps the description and
        // animation from running on it.
        if(vh != null) {
            featureView.setFeature(features.get(adapterPosition));

            int textViewr_height = vh.nameText.getHeight();
            int card_height = ((View) vh.icon.getParent()).getHeight() - textViewr_height;
            float scale = (float) card_height / vh.icon.getHeight();

            vh.icon.setPivotX(0.5f * vh.icon.getWidth());
            vh.icon.setPivotY(0f);
            vh.icon.animate()
                    .scaleX(scale)
                    .withEndAction(new ShowViewRunnable(vh))
                    .scaleY(scale)
                    .setDuration(200)
                    .start();
        }
    }

    @Override
    public void c(RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {
        FeatureCardAdapter.FeatureCardViewHolder vh = (FeatureCardAdapter.FeatureCardViewHolder) currentItemHolder;
        onItemsScrollStarted();
    }

    @Override
    public void d(float scrollPosition,
                         int currentPosition,
                         int newPosition,
                         RecyclerView.ViewHolder currentHolder,
                         RecyclerView.ViewHolder newCurrencyHolder) {

        FeatureCardAdapter.FeatureCardViewHolder vh = (FeatureCardAdapter.FeatureCardViewHolder) currentHolder;
        FeatureCardAdapter.FeatureCardViewHolder nvh = (FeatureCardAdapter.FeatureCardViewHolder) newCurrencyHolder;
        updateFeatureTransition(scrollPosition, currentPosition, newPosition);
    }

    @Override
    public void e(RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {
        FeatureCardAdapter.FeatureCardViewHolder vh = (FeatureCardAdapter.FeatureCardViewHolder) currentItemHolder;
        resetFeatureView(vh);
    }

    /**
     * Hides the name and animates the icon back to scale 1 over 200 ms, the same duration a() uses
     * to enlarge it.
     */
    public void resetFeatureView(FeatureCardAdapter.FeatureCardViewHolder vh) {
        vh.nameText.setVisibility(View.INVISIBLE);
        vh.icon.animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(200).start();
    }

    /**
     * A newPosition outside 0..itemCount-1 returns before any change, so the features.get that
     * follows cannot throw for it.
     */
    public void updateFeatureTransition(float scrollPosition, int currentPosition, int newPosition) {
        FeatureItem cFeature = features.get(currentPosition);
        if(newPosition < 0 || newPosition >= featurePicker.getAdapter().getItemCount())
            return;

        FeatureItem nFeature = features.get(newPosition);
        // The image scale falls linearly with the scroll distance: a scrollPosition of -0.25 gives
        // 1 - 0.25 = 0.75, 0 gives full size, and ±1 gives 0.
        float abs = Math.abs(scrollPosition);
        float currentImageAlpha = 1.0f - abs;

        featureView.setImageScale(currentImageAlpha);
    }

    public void onItemsScrollStarted() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The close icon falls through to the success OK button, so both finish the activity.
            case R.id.close_features_button_iv:
            case R.id.ok_subscription_success_button: finish();
			break;
            // Retries the whole billing connection from the not-loaded panel.
            case R.id.reload_subscription_data_ll: connectBilling();
			break;
            // Each plan row only stores its index and redraws the highlight; no purchase starts
            // until the OK row is tapped.
            case R.id.trial_vip_cl: {
					selectedPlan = 0;
					updatePlanSelection();
				}
			break;
            case R.id.month_vip_cl: {
					selectedPlan = 1;
					updatePlanSelection();
				}
			break;
			case R.id.week_vip_cl: {
					selectedPlan = 2;
					updatePlanSelection();
				}
			break;
            case R.id.vip_ok_ll: {
					d.a.a.a.d_2 client = (d.a.a.a.d_2) billingClient;
					// result of the subscriptions feature check: not connected, supported or not supported
					g_2 featureResult = !client.e() ? x.n : client.h ? x.m : x.i;
					// Only a code of 0 lets the purchase go on; any other code shows a toast and
					// stops.
					if(featureResult.a != 0) {
                        app.toast.Toaster.makeToast(FeaturesActivity.this, getString(R.string.sorry_your_device_doesnt_support_subscription), Toast.LENGTH_SHORT, true).show();
                        return;
					}

					// A selectedPlan outside 0..2 leaves selSub null, which returns below.
					l selSub = null;
					switch (selectedPlan) {
						case 0: selSub = trialSku; break;
						case 1: selSub = monthSku; break;
						case 2: selSub = weekSku; break;
					}
					if(selSub == null)
						return;

					// The list always holds the single selSub, so only the empty and null checks
					// apply here. The same-type and same-package rules matter only for two or more
					// SKUs.
					ArrayList<l> skuList = new ArrayList<l>();
					skuList.add(selSub);

					if (skuList.isEmpty()) {
						throw new IllegalArgumentException("SkuDetails must be provided.");
					}
					for (l sku : skuList) {
						if (sku == null) {
							throw new IllegalArgumentException("SKU cannot be null.");
						}
					}
					if (skuList.size() > 1) {
						l firstSku = skuList.get(0);
						String firstType = firstSku.b();
						for (l sku : skuList) {
							if (!firstType.equals(sku.b())) {
								throw new IllegalArgumentException("SKUs should have the same type.");
							}
						}
						String firstPackageName = firstSku.c();
						if (TextUtils.isEmpty(firstPackageName)) {
							for (l sku : skuList) {
								if (!TextUtils.isEmpty(sku.c())) {
									throw new IllegalArgumentException("All SKUs must have the same package name.");
								}
							}
						} else {
							for (l sku : skuList) {
								if (!firstPackageName.equals(sku.c())) {
									throw new IllegalArgumentException("All SKUs must have the same package name.");
								}
							}
						}
					}

					// Every optional flow parameter is left empty: no account, profile or replaced
					// SKU, proration 0 and no vr flag. Only the SKU list g is filled.
					d.a.a.a.f_2 flowParams = new d.a.a.a.f_2(null);
					flowParams.a = null;
					flowParams.b = null;
					flowParams.e = null;
					flowParams.c = null;
					flowParams.d = null;
					flowParams.f = 0;
					flowParams.g = skuList;
					flowParams.h = false;

					// builds the buy intent and hands it to the billing proxy activity
					g_2 launchResult;
					// If client.e() is false the launch ends with x.n, the same value the feature
					// check above uses.
					if (client.e()) {
						ArrayList<l> skus = new ArrayList<l>();
						skus.addAll(flowParams.g);
						l firstSku = skus.get(0);
						String skuType = firstSku.b();
						// A "subs" SKU also needs client.h, the flag already tested before the
						// plan was chosen.
						if (skuType.equals("subs") && !client.h) {
							d.f.b.a.e.e.b_2.h("BillingClient", "Current client doesn't support subscriptions.");
							launchResult = x.p;
						} else {
							// c was set to null above, so isUpdate is false and the update branch
							// below is not taken for these params.
							boolean isUpdate = flowParams.c != null;
							if (isUpdate && !client.i) {
								d.f.b.a.e.e.b_2.h("BillingClient", "Current client doesn't support subscriptions update.");
								launchResult = x.q;
							} else {
								// allHavePackageName stays true when every SKU's c() is non-empty.
								// Because every other extra is empty here, hasExtraParams equals
								// allHavePackageName.
								boolean allHavePackageName = true;
								for (l sku : flowParams.g) {
									if (sku.c().isEmpty()) {
										allHavePackageName = false;
										break;
									}
								}
								boolean hasExtraParams = flowParams.h || flowParams.b != null || flowParams.a != null
										|| flowParams.e != null || flowParams.f != 0 || allHavePackageName;
								if (hasExtraParams && !client.j) {
									d.f.b.a.e.e.b_2.h("BillingClient", "Current client doesn't support extra params for buy intent.");
									launchResult = x.h;
								} else {
									// Joins the SKUs' string forms with ", ", for example "A, B"
									// for two, for the log line only.
									String skusText = "";
									for (int index = 0; index < skus.size(); index++) {
										skusText = skusText + skus.get(index);
										if (index < skus.size() - 1) {
											skusText = skusText + ", ";
										}
									}
									d.f.b.a.e.e.b_2.e("BillingClient", "Constructing buy intent for " + skusText + ", item type: " + skuType);

									Callable buyIntentCall;
									// The extras bundle is built only when client.j is set. Each
									// key is added only for a non-empty or non-zero value, so with
									// these params mostly the library version, pending flag, token
									// and package name are sent.
									if (client.j) {
										boolean pendingSupported = client.l;
										boolean pendingEnabled = client.p;
										Bundle extras = new Bundle();
										extras.putString("playBillingLibraryVersion", client.b);
										if (flowParams.f != 0) {
											extras.putInt("prorationMode", flowParams.f);
										}
										if (!TextUtils.isEmpty(flowParams.b)) {
											extras.putString("accountId", flowParams.b);
										}
										if (!TextUtils.isEmpty(flowParams.e)) {
											extras.putString("obfuscatedProfileId", flowParams.e);
										}
										if (flowParams.h) {
											extras.putBoolean("vr", true);
										}
										if (!TextUtils.isEmpty(flowParams.c)) {
											extras.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{flowParams.c})));
										}
										if (!TextUtils.isEmpty(flowParams.d)) {
											extras.putString("oldSkuPurchaseToken", flowParams.d);
										}
										// enablePendingPurchases is sent only when both client.l
										// and client.p are set.
										if (pendingSupported && pendingEnabled) {
											extras.putBoolean("enablePendingPurchases", true);
										}
										// The token is read from the first SKU's b field with
										// optString, which yields an empty string when the key is
										// missing, and is then skipped.
										if (!firstSku.b.optString("skuDetailsToken").isEmpty()) {
											extras.putString("skuDetailsToken", firstSku.b.optString("skuDetailsToken"));
										}
										if (!TextUtils.isEmpty(firstSku.c())) {
											extras.putString("skuPackageName", firstSku.c());
										}
										if (!TextUtils.isEmpty(client.r)) {
											extras.putString("accountName", client.r);
										}
										// Extra SKUs from index 1 on are passed by their a()
										// value; with one SKU this block is skipped.
										if (skus.size() > 1) {
											ArrayList<String> additionalSkus = new ArrayList<>(skus.size() - 1);
											for (int index = 1; index < skus.size(); index++) {
												additionalSkus.add(skus.get(index).a());
											}
											extras.putStringArrayList("additionalSkus", additionalSkus);
										}
										// The API level is 9 when client.l is set, otherwise 7 if
										// the vr flag h is set, otherwise 6. With h false here it
										// is 9 or 6.
										int apiVersion = client.l ? 9 : flowParams.h ? 7 : 6;
										buyIntentCall = new p(client, apiVersion, firstSku, skuType, flowParams, extras);
									} else {
										// Without client.j, updates use o and everything else uses
										// r.
										buyIntentCall = isUpdate ? new o(client, flowParams, firstSku) : new r(client, firstSku, skuType);
									}

									// The task is queued with a 5000 ms limit, and future.get
									// waits at most 5000 ms more for the bundle.
									Future future = client.g(buyIntentCall, 5000L, null);
									try {
										Bundle buyIntentBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
										int responseCode = d.f.b.a.e.e.b_2.a(buyIntentBundle, "BillingClient");
										String debugMessage = d.f.b.a.e.e.b_2.g(buyIntentBundle, "BillingClient");
										// A non-zero response code is wrapped with its debug
										// message and passed to the purchase listener through
										// client.d_4. It then returns, so client.f below is not
										// called for this case.
										if (responseCode != 0) {
											d.f.b.a.e.e.b_2.h("BillingClient", "Unable to buy item, Error response code: " + responseCode);
											g_2.a_2 resultBuilder = g_2.a();
											resultBuilder.a = responseCode;
											resultBuilder.b = debugMessage;
											g_2 errorResult = resultBuilder.a();
											client.d_4.b.a.b(errorResult, null);
											return;
										}
										// ProxyBillingActivity receives the client's result
										// receiver and the PendingIntent from the bundle; success
										// returns here as well.
										Intent intent = new Intent(this, ProxyBillingActivity.class);
										intent.putExtra("result_receiver", client.s);
										intent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
										startActivity(intent);
										return;
									} catch (TimeoutException | CancellationException e1) {
										d.f.b.a.e.e.b_2.h("BillingClient", "Time out while launching billing flow: ; for sku: " + skusText + "; try to reconnect");
										launchResult = x.o;
									} catch (Exception e1) {
										d.f.b.a.e.e.b_2.h("BillingClient", "Exception while launching billing flow: ; for sku: " + skusText + "; try to reconnect");
										launchResult = x.n;
									}
								}
							}
						}
					} else {
						launchResult = x.n;
					}
					// Reached only by failure paths: not connected, unsupported subscriptions or
					// updates, unsupported extra params, or a timeout or exception.
					client.f(launchResult);
				}
			break;
            case R.id.watch_rewarded_ad_features_cl: {
				startActivity(new Intent(this, WatchRewardedAd.class));
			}
			break;
        }
    }

    /**
     * Clears all three rows first, so exactly one row is highlighted for 0..2. Any other value
     * leaves none highlighted and vipOkText unchanged. Only the trial plan uses the trial label;
     * month and week share the continue text.
     */
    public final void updatePlanSelection() {
        trialVipLayout.setBackgroundResource(0);
        trialCheck.setImageResource(R.drawable.ic_vip_check_empty);
        monthVipLayout.setBackgroundResource(0);
        monthCheck.setImageResource(R.drawable.ic_vip_check_empty);
		weekVipLayout.setBackgroundResource(0);
        weekCheck.setImageResource(R.drawable.ic_vip_check_empty);

        switch (selectedPlan) {
            case 0: {
					trialVipLayout.setBackgroundResource(R.drawable.vip_button_bg2);
					trialCheck.setImageResource(R.drawable.ic_vip_check);
					vipOkText.setText(getResources().getString(R.string.trial_version));
				}
            break;
            case 1: {
					monthVipLayout.setBackgroundResource(R.drawable.vip_button_bg2);
					monthCheck.setImageResource(R.drawable.ic_vip_check);
					vipOkText.setText(getResources().getString(R.string.continue_text));
				}
			break;
			case 2: {
					weekVipLayout.setBackgroundResource(R.drawable.vip_button_bg2);
					weekCheck.setImageResource(R.drawable.ic_vip_check);
					vipOkText.setText(getResources().getString(R.string.continue_text));
				}
			break;
        }
    }

	/**
	 * Stores the current f_2.w value before connecting, so syncSubscriptionState can later tell
	 * whether the billing result changed it. It then shows only the spinner while the connection
	 * runs.
	 */
	public final void connectBilling()
	{
		isSubscribed = f_2.w(this);

		notLoadedPanel.setVisibility(View.GONE);
		loadedPanel.setVisibility(View.GONE);
		successPanel.setVisibility(View.GONE);
		pendingPanel.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);

			// A new client is made on every call, from onResume and from the reload row alike.
			billingClient = new d.a.a.a.d_2(true, this, this);

			billingClient.d(new d.a.a.a.e_2() {
					@Override
					public void a(g_2 billingResult) {
						// Only code 0 counts as a successful setup; anything else shows the
						// not-loaded panel.
						if (billingResult.a == 0) {

							// The purchase update listener is registered before the existing
							// subscriptions are queried.
							billingClient.b("subs", new PurchaseUpdateListener(FeaturesActivity.this));
							h_2.a_2 purchasesResult = billingClient.c("subs");
							if(purchasesResult.b.a == 0) {
                                Log.d("MyLogs", "queryPurchases result = OK");
                                // For each purchase, state 1 stores true and shows success, and
                                // state 2 stores false and shows pending. Any other state is
                                // skipped, including its sync. The last matching purchase decides
                                // the panel: states [1, 2] end on pending.
                                if (purchasesResult.a.size() > 0) {
                                    for (h_2 purchase : purchasesResult.a) {
                                        if (purchase.a() == 1) {
                                            f_2.J(FeaturesActivity.this, true);
                                            showSuccess();
                                        } else if (purchase.a() == 2) {
                                            f_2.J(FeaturesActivity.this, false);
                                            showPending();
                                        } else {
                                            continue;
                                        }
                                        syncSubscriptionState();
                                    }
                                    // Returning here skips the final syncSubscriptionState, since
                                    // each matched purchase already synced.
                                    return;
                                }
                                // With no purchases, false is stored and the details of the three
                                // subscription ids are requested for the plan rows.
                                f_2.J(FeaturesActivity.this, false);

                                ArrayList<String> skuIds = new ArrayList<String>();
                                skuIds.add("my.talteren.audiovis1_vip_subs_week");
                                skuIds.add("my.talteren.audiovis1_vip_subs");
                                skuIds.add("my.talteren.audiovis1_vip_subs_year");
                                ArrayList<String> skuList = new ArrayList<String>(skuIds);
                                SkuDetailsListener skuDetailsResponseListener = new SkuDetailsListener(FeaturesActivity.this);

                                d.a.a.a.d_2 client = (d.a.a.a.d_2) billingClient;
                                // The listener gets x.n when the client is not ready, or
                                // client.i() when g returns no future. Otherwise the queued b0
                                // task reports to it, with a 30000 ms limit and a d0 wrapping the
                                // same listener.
                                if (!client.e()) {
                                    skuDetailsResponseListener.a(x.n, null);
                                } else if (TextUtils.isEmpty("subs")) {
                                    d.f.b.a.e.e.b_2.h("BillingClient", "Please fix the input params. SKU type can't be empty.");
                                    skuDetailsResponseListener.a(x.g, null);
                                } else if ((Future) client.g(new b0(client, "subs", skuList, null, skuDetailsResponseListener), 30000L, new d0(skuDetailsResponseListener)) == null) {
                                    skuDetailsResponseListener.a(client.i(), null);
                                }
                            } else {
                                // A failed purchase query stores false and shows the retry panel.
                                Log.d("MyLogs", "queryPurchases result = NOT OK");
                                f_2.J(FeaturesActivity.this, false);
                                showNotLoaded();
                            }

							// Reached after the query fails or after the details request starts.
							syncSubscriptionState();
						} else {
							onBillingSetupFailed(FeaturesActivity.this);
						}
					}

					@Override
					public void b() {
						// The second callback stores false, syncs and shows the retry panel.
						f_2.J(FeaturesActivity.this, false);
						resyncSubscriptionState(FeaturesActivity.this);
						showNotLoaded();
					}
				});
	}

	/**
	 * f_2.K runs only when the stored value differs from the one recorded earlier. For example,
	 * false recorded and true now calls K once; a second call with no change does not.
	 */
	public final void syncSubscriptionState() {
		boolean subscribed = f_2.w(this);
		if(subscribed != isSubscribed) {
			f_2.K(this);
		}
		isSubscribed = subscribed;
	}

    /**
     * Static forwarders let code that holds only the activity reference call these instance
     * methods.
     */
    public static void onBillingSetupFailed(FeaturesActivity activity) {
        activity.showNotLoaded();
    }

    public static void resyncSubscriptionState(FeaturesActivity activity) {
        activity.syncSubscriptionState();
    }

    public static void showSuccessFor(FeaturesActivity activity) {
        activity.showSuccess();
    }

    @Override
    public void b(g_2 billingResult, List<h_2> purchases) {
        // Acts only on code 0 with a non-null list. Code 1 is silent, and every other case shows a
        // toast, including code 0 with a null list.
        if (billingResult.a == 0 && purchases != null) {
            for (h_2 purchase : purchases) {

                if (purchase.a() == 1) {

                    // optBoolean defaults to true, so a purchase without the "acknowledged" key is
                    // treated as already acknowledged.
                    if (!purchase.c.optBoolean("acknowledged", true)) {
                        String purchaseToken = purchase.b();
                        if (purchaseToken == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        // The purchase token is placed in an a_2 parameter object and passed with
                        // an AcknowledgeListener to billingClient.a.
                        d.a.a.a.a_2 acknowledgePurchaseParams = new d.a.a.a.a_2(null);
                        acknowledgePurchaseParams.a = purchaseToken;
                        AcknowledgeListener acknowledgeListener = new AcknowledgeListener(FeaturesActivity.this);
                        billingClient.a(acknowledgePurchaseParams, acknowledgeListener);
                    }
                } else if (purchase.a() == 2) {
                    // A state-2 purchase only switches the panel; no value is stored here.
                    showPending();
                }
            }

        } else if(billingResult.a != 1) {
            app.toast.Toaster.makeToast(FeaturesActivity.this, getString(R.string.something_is_wrong), Toast.LENGTH_SHORT, true).show();
		}
    }

    /**
     * Each show method hides the other four views before showing its own, so exactly one of the
     * five is visible afterwards.
     */
    public final void showNotLoaded() {
        loadingView.setVisibility(View.GONE);
        loadedPanel.setVisibility(View.GONE);
        successPanel.setVisibility(View.GONE);
        pendingPanel.setVisibility(View.GONE);
        notLoadedPanel.setVisibility(View.VISIBLE);
    }

    public final void showPending() {
        loadingView.setVisibility(View.GONE);
        notLoadedPanel.setVisibility(View.GONE);
        loadedPanel.setVisibility(View.GONE);
        successPanel.setVisibility(View.GONE);
        pendingPanel.setVisibility(View.VISIBLE);
    }

    public final void showSuccess() {
        loadingView.setVisibility(View.GONE);
        notLoadedPanel.setVisibility(View.GONE);
        loadedPanel.setVisibility(View.GONE);
        pendingPanel.setVisibility(View.GONE);
        successPanel.setVisibility(View.VISIBLE);
    }

	@Override
	public void onResume() {
		super.onResume();
        connectBilling();
	}
}
