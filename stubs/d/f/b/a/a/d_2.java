package d.f.b.a.a;

import ads.interstitial.zj2;

/** Stand-in for Mobile Ads' AdRequest and its builder (a_2). */
public class d_2 {
    public final zj2 a = new zj2();

    public static class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
