/*
 * Handles a purchase result. A null result or a nonzero code a does nothing. Code 0 calls the f_2
 * helpers, refreshes the VIP status display and makes the pending purchase layout visible.
 */
package app.visual;

import android.view.View;

import my.talteren.audiovis1.MainScreenActivity;

public class PurchaseSuccessListener implements d.a.a.a.b_2 {
    public final MainScreenActivity activity;

    @Override
    public void a(d.a.a.a.g_2 result) {
        if (result == null || result.a != 0) {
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
