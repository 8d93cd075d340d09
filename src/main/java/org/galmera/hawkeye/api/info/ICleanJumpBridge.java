/*
 * Navigation contract: each method opens one screen, such as a scan, a file-category manager, the
 * main or splash screen, or the news tab, and receives a Bundle of opening options.
 */
package org.galmera.hawkeye.api.info;

import android.os.Bundle;

public interface ICleanJumpBridge {
    /**
     * Every method takes the same kind of mOpenConfig Bundle, so callers can pass one set of
     * options to any target; the interface itself defines none of its keys.
     */
    void goToAntiVirusFastScanActivity(Bundle mOpenConfig);

    void gotoDownloadFileManagerActivity(Bundle mOpenConfig);

    void gotoBigFileManagerActivity(Bundle mOpenConfig);

    void gotoDuplicateFileManagerActivity(Bundle mOpenConfig);

    void gotoPictureManagerActivity(Bundle mOpenConfig);

    void gotoVideoFileManagerActivity(Bundle mOpenConfig);

    void gotoAudioFileManagerActivity(Bundle mOpenConfig);

    void gotoDocumentManagerActivity(Bundle mOpenConfig);

    void gotoApkManagerActivity(Bundle mOpenConfig);

    void goToCpuScanActivity(Bundle mOpenConfig);

    void goToNotificationBoostActivity(Bundle mOpenConfig);

    void goToSavePowerActivity(Bundle mOpenConfig);

    void goToWifiScanActivity(Bundle mOpenConfig);

    void goToRubbishCleanScanActivity(Bundle mOpenConfig);

    void goToWeChatCleanActivity(Bundle mOpenConfig);

    void gotoQQCleanActivity(Bundle mOpenConfig);

    void gotoClipBoardCleanActivity(Bundle mOpenConfig);

    void gotoVideoCleanActivity(Bundle mOpenConfig);

    void goToNotificationCleanActivity(Bundle mOpenConfig);

    void openMainActivity(Bundle mOpenConfig);

    void gotoNewsTab(Bundle mOpenConfig);

    void openSplashActivity(Bundle mOpenConfig);

}
