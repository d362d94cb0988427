package d.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.ResultReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Stand-in for Play Billing's BillingClientImpl: a local store with no payment service. It
 * connects, lists the purchases it holds (none, unless a test adds one with addPurchase), loads the
 * requested subscription plans, and ends every purchase flow with BILLING_UNAVAILABLE (3), so
 * nothing is ever bought through it.
 */
public class d_2 extends c_2 {
    static final String PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";
    static final String STORE = "billing_stand_in";

    /** Library version. */
    public String b = "2.1.0";
    /** Subscriptions supported; subscription updates, extra buy params, pending purchases not. */
    public boolean h = true, i, j, l;
    /** Pending purchases enabled. */
    public boolean p;
    public String r;
    public ResultReceiver s;
    /** Hands the store's purchase updates to the listener (d_4.b.a). */
    public UpdatesManager d_4;

    private final Context context;
    private boolean ready;

    public d_2(boolean enablePendingPurchases, Context context, k listener) {
        p = enablePendingPurchases;
        this.context = context;
        d_4 = new UpdatesManager(new UpdatesReceiver(listener));
    }

    @Override
    public void d(e_2 listener) {
        // Setup always succeeds and b() is never called, unlike Play Billing, which can report
        // setup errors and disconnection.
        if (!ready) {
            ready = true;
            context.registerReceiver(d_4.b, new IntentFilter(PURCHASES_UPDATED));
        }
        listener.a(x.m);
    }

    public boolean e() {
        return ready;
    }

    /** Reports a failed purchase flow to the listener. */
    public g_2 f(g_2 result) {
        d_4.b.a.b(result, null);
        return result;
    }

    /** Runs a store request and returns its finished future. */
    public Future g(Callable request, long timeoutMillis, Runnable onTimeout) {
        // The request runs at once on the calling thread and onTimeout is never called, whatever
        // timeoutMillis is. Play Billing runs it on a background thread and calls onTimeout when
        // it takes too long.
        FutureTask task = new FutureTask(request);
        task.run();
        return task;
    }

    public g_2 i() {
        return ready ? x.o : x.n;
    }

    @Override
    public void a(a_2 params, b_2 listener) {
        JSONArray purchases = purchases(context);
        for (int index = 0; index < purchases.length(); index++) {
            JSONObject purchase = purchases.optJSONObject(index);
            if (purchase.optString("purchaseToken").equals(params.a)) {
                put(purchase, "acknowledged", true);
                save(context, purchases);
                listener.a(x.m);
                return;
            }
        }
        g_2.a_2 notOwned = g_2.a();
        notOwned.a = 8;
        notOwned.b = "Item not owned";
        listener.a(notOwned.a());
    }

    @Override
    public void b(String skuType, j listener) {
        List<i_2> history = new ArrayList<>();
        for (String json : owned(skuType)) {
            history.add(new i_2(json));
        }
        listener.a(x.m, history);
    }

    @Override
    public h_2.a_2 c(String skuType) {
        h_2.a_2 result = new h_2.a_2();
        result.a = UpdatesReceiver.parse(owned(skuType));
        result.b = x.m;
        return result;
    }

    private List<String> owned(String skuType) {
        List<String> owned = new ArrayList<>();
        JSONArray purchases = purchases(context);
        for (int index = 0; index < purchases.length(); index++) {
            JSONObject purchase = purchases.optJSONObject(index);
            if (purchase.optString("type").equals(skuType)) {
                owned.add(purchase.toString());
            }
        }
        return owned;
    }

    /**
     * Test only: makes a purchase of the subscription productId exist in the store (purchased,
     * not acknowledged yet), as when it is bought on another device, and tells the connected
     * clients' listeners.
     */
    public static h_2 addPurchase(Context context, String productId) {
        JSONObject purchase = new JSONObject();
        put(purchase, "orderId", "GPA." + UUID.randomUUID());
        put(purchase, "packageName", context.getPackageName());
        put(purchase, "productId", productId);
        put(purchase, "type", "subs");
        put(purchase, "purchaseTime", System.currentTimeMillis());
        put(purchase, "purchaseState", 1);
        put(purchase, "purchaseToken", UUID.randomUUID().toString());
        put(purchase, "acknowledged", false);
        save(context, purchases(context).put(purchase));
        ArrayList<String> update = new ArrayList<>();
        update.add(purchase.toString());
        context.sendBroadcast(new Intent(PURCHASES_UPDATED).putStringArrayListExtra("purchases", update));
        return UpdatesReceiver.parse(update).get(0);
    }

    static JSONArray purchases(Context context) {
        try {
            return new JSONArray(context.getSharedPreferences(STORE, Context.MODE_PRIVATE).getString("purchases", "[]"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static void save(Context context, JSONArray purchases) {
        context.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit().putString("purchases", purchases.toString()).commit();
    }

    static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class UpdatesManager {
        public final UpdatesReceiver b;

        UpdatesManager(UpdatesReceiver receiver) {
            b = receiver;
        }
    }

    /** Receives the store's purchase updates for the listener a. */
    public static class UpdatesReceiver extends BroadcastReceiver {
        public final k a;

        UpdatesReceiver(k listener) {
            a = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (a != null) {
                a.b(x.m, parse(intent.getStringArrayListExtra("purchases")));
            }
        }

        static List<h_2> parse(List<String> purchases) {
            List<h_2> parsed = new ArrayList<>();
            try {
                for (String json : purchases) {
                    parsed.add(new h_2(json));
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return parsed;
        }
    }
}
