package app.visual;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;

import java.util.List;

import my.talteren.audiovis1.MainScreenActivity;

public class PurchaseUpdateListener implements PurchaseHistoryResponseListener {
    public final MainScreenActivity activity;

    @Override
    public void onPurchaseHistoryResponse(BillingResult result, List<PurchaseHistoryRecord> list) {
        // A null list or a non-zero code is ignored.
        if (result.getResponseCode() == 0 && list != null) {
            for (PurchaseHistoryRecord purchase : list) {
                Log.d("MyLogs", "PURCHASE: " + purchase.getOriginalJson());
            }
        }
    }

    public PurchaseUpdateListener(MainScreenActivity activity) {
        this.activity = activity;
    }
}
