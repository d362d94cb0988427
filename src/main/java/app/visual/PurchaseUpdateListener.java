/*
 * When the result code a is 0 and the list is not null, logs each purchase's a value under the
 * MyLogs tag. It changes no app state.
 */
package app.visual;

import android.util.Log;

import java.util.List;

import my.talteren.audiovis1.MainScreenActivity;

public class PurchaseUpdateListener implements d.a.a.a.j {
    public final MainScreenActivity activity;

    @Override
    public void a(d.a.a.a.g_2 result, List<d.a.a.a.i_2> list) {
        if (result.a == 0 && list != null) {
            for (d.a.a.a.i_2 purchase : list) {
                Log.d("MyLogs", "PURCHASE: " + purchase.a);
            }
        }
    }

    public PurchaseUpdateListener(MainScreenActivity activity) {
        this.activity = activity;
    }
}
