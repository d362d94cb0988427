package d.a.a.a;

import com.android.billingclient.api.BillingResult;

/** Stand-in for Play Billing's BillingResult (obfuscated name) and its builder. */
public class g_2 extends BillingResult {
    public static a_2 a() {
        return new a_2();
    }

    public static class a_2 {
        public int a;
        public String b;

        public g_2 a() {
            g_2 result = new g_2();
            result.a = a;
            result.b = b;
            return result;
        }
    }
}
