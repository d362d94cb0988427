package d.a.a.a;

/** Stand-in for Play Billing's BillingClient API (obfuscated name); d_2 implements it. */
public abstract class c_2 {
    /** Acknowledges a purchase. */
    public abstract void a(a_2 params, b_2 listener);

    /** Lists the purchase history of a product type. */
    public abstract void b(String skuType, j listener);

    /** Lists the owned purchases of a product type. */
    public abstract h_2.a_2 c(String skuType);

    /** Connects to the store. */
    public abstract void d(e_2 listener);
}
