package com.android.billingclient.api;

import android.content.Context;

import d.a.a.a.b_2;
import d.a.a.a.d_2;
import d.a.a.a.e_2;

/** Stand-in for Play Billing's BillingClient and its builder (the store is d.a.a.a.d_2). */
public class BillingClient extends d_2 {
    BillingClient(boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener) {
        super(enablePendingPurchases, context, listener);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(e_2 listener) {
        d(listener);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, b_2 listener) {
        a(params, listener);
    }

    public interface BillingResponseCode {
        int OK = 0;
    }

    public static class Builder {
        private final Context context;
        private boolean enablePendingPurchases;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases() {
            enablePendingPurchases = true;
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds with no checks; Play Billing's build throws IllegalArgumentException for a null
         * context or listener, or when pending purchases were not enabled.
         */
        public BillingClient build() {
            return new BillingClient(enablePendingPurchases, context, listener);
        }
    }
}
