// Stand-in for the maker's download library (com.apollo.downloadlibrary, not served): download events, on the main thread.
package com.apollo.downloadlibrary;

import com.okdownload.DownloadInfo;

public interface DownloadListener {
    void onCreated(long id);

    void onStarted(long id);

    void onCanceled(long id);

    void onProgress(DownloadInfo info);

    void onSuccess(DownloadInfo info);

    void onPaused(DownloadInfo info);

    void onFailed(DownloadInfo info);

    void onWaiting(DownloadInfo info);

    void onResumed(DownloadInfo info);
}
