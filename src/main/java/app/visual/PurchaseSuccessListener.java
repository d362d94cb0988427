package app.visual;

import android.view.View;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import my.talteren.audiovis1.MainScreenActivity;

public class PurchaseSuccessListener implements AcknowledgePurchaseResponseListener {
    public final MainScreenActivity activity;

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result) {
        // A null result or a non-zero code aborts without granting premium.
        if (result == null || result.getResponseCode() != 0) {
            return;
        }
        d.c.d.d.f_2.J(activity, true);
        d.c.d.d.f_2.K(activity);
        MainScreenActivity.refreshVipStatusOf(activity);
        activity.pendingPurchaseLayout.setVisibility(View.VISIBLE);

    }

    public PurchaseSuccessListener(MainScreenActivity activity) {
        this.activity = activity;
    }
}
