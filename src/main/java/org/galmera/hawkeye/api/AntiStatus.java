/*
 * Mutable holder for risk counts and a phone state, zero by default.
 */
package org.galmera.hawkeye.api;

public class AntiStatus {
    public int totalUnHandledSize;  // 总的漏洞风险数量
    public int unHandledSize;  // 未处理的漏洞风险数量
    public int riskSize;  // 风险列表数量
    public int mPhoneState = 0;
}
