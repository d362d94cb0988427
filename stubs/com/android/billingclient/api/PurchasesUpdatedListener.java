package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import d.a.a.a.g_2;
import d.a.a.a.h_2;
import d.a.a.a.k;

/** Stand-in for Play Billing's PurchasesUpdatedListener, under the name the client calls (k.b). */
public interface PurchasesUpdatedListener extends k {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);

    @Override
    default void b(g_2 billingResult, List<h_2> purchases) {
        onPurchasesUpdated(billingResult, purchases == null ? null : new ArrayList<Purchase>(purchases));
    }
}
