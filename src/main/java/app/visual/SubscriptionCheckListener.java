/*
 * Responds to the billing setup result. On code 0 it registers a PurchaseUpdateListener for
 * "subs", queries subscription purchases, passes true or false to f_2.J, and then refreshes the
 * VIP status. When b is called, it passes false and refreshes.
 */
package app.visual;

import android.util.Log;

import my.talteren.audiovis1.MainScreenActivity;

public class SubscriptionCheckListener implements d.a.a.a.e_2 {
    public final MainScreenActivity activity;

    @Override
    public void a(d.a.a.a.g_2 result) {
        if (result.a == 0) {

            activity.billingClient.b("subs", new PurchaseUpdateListener(activity));

            d.a.a.a.h_2.a_2 purchasesResult = activity.billingClient.c("subs");

            if (purchasesResult.b.a == 0) {
                Log.d("MyLogs", "queryPurchases result = OK");

                // An empty purchase list or a failed query passes false. Otherwise each purchase
                // whose a() is 1 passes true and each whose a() is 2 passes false, so the last
                // such purchase decides. Other values leave the flag untouched.
                if (purchasesResult.a.size() > 0) {
                    for (d.a.a.a.h_2 purchase : purchasesResult.a) {
                        if (purchase.a() == 1) {
                            d.c.d.d.f_2.J(activity, true);

                        } else if (purchase.a() == 2) {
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
    public void b() {
        d.c.d.d.f_2.J(activity, false);
        MainScreenActivity.refreshVipStatusOf(activity);
    }

    public SubscriptionCheckListener(MainScreenActivity activity) {
        this.activity = activity;
    }
}
