/*
 * Integer codes that name the lifecycle analysis strategy: none or hook-based.
 */
package com.dorralor.xapm;

public final class ConstantsKt {

    /**
     * APM 分析策略
     */
    public static final int LIFE_CYCLE_STRATEGY_NONE = 0;

    public static final int LIFE_CYCLE_STRATEGY_HOOK = 1;
}
