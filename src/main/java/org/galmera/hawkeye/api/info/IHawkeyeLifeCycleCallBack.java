package org.galmera.hawkeye.api.info;

/**
 * Callbacks take no arguments, so implementations get no context with them.
 */
public interface IHawkeyeLifeCycleCallBack {

    /**
     * 屏幕打开时回调
     */
    void onScreenOn();

    /**
     * 屏幕关闭时回调
     */
    void onScreenOff();

    /**
     * 打开 Activity page 时回调
     */
    void onPageCreate();
}
