/*
 * Fills FeaturesActivity's subscription screen from a list of product details. Each detail's id is
 * matched against three fixed product ids. A match is stored on the activity as weekSku, monthSku
 * or trialSku, and its price is written to the matching text; the yearly one also gets a
 * free-trial label. After the loop, only the loaded panel is left visible, and the rewarded-ad
 * area shows only for non-subscribers, with text chosen by f_2.q. A non-zero a field or a null
 * list goes to onBillingSetupFailed instead.
 */
package app.billing;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import d.a.a.a.g_2;
import d.a.a.a.l;
import d.a.a.a.m;

import java.util.List;

import d.c.d.d.f_2;
import my.talteren.audiovis1.R;
import my.talteren.audiovis1.features.FeaturesActivity;

public class SkuDetailsListener implements m
{
    public final FeaturesActivity activity;


    public SkuDetailsListener(FeaturesActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void a(@NonNull g_2 billingResult, @Nullable List<l> skuDetailsList)
    {
        if (billingResult.a == 0 && skuDetailsList != null)
        {
            Log.d("MyLogs", "skuDetailsList size = " + skuDetailsList.size());
            for (l skuDetail : skuDetailsList)
            {
                // A detail whose id matches none of the three known ids is only logged and
                // otherwise skipped.
                String sku = skuDetail.a();
                Log.d("MyLogs", "Sku = " + sku);
                String price = skuDetail.b.optString("price");

                if ("my.talteren.audiovis1_vip_subs_week".equals(sku))
                {
                    activity.weekSku = skuDetail;
                    activity.weekMiniText.setText(
                            price + "/" + activity.getString(R.string.week));
                }
                else if ("my.talteren.audiovis1_vip_subs".equals(sku))
                {
                    activity.monthSku = skuDetail;
                    activity.monthMiniText.setText(
                            price + "/" + activity.getString(R.string.month));
                }
                else if ("my.talteren.audiovis1_vip_subs_year".equals(sku))
                {
                    activity.trialSku = skuDetail;
                    String trialTime = skuDetail.b.optString( "freeTrialPeriod");

                    // Stays empty when the trial period is missing or empty, so the label then
                    // shows the days-free text with no number before it.
                    String trialNumber = "";

                    if (trialTime == null)
                    {
                        Log.d("MyLogs", "Trial period is null");
                    }
                    else if (trialTime.isEmpty())
                    {
                        Log.d("MyLogs", "Trial period is empty");
                    }
                    else
                    {
                        // Second character of the period string, e.g. "3" in "P3D"
                        trialNumber = trialTime.substring(1,2);
                        Log.d("MyLogs", "Trial period is " + trialNumber);
                    }

                    // The spaces pad the yellow highlight. For example, trialNumber "3" gives " 3"
                    // followed by the days_free string and a trailing space.
                    activity.yearVipText.setText(" " + trialNumber + activity.getString(R.string.days_free) + " ");
                    activity.yearVipText.setBackgroundColor(Color.YELLOW);
                    activity.yearVipText.setTextColor(Color.BLACK);
                    activity.yearMiniText.setText(
                            activity.getString(R.string.then) + " " + price + "/" + activity.getString(R.string.year));
                }
            }

            // The other panels are reset so that only loadedPanel shows, whichever panel was
            // visible before this callback.
            activity.loadingView.setVisibility(View.GONE);

            activity.notLoadedPanel.setVisibility(View.GONE);
            activity.successPanel.setVisibility(View.GONE);
            activity.pendingPanel.setVisibility(View.GONE);
            activity.loadedPanel.setVisibility(View.VISIBLE);

            if (activity.isSubscribed)
            {
                activity.rewardedAdLayout.setVisibility(View.GONE);
            }
            else
            {
                activity.rewardedAdLayout.setVisibility(View.VISIBLE);
                if (f_2.q(activity))
                {
                    activity.rewardedAdText.setText(activity.getString(R.string.you_can_save_one_video_with_vip_features));
                }
                else
                {
                    activity.rewardedAdText.setText(activity.getString(R.string.watch_an_ad_get_one_full_hd_video));
                }
            }
        }
        else
        {
            // A zero a field with a null list also ends up here, the same as any non-zero result.
            FeaturesActivity.onBillingSetupFailed(activity);
        }
    }
}
