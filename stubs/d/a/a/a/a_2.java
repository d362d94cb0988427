package d.a.a.a;

/** Stand-in for Play Billing's AcknowledgePurchaseParams (obfuscated name). */
public class a_2 {
    /** Purchase token. */
    public String a;

    public a_2(Object unused) {
    }
}
