package com.android.billingclient.api;

/** Stand-in for Play Billing's BillingResult; the client answers with its subclass d.a.a.a.g_2. */
public class BillingResult {
    /** Response code (0 OK). */
    public int a;
    /** Debug message. */
    public String b;

    public int getResponseCode() {
        return a;
    }
}
