package d.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * Stand-in for Play Billing's buy-intent request: the store has no payment service, so it answers
 * BILLING_UNAVAILABLE (3) and no buy intent.
 */
public class r implements Callable<Bundle> {
    public r(d_2 client, l sku, String skuType) {
    }

    @Override
    public Bundle call() {
        Bundle response = new Bundle();
        response.putInt("RESPONSE_CODE", 3);
        response.putString("DEBUG_MESSAGE", "Billing service unavailable on device.");
        return response;
    }
}
