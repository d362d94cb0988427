package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for Play Billing's Purchase; the client answers with its subclass d.a.a.a.h_2. */
public class Purchase {
    public final JSONObject c;

    public Purchase(String json) throws JSONException {
        c = new JSONObject(json);
    }

    /**
     * Raw value; Play Billing returns PENDING for raw 4, else PURCHASED.
     */
    public int getPurchaseState() {
        return c.optInt("purchaseState");
    }

    public String getPurchaseToken() {
        return c.optString("purchaseToken");
    }

    public boolean isAcknowledged() {
        return c.optBoolean("acknowledged", true);
    }

    public interface PurchaseState {
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
