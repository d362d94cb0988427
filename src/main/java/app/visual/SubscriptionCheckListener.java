package app.visual;

import android.util.Log;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import my.talteren.audiovis1.MainScreenActivity;

public class SubscriptionCheckListener implements BillingClientStateListener {
    public final MainScreenActivity activity;

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // Code 0 is treated as success. Any other code leaves the flag and the UI untouched.
        if (result.getResponseCode() == 0) {

            activity.billingClient.queryPurchaseHistoryAsync("subs", new PurchaseUpdateListener(activity));

            Purchase.PurchasesResult purchasesResult = activity.billingClient.queryPurchases("subs");

            if (purchasesResult.getResponseCode() == 0) {
                Log.d("MyLogs", "queryPurchases result = OK");

                if (purchasesResult.getPurchasesList().size() > 0) {
                    for (Purchase purchase : purchasesResult.getPurchasesList()) {
                        // Each purchase overwrites the flag in turn, so the last purchase with
                        // state 1 or 2 decides the result. Other states leave it as it was.
                        if (purchase.getPurchaseState() == 1) {
                            d.c.d.d.f_2.J(activity, true);

                        } else if (purchase.getPurchaseState() == 2) {
                            d.c.d.d.f_2.J(activity, false);

                        }
                    }
                } else {
                    d.c.d.d.f_2.J(activity, false);
                }
            }
            else {
                Log.d("MyLogs", "queryPurchases result = NOT OK");
                d.c.d.d.f_2.J(activity, false);
            }
            activity.refreshVipStatus();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // On disconnect the flag is cleared before the activity is told.
        d.c.d.d.f_2.J(activity, false);
        MainScreenActivity.refreshVipStatusOf(activity);
    }

    public SubscriptionCheckListener(MainScreenActivity activity) {
        this.activity = activity;
    }
}
