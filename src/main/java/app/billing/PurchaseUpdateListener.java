/*
 * Receives purchase updates for FeaturesActivity. When the result's a field is zero and the list
 * is not null, it logs each purchase's a field under the "MyLogs" tag. Otherwise it does nothing,
 * and it never changes the activity.
 */
package app.billing;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import d.a.a.a.g_2;
import d.a.a.a.i_2;
import d.a.a.a.j;

import java.util.List;

import my.talteren.audiovis1.features.FeaturesActivity;

public class PurchaseUpdateListener implements j
{
    public final FeaturesActivity activity;


    public PurchaseUpdateListener(FeaturesActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void a(@NonNull g_2 billingResult, @Nullable List<i_2> purchases)
    {
        if (billingResult.a == 0 && purchases != null)
        {
            for (i_2 purchase : purchases)
            {
                Log.d("MyLogs", "PURCHASE: " + purchase.a);
            }
        }
    }
}
