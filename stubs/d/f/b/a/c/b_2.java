package d.f.b.a.c;

/** Stand-in for Mobile Ads' ObjectWrapper: hands an object to the ad service. */
public class b_2<T> {
    /**
     * Drops the object, unlike ObjectWrapper, which holds it for unwrap.
     */
    public b_2(T object) {
    }
}
