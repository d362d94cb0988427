package d.a.a.a;

/** Stand-in for Play Billing's PurchaseHistoryRecord. */
public class i_2 {
    /** The purchase's JSON. */
    public String a;

    public i_2(String json) {
        a = json;
    }
}
