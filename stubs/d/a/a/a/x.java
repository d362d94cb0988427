package d.a.a.a;

/** Stand-in for Play Billing's BillingResults: the results the client answers with. */
public class x {
    public static final g_2 g = result(5, "SKU type can't be empty.");
    public static final g_2 h = result(-2, "Extra params for buy intent not supported.");
    public static final g_2 i = result(-2, "Subscriptions not supported.");
    public static final g_2 m = result(0, "");
    public static final g_2 n = result(-1, "Service disconnected.");
    public static final g_2 o = result(-3, "Timeout communicating with service.");
    public static final g_2 p = result(-2, "Subscriptions not supported.");
    public static final g_2 q = result(-2, "Subscription updates not supported.");

    static g_2 result(int responseCode, String debugMessage) {
        g_2.a_2 builder = g_2.a();
        builder.a = responseCode;
        builder.b = debugMessage;
        return builder.a();
    }
}
