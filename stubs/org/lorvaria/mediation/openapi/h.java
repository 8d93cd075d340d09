// Stand-in for the Hulk ad-mediation SDK's native ad (obfuscated name h, not served): the texts and image of one loaded ad. The stand-in loads none, so no h is ever made.
package org.lorvaria.mediation.openapi;

import com.ads.sdk.NativeAdEventListener;

public class h {
    private String title, text, imageUrl, iconUrl;
    private NativeAdEventListener listener;

    public String l() { return title; }

    public String b() { return text; }

    public String n() { return iconUrl; }

    public String m() { return imageUrl; }

    /** The main image's URL, which Glide loads. */
    public Object e() { return imageUrl; }

    public void a(NativeAdEventListener l) { listener = l; }

    /** Destroys the ad. */
    public void o() { listener = null; }
}
