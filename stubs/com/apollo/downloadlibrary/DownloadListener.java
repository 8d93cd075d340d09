// Stand-in for the maker's download library (com.apollo.downloadlibrary, not served): download events, on the main thread.
package com.apollo.downloadlibrary;

import com.okdownload.DownloadInfo;

/**
 * Two generations of the library's callbacks: DownloadManager fires the first group for the tasks
 * kept out of the downloads UI (DownloadServiceManager's), the second for the others. Each listener
 * overrides the group it needs.
 */
public interface DownloadListener {
    default void onCreated(long id) {
    }

    default void onStarted(long id) {
    }

    default void onCanceled(long id) {
    }

    default void onProgress(DownloadInfo info) {
    }

    default void onSuccess(DownloadInfo info) {
    }

    default void onPaused(DownloadInfo info) {
    }

    default void onFailed(DownloadInfo info) {
    }

    default void onWaiting(DownloadInfo info) {
    }

    default void onResumed(DownloadInfo info) {
    }

    default void onDownloadCreated(DownloadInfo info) {
    }

    default void onDownloadStarted(DownloadInfo info) {
    }

    default void onDownloadPaused(DownloadInfo info) {
    }

    /** The task finished and moves to the finished list. */
    default void onDownloadReordered(DownloadInfo info) {
    }

    default void onDownloadDeleted(DownloadInfo info) {
    }

    default void onDownloadFailed(DownloadInfo info) {
    }

    default void onTotalSizeChanged(long totalBytes) {
    }

    default void onProgressChanged(long percent) {
    }

    default void onSpeedChanged(long speed) {
    }
}
