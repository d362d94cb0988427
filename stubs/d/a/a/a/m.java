package d.a.a.a;

import java.util.List;

/** Stand-in for Play Billing's SkuDetailsResponseListener. */
public interface m {
    void a(g_2 billingResult, List<l> skuDetailsList);
}
