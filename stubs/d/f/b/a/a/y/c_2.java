package d.f.b.a.a.y;

import ads.interstitial.ug;

/** Stand-in for Mobile Ads' RewardedVideoAdListener. */
public interface c_2 {
    void B();

    void D();

    /** Failed to load, with the error code (3: no fill). */
    void k0(int errorCode);

    /** Loaded. */
    void v0();

    /** Closed. */
    void p0();

    /** Rewarded. */
    void w0(ug rewardItem);

    void q0();

    void r0();
}
