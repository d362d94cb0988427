package d.a.a.a;

/** Stand-in for Play Billing's BillingClientStateListener. */
public interface e_2 {
    /** Setup finished. */
    void a(g_2 billingResult);

    /** Service disconnected. */
    void b();
}
