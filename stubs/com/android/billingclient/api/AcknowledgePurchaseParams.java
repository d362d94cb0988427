package com.android.billingclient.api;

import d.a.a.a.a_2;

/** Stand-in for Play Billing's AcknowledgePurchaseParams and its builder. */
public class AcknowledgePurchaseParams extends a_2 {
    AcknowledgePurchaseParams() {
        super(null);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();

        public Builder setPurchaseToken(String purchaseToken) {
            params.a = purchaseToken;
            return this;
        }

        /**
         * No token check here; Play Billing's build throws IllegalArgumentException without one.
         */
        public AcknowledgePurchaseParams build() {
            return params;
        }
    }
}
