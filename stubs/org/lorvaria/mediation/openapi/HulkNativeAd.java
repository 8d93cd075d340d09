// Stand-in for the Hulk ad-mediation SDK's native ad (not served): none is ever loaded; binding keeps the listener and views.
package org.lorvaria.mediation.openapi;

import clean.AdInteractionListener;

public class HulkNativeAd {
    private AdInteractionListener listener;
    private TaskManager views;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void bindView(TaskManager views) {
        this.views = views;
    }
}
