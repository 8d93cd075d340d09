package com.miletix.filesgo.ui.main.fragment;

import com.scanengine.clean.files.rubbish.cache.scanner.RubbishScanner;
import com.scanengine.clean.files.rubbish.cache.scanner.RubbishScanner.ScanItem;

/** The home scan's results by category, read by the deep clean. */
public class HomeScanState {
    public static boolean needsRefresh;
    public static ScanItem imageResult;
    public static ScanItem wechatResult;
    public static ScanItem videoResult;
    public static ScanItem apkResult;
    public static ScanItem qqResult;
    public static ScanItem downloadResult;
    public static ScanItem docResult;
    public static long shortVideoSize;

    /** A screen that finds no home-scan result yet asks the scan engine for the missing ones. */
    public static synchronized void scanIfEmpty() {
        if (imageResult == null) imageResult = RubbishScanner.scan(RubbishScanner.CATEGORY_IMAGE);
        if (wechatResult == null) wechatResult = RubbishScanner.scan(RubbishScanner.CATEGORY_WECHAT);
        if (videoResult == null) videoResult = RubbishScanner.scan(RubbishScanner.CATEGORY_VIDEO);
        if (apkResult == null) apkResult = RubbishScanner.scan(RubbishScanner.CATEGORY_APK);
        if (qqResult == null) qqResult = RubbishScanner.scan(RubbishScanner.CATEGORY_QQ);
        if (downloadResult == null) downloadResult = RubbishScanner.scan(RubbishScanner.CATEGORY_DOWNLOAD);
        if (docResult == null) docResult = RubbishScanner.scan(RubbishScanner.CATEGORY_DOC);
    }
}
