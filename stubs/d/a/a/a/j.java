package d.a.a.a;

import java.util.List;

/** Stand-in for Play Billing's PurchaseHistoryResponseListener. */
public interface j {
    void a(g_2 billingResult, List<i_2> purchaseHistory);
}
