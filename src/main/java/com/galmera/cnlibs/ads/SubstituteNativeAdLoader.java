package com.galmera.cnlibs.ads;

import android.content.Context;
import android.text.TextUtils;

import clean.AdError;
import clean.AdLoadListener;
import clean.AdRequestInfo;
import clean.AdTypes;

import org.lorvaria.mediation.openapi.AdRequestOptions;
import org.lorvaria.mediation.openapi.HulkNativeAd;
import org.lorvaria.mediation.openapi.NativeAdLoader;
import org.interlaken.common.net.NetworkUtils;

public class SubstituteNativeAdLoader {

    public volatile static SubstituteNativeAdLoader mInstance;

    public AdCallback adCallback;

    public NativeAdLoader mLoader;

    public String mAdCacheTag;

    public static SubstituteNativeAdLoader getInstance() {
        if (mInstance == null) {
            synchronized (SubstituteNativeAdLoader.class) {
                if (mInstance == null) {
                    mInstance = new SubstituteNativeAdLoader();
                }
            }
        }
        return mInstance;
    }

    /**
     * 是否已超过间隔时间
     *
     * @param intervalTime     ：间隔时间
     * @param lastIntervalTime ：上一次的时间
     */
    private boolean isOverIntervalTime(long intervalTime, long lastIntervalTime) {
        long diffTime = System.currentTimeMillis() - lastIntervalTime;
        return diffTime <= 0 || diffTime >= intervalTime;
    }

    /**
     * 是否存在满足条件的 缓存
     */
    public boolean getCacheAd() {
        return AdCache.isNotEmpty(getAdCacheTag());
    }

    public String getAdCacheTag() {
        return mAdCacheTag;
    }

    /**
     * 是否正在加载信息流广告
     */
    public boolean isAdLoadingStatus() {
        return mLoader == null ? false : mLoader.isLoading();
    }

    /**
     * 预加载原生广告
     */
    public void preloadNativeAd(Context context, INativeAdConfigProvider configProvider) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        if (configProvider == null) {
            return;
        }
        if (TextUtils.isEmpty(configProvider.getAdPositionId())
                || TextUtils.isEmpty(configProvider.getAdStrategy())) {
            return;
        }
        mAdCacheTag = configProvider.getAdCacheTag();
        boolean enableCache = AdCache.isNotEmpty(mAdCacheTag);
        if (enableCache) {
            INativeAdModel nativeAdModel = AdCache.getOrThrow(mAdCacheTag);
            if (adCallback != null) {
                adCallback.onAdLoaded(nativeAdModel);
            }
            return;
        }
        if (mLoader == null) {
            AdTypes aspectRatio = AdTypes.NATIVE_TYPE_156_100;
            if (configProvider.getAdImageAspectRatio() == 178) {
                aspectRatio = AdTypes.NATIVE_TYPE_178_100;
            }
            AdRequestOptions.Builder builder = new AdRequestOptions.Builder(aspectRatio)
                    .setCount(1)
                    .setCircularLoad(configProvider.isCircularLoad());
            int adPositionWidthDp = configProvider.getAdPositionWidthDp();
            if (adPositionWidthDp <= 0) {
                int marginDp = configProvider.getScreenMarginDp();
                marginDp = (marginDp < 0 ? 0 : marginDp);
                builder.setScreenMarginDp(marginDp);
            } else {
                builder.setWidthDp(adPositionWidthDp);
            }
            AdRequestOptions options = builder.build();
            mLoader = new NativeAdLoader(context, configProvider.getAdPositionId(),
                    configProvider.getAdStrategy(), options);
        }
        if (mLoader.isLoading()) {
            return;
        }
        mLoader.setAdLoadListener(new AdLoadListener() {
            @Override
            public void onRealRequest(AdRequestInfo adRequestInfo) {

            }

            @Override
            public void onAdLoaded(HulkNativeAd hulkNativeAd, boolean b) {
                NativeAdModelHulk nativeAdModel = new NativeAdModelHulk(hulkNativeAd, configProvider);
                AdCache.add(configProvider.getAdCacheTag(), nativeAdModel);
                if (adCallback != null) {
                    adCallback.onAdLoaded(nativeAdModel);
                }
            }

            @Override
            public void onAdFail(AdError adError, AdRequestInfo adRequestInfo) {
            }

            @Override
            public void onAdFailLast(AdError adError) {
            }
        });
        mLoader.load();
    }

    public interface AdCallback {

        void onAdLoaded(INativeAdModel nativeAd);

    }

    public void setAdCallback(AdCallback adCallback) {
        this.adCallback = adCallback;
    }

}
