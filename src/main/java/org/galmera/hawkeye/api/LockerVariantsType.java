/*
 * Locker variants; HawkEyeSDK.init always selects CLEAN.
 */
package org.galmera.hawkeye.api;

public enum LockerVariantsType {
    /**
     * 类型：清理
     */
    CLEAN,
    /**
     * 类型：相册
     */
    ALBUM,
}
