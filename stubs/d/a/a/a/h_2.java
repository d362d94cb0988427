package d.a.a.a;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;

import java.util.List;

/** Stand-in for Play Billing's Purchase (obfuscated name) and its PurchasesResult (a_2). */
public class h_2 extends Purchase {
    public h_2(String json) throws JSONException {
        super(json);
    }

    public int a() {
        return getPurchaseState();
    }

    public String b() {
        return getPurchaseToken();
    }

    public static class a_2 {
        public List<h_2> a;
        public g_2 b;
    }
}
