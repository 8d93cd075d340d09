// Stand-in for the Hulk ad-mediation SDK's interaction (full-screen) ad (obfuscated name f, not served). The stand-in loads none, so no f is ever made.
package org.lorvaria.mediation.openapi;

import com.ads.sdk.InterstitialAdListener;

public class f {
    private h nativeAd;
    private int backgroundColorRes;
    private e binder;
    private InterstitialAdListener listener;

    public h n() { return nativeAd; }

    public void a(int colorRes) { backgroundColorRes = colorRes; }

    public void a(e viewBinder) { binder = viewBinder; }

    public void a(InterstitialAdListener l) { listener = l; }

    public String f() { return nativeAd.l(); }

    public String g() { return nativeAd.b(); }

    public String e() { return nativeAd.m(); }

    public String d() { return nativeAd.n(); }
}
