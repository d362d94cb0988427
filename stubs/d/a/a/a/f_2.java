package d.a.a.a;

import java.util.ArrayList;

/** Stand-in for Play Billing's BillingFlowParams. */
public class f_2 {
    /** Account id (b), old SKU (c), its purchase token (d), profile id (e), proration mode (f). */
    public String a, b, c, d, e;
    public int f;
    public ArrayList<l> g;
    /** VR purchase flow. */
    public boolean h;

    public f_2(Object unused) {
    }
}
