package com;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** The view a loaded full-screen ad is bound into. */
public class AdViewFactory {
    public static ViewGroup create(int type, Object ad, Context context) {
        return new FrameLayout(context);
    }
}
