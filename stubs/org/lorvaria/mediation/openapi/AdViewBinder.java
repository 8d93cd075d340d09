// Stand-in for the Hulk ad-mediation SDK's ad view binder (not served): the ad container and the ids of its views.
package org.lorvaria.mediation.openapi;

import android.view.ViewGroup;

public class AdViewBinder {
    public final ViewGroup container;
    public final int titleId, descId, iconId, imageId, buttonId, sourceId, closeId;

    AdViewBinder(Builder b) {
        container = b.container;
        titleId = b.titleId; descId = b.descId; iconId = b.iconId; imageId = b.imageId;
        buttonId = b.buttonId; sourceId = b.sourceId; closeId = b.closeId;
    }

    public static class Builder {
        private final ViewGroup container;
        private int titleId, descId, iconId, imageId, buttonId, sourceId, closeId;

        public Builder(ViewGroup container) { this.container = container; }

        public Builder titleId(int id) { titleId = id; return this; }

        public Builder descId(int id) { descId = id; return this; }

        public Builder iconId(int id) { iconId = id; return this; }

        public Builder imageId(int id) { imageId = id; return this; }

        public Builder buttonId(int id) { buttonId = id; return this; }

        public Builder sourceId(int id) { sourceId = id; return this; }

        public Builder closeId(int id) { closeId = id; return this; }

        public AdViewBinder build() { return new AdViewBinder(this); }
    }
}
