package d.f.b.a.a;

/** Stand-in for Mobile Ads' AdListener: e() loaded, b(errorCode) failed to load. */
public abstract class b_2 {
    public void a() {
    }

    public void b(int errorCode) {
    }

    public void d() {
    }

    public void e() {
    }

    public void f() {
    }

    public void k() {
    }
}
