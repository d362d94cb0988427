package d.a.a.a;

import android.os.Bundle;

/** Stand-in for Play Billing's buy-intent request with extra params (see r). */
public class p extends r {
    public p(d_2 client, int apiVersion, l sku, String skuType, f_2 params, Bundle extras) {
        super(client, sku, skuType);
    }
}
