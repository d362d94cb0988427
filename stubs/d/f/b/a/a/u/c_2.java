package d.f.b.a.a.u;

/**
 * Stand-in for the Mobile Ads initialisation listener (OnInitializationCompleteListener). The ads
 * stand-in needs no initialisation, so the listener has nothing to be told and no method to write.
 */
public interface c_2 {
}
