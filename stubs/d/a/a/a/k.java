package d.a.a.a;

import java.util.List;

/** Stand-in for Play Billing's PurchasesUpdatedListener (obfuscated name). */
public interface k {
    void b(g_2 billingResult, List<h_2> purchases);
}
