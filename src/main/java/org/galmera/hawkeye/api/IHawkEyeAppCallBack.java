/*
 * Contract the host app implements so the locker can read device metrics, ask whether cleanup is
 * needed, open the app's cleanup and navigation screens and report events. HawkEyeSDK.init stores
 * the implementation in HawkEyeSDKInner.appCallBack, and getIHawkEyeAppCallBack hands it out from
 * there.
 */
package org.galmera.hawkeye.api;

import android.content.Context;

import java.util.ArrayList;

/**
 * Locker模块调用App的接口类
 * <p>
 */
public interface IHawkEyeAppCallBack {

    float getCpuTemperatureCelsius();

    float getDiskSpaceUsagePercentage();

    float getMemoryUsagePercentage();

    boolean isMemoryOut(float usage);

    long getJunkFileSizeInBytes();

    boolean isNeedToClean(long size);

    String getJunkFileSizeString(long size);

    void gotoBoost(Context context);

    void gotoClean(Context context);

    void gotoCpuCool(Context context);

    void gotoAntiScan(Context context);

    void gotoWechatClean(Context context);

    void gotoFeedbook(Context context);

    void newsContentReporterEvent(String eventId, String contentIdentifier, String contentSource);

    ArrayList<String> getScreenRandomChildActivity();

    ArrayList<String> getScreenBackupChildActivity();

    int getNavigationTwoBackgroud();

    int getNavigationTwoLogo();

    String getNavigationTwoTitle();

    int getNavigationThreeBackgroud();

    int getNavigationThreeLogo();

    String getNavigationThreeTitle();

    void gotoNavigationTwo(Context context);

    void gotoNavigationThree(Context context);

    int getClickCount();

    /**
     * Returns an AntiStatus snapshot of risk counts for the given context.
     */
    AntiStatus getAntiStatus(Context context);
}
