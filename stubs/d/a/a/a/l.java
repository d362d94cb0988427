package d.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for Play Billing's SkuDetails. */
public class l {
    public final JSONObject b;
    private final String json;

    public l(String json) throws JSONException {
        this.json = json;
        b = new JSONObject(json);
    }

    /** Product id. */
    public String a() {
        return b.optString("productId");
    }

    /** Product type. */
    public String b() {
        return b.optString("type");
    }

    /** Package name. */
    public String c() {
        return b.optString("packageName");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + json;
    }
}
