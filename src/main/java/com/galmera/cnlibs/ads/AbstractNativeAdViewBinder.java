package com.galmera.cnlibs.ads;

import android.view.View;

/** Binds a native ad to the views of a container, found by their ids. */
public abstract class AbstractNativeAdViewBinder {
    public final INativeAdModel mAdModel;
    public View mContainerView;
    public int mTitleViewId;
    public int mDescriptionViewId;
    public int mIconViewId;
    public int mMediaViewId;
    public int mButtonViewId;
    public int mAdChoiceViewGroupId;
    public int mAdCloseViewId;
    public boolean isShowLk;

    public AbstractNativeAdViewBinder(INativeAdModel adModel) {
        mAdModel = adModel;
    }

    public abstract void doBind(INativeAdBindCallback callback);
}
