package com.galmera.cnlibs.ads;

import clean.AdInteractionListener;

import org.lorvaria.mediation.openapi.HulkNativeAd;
import org.lorvaria.mediation.openapi.HulkSdk;
import org.lorvaria.mediation.openapi.TaskManager;

/**
 * Hulk 原生广告视图绑定
 */
public class NativeAdViewBinderHulk extends AbstractNativeAdViewBinder {

    public HulkNativeAd mAd;

    public NativeAdViewBinderHulk(INativeAdModel adModel, HulkNativeAd ad) {
        super(adModel);
        mAd = ad;
    }

    @Override
    public void doBind(final INativeAdBindCallback callback) {
        if (!isHulkEnable()) return;
        mAd.setAdInteractionListener(new AdInteractionListener() {
            @Override
            public void onAdImpressed() {
                callback.onAdImpression(mAdModel);
            }

            @Override
            public void onAdClicked() {
                callback.onAdClick(mAdModel);
            }

            @Override
            public void onAdDismissed() {
                callback.onAdDismiss(mAdModel);
            }
        });
        TaskManager taskManager = new TaskManager.Builder(mContainerView)
                .titleViewId(mTitleViewId)
                .descriptionViewId(mDescriptionViewId)
                .iconViewId(mIconViewId)
                .mediaViewId(mMediaViewId)
                .callToActionViewId(mButtonViewId)
                .adChoiceViewGroupId(mAdChoiceViewGroupId)
                .closeViewId(mAdCloseViewId)
                .showLk(isShowLk).build();
        mAd.bindView(taskManager);
    }

    public boolean isHulkEnable() {
        boolean isEnable = true;
        if (HulkSdk.getConfig() != null) {
            isEnable = HulkSdk.getConfig().isEnabled();
        }
        return isEnable;
    }
}
