// Stand-in for the Hulk ad-mediation SDK's ad view binder (obfuscated name e, not served): the ad container and the ids of its views.
package org.lorvaria.mediation.openapi;

import android.view.ViewGroup;

public class e {
    public final ViewGroup container;
    public final int titleId, textId, buttonId, iconId, sourceId, imageId, closeId;

    e(a b) {
        container = b.container;
        titleId = b.titleId; textId = b.textId; buttonId = b.buttonId; iconId = b.iconId;
        sourceId = b.sourceId; imageId = b.imageId; closeId = b.closeId;
    }

    public static class a {
        private final ViewGroup container;
        private int titleId, textId, buttonId, iconId, sourceId, imageId, closeId;

        public a(ViewGroup container) { this.container = container; }

        public a a(int id) { titleId = id; return this; }

        public a b(int id) { textId = id; return this; }

        public a c(int id) { buttonId = id; return this; }

        public a d(int id) { iconId = id; return this; }

        public a e(int id) { sourceId = id; return this; }

        public a f(int id) { imageId = id; return this; }

        public a g(int id) { closeId = id; return this; }

        public e a() { return new e(this); }
    }
}
