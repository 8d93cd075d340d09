// Stand-in for the Hulk ad-mediation SDK's native ad (obfuscated name h, not served): the texts and image of one loaded ad. The stand-in loads none, so no h is ever made.
// Another build of the SDK (PictureCompressResultActivity's) names its interstitial view binder h too: its builder h.a keeps the container.
package org.lorvaria.mediation.openapi;

import android.view.ViewGroup;

import com.ads.sdk.NativeAdEventListener;

public class h {
    private String title, text, imageUrl, iconUrl;
    private NativeAdEventListener listener;
    private ViewGroup container;

    public String l() { return title; }

    public String b() { return text; }

    public String n() { return iconUrl; }

    public String m() { return imageUrl; }

    /** The main image's URL, which Glide loads. */
    public Object e() { return imageUrl; }

    public void a(NativeAdEventListener l) { listener = l; }

    /** Destroys the ad. */
    public void o() { listener = null; }

    public static class a {
        private final ViewGroup container;

        public a(ViewGroup container) {
            this.container = container;
        }

        public a a(int id) { return this; }
        public a b(int id) { return this; }
        public a c(int id) { return this; }
        public a d(int id) { return this; }
        public a e(int id) { return this; }
        public a f(int id) { return this; }
        public a g(int id) { return this; }

        public h a() {
            h binder = new h();
            binder.container = container;
            return binder;
        }
    }
}
