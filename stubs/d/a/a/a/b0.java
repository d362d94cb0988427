package d.a.a.a;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stand-in for Play Billing's SKU details query: the store's plans are a week, a month and a year
 * with a 3-day free trial; the details reach the listener on the main thread.
 */
public class b0 implements Callable<Void> {
    private final String skuType;
    private final List<String> skus;
    private final m listener;

    public b0(d_2 client, String skuType, List<String> skus, Object unused, m listener) {
        this.skuType = skuType;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Void call() throws JSONException {
        final List<l> details = new ArrayList<>();
        // Every SKU gets details, even one the store does not sell, unlike Play Billing, which
        // leaves unknown products out.
        for (String sku : skus) {
            JSONObject plan = new JSONObject().put("productId", sku).put("type", skuType)
                    .put("price", sku.endsWith("_week") ? "$0.99" : sku.endsWith("_year") ? "$19.99" : "$2.99");
            if (sku.endsWith("_year")) {
                plan.put("freeTrialPeriod", "P3D");
            }
            details.add(new l(plan.toString()));
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.a(x.m, details));
        return null;
    }
}
