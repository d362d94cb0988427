package d.a.a.a;

/** Stand-in for Play Billing's buy-intent request for a subscription update (see r). */
public class o extends r {
    public o(d_2 client, f_2 params, l sku) {
        super(client, sku, sku.b());
    }
}
