// Stand-in for the Hulk ad-mediation SDK's native view binder (not served): the container and the ids of its ad views.
package org.lorvaria.mediation.openapi;

import android.view.View;

public class TaskManager {
    public final View container;
    public final int titleViewId;
    public final int descriptionViewId;
    public final int iconViewId;
    public final int mediaViewId;
    public final int callToActionViewId;
    public final int adChoiceViewGroupId;
    public final int closeViewId;
    public final boolean showLk;

    private TaskManager(Builder b) {
        container = b.container;
        titleViewId = b.titleViewId;
        descriptionViewId = b.descriptionViewId;
        iconViewId = b.iconViewId;
        mediaViewId = b.mediaViewId;
        callToActionViewId = b.callToActionViewId;
        adChoiceViewGroupId = b.adChoiceViewGroupId;
        closeViewId = b.closeViewId;
        showLk = b.showLk;
    }

    public static class Builder {
        private final View container;
        private int titleViewId;
        private int descriptionViewId;
        private int iconViewId;
        private int mediaViewId;
        private int callToActionViewId;
        private int adChoiceViewGroupId;
        private int closeViewId;
        private boolean showLk;

        public Builder(View container) {
            this.container = container;
        }

        public Builder titleViewId(int id) {
            titleViewId = id;
            return this;
        }

        public Builder descriptionViewId(int id) {
            descriptionViewId = id;
            return this;
        }

        public Builder iconViewId(int id) {
            iconViewId = id;
            return this;
        }

        public Builder mediaViewId(int id) {
            mediaViewId = id;
            return this;
        }

        public Builder callToActionViewId(int id) {
            callToActionViewId = id;
            return this;
        }

        public Builder adChoiceViewGroupId(int id) {
            adChoiceViewGroupId = id;
            return this;
        }

        public Builder closeViewId(int id) {
            closeViewId = id;
            return this;
        }

        public Builder showLk(boolean show) {
            showLk = show;
            return this;
        }

        public TaskManager build() {
            return new TaskManager(this);
        }
    }
}
