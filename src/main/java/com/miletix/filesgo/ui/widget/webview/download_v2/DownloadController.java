/*
 * Drives a browser download from the moment a page offers a file until the file completes.
 * startDownload builds the shared DownloadTask and either shows a choice dialog or goes straight
 * to the Wi-Fi check, which leads to the storage permission check and then downloadFile;
 * downloadFile looks for earlier downloads of the same file before startDownloadRequest builds the
 * request and enqueues it off the calling thread. The controller registers itself for
 * 'download_completed' broadcasts and reports each finished task it added to the web view. Every
 * step reads and writes the one downloadTask field, so a new startDownload replaces the task that
 * still-open dialog buttons will act on.
 */
package com.miletix.filesgo.ui.widget.webview.download_v2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import clean.AppContext;
import clean.DialogUtil;
import clean.PrefStore;
import clean.RemoteConfig;
import clean.TaskExecutor;

import com.apollo.downloadlibrary.DownloadManager;
import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.widget.webview.SuperBrowserWebView;
import com.miletix.filesgo.ui.widget.webview.WebDownloadUtil;
import com.miletix.filesgo.ui.widget.webview.download_v2.widgets.DownloadDialog;
import com.miletix.filesgo.ui.widget.webview.download_v2.widgets.RetryDialog;
import com.miletix.filesgo.ui.widget.webview.download_v2.widgets.WifiDialog;
import com.miletix.filesgo.ui.widget.webview.videodownload.FormatUtil;
import com.miletix.filesgo.ui.widget.webview.videodownload.VideoInfo;
import com.miletix.filesgo.ui.widget.webview.videodownload.VideoSelectDialog;
import com.didiglobal.booster.instrument.ShadowToast;
import com.okdownload.DownloadInfo;
import com.tbu.lib.permission.PermissionCallback;
import com.tbu.lib.permission.ui.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

public class DownloadController extends BroadcastReceiver {
    /**
     * Time of the previous startDownload call in milliseconds; it is refreshed on every call,
     * repeats included.
     */
    private long lastClickTime = 0;
    /**
     * Content length of the previous startDownload request, compared together with lastClickTime
     * to drop repeated requests.
     */
    private long lastTaskId = 0;
    private Context context;
    /**
     * The single task every dialog callback and download step works on; replaced by each accepted
     * startDownload or by setDownloadTask.
     */
    private DownloadTask downloadTask;
    private SuperBrowserWebView webView;
    private DownloadManager downloadManager;
    private Activity activity = null;
    /**
     * Keeps registration to one at a time, since Android throws when a receiver that is not
     * registered is unregistered.
     */
    private boolean receiverRegistered = false;
    /**
     * Only DownloadDialogs built by showDownloadDialog are added here; the Wi-Fi, retry and video
     * dialogs are not tracked, and the list is never cleared.
     */
    private List<DownloadDialog> dialogs;
    /**
     * Number of earlier tasks that look like the same file; downloadFile sets it and
     * startDownloadRequest reads it for the title suffix, so it must be set before the request
     * starts.
     */
    private int existingFileCount = 0;

    /**
     * Keeps the activity for dialogs but the application context for resources, preferences and
     * receiver registration, and loads the download white list that startDownloadRequest later
     * consults for headers.
     */
    public DownloadController(Activity activity) {
        this.activity = activity;
        context = activity.getApplicationContext();
        dialogs = new ArrayList<>();
        DownloadWhiteList.getInstance().init(context);
    }

    public void setWebView(SuperBrowserWebView webView) {
        this.webView = webView;
    }

    /**
     * Hides tracked dialogs through their own hideDialog, whereas closeDialogs dismisses them
     * through DialogUtil.
     */
    public final void dismissDialogs() {
        if (dialogs != null) {
            for (DownloadDialog dialog : dialogs) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.hideDialog();
                }
            }
        }
    }

    /**
     * Entry point for a page download. The name is fileName when given; otherwise it is guessed
     * from the URL, Content-Disposition and MIME type, falls back to the URL's last path segment,
     * and is then decoded and reduced to a bare file name.
     */
    public void startDownload(final String url, String fileName, String userAgent, final String contentDisposition, final String mimeType,
                              final long contentLength, String pageUrl, String referer, boolean showChoiceDialog, String title, String thumbnail) {
        long currentTime = System.currentTimeMillis();
        // ignore a repeated request for the same download within two seconds
        boolean duplicate = contentLength == lastTaskId && currentTime - lastClickTime < 2000;
        lastTaskId = contentLength;
        lastClickTime = currentTime;
        if (!duplicate) {
            String downloadName;
            if (TextUtils.isEmpty(fileName)) {
                downloadName = WebDownloadUtil.guessFileName(url, contentDisposition, mimeType);
                if (downloadName == null) {
                    // A URL without a slash gives lastIndexOf -1, so the whole URL becomes the
                    // name.
                    downloadName = url.substring(url.lastIndexOf("/") + 1);
                }
                downloadName = toFileName(Uri.decode(downloadName));
            } else {
                downloadName = fileName;
            }
            // For a page whose host is m.youtube.com or empty, the file URL's host is checked
            // against a remotely configured domain (fallback googlevideo.com); a match shows a
            // warning toast and ends without creating a task.
            if (!TextUtils.isEmpty(pageUrl)) {
                String host = Uri.parse(pageUrl).getHost();
                if (!TextUtils.isEmpty(url) && "m.youtube.com".equals(host) || "".equals(host)) {
                    host = Uri.parse(url).getHost();
                    if (!TextUtils.isEmpty(host) && host.contains(RemoteConfig.getString("", "googlevideo.com"))) {
                        DialogUtil.showToast(context, context.getString(R.string.download_youtube_warning));
                        return;
                    }
                }
            }
            // The task starts with the default download directory as save path; the page title
            // becomes its description and the thumbnail its tag.
            downloadTask = new DownloadTask(context, url, mimeType, userAgent, contentDisposition, downloadName, contentLength, WebDownloadUtil.getDefaultDownloadDir(), pageUrl, referer);
            downloadTask.setDescription(title);
            downloadTask.setTag(thumbnail);
            // Decides whether the user confirms in a dialog first or the flow goes straight to the
            // Wi-Fi check.
            if (showChoiceDialog) {
                showDownloadDialog();
            } else {
                checkWifiAndDownload();
            }
        }
    }

    /**
     * Keeps only the text after the last '/' or '\' and turns a bare '.' or '..' into '_' or '__',
     * so the result holds no path separators or directory references. Example: 'a/b\c.txt' gives
     * 'c.txt'.
     */
    private static String toFileName(String name) {
        if (name == null) return null;
        int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        name = name.substring(index + 1);
        if (".".equals(name) || "..".equals(name)) {
            name = name.replace('.', '_');
        }
        return name;
    }

    public void closeDialogs() {
        if (dialogs != null) {
            for (DownloadDialog dialog : dialogs) {
                if (dialog != null && dialog.isShowing()) {
                    DialogUtil.dismiss(dialog);
                }
            }
        }
    }

    /**
     * Video files skip the download dialog: a one-item VideoSelectDialog is shown, with size '-1'
     * when the total size is 0, and the method returns. Other files get a DownloadDialog, with a
     * Play button and a visible size line for media files.
     */
    private void showDownloadDialog() {
        if (downloadTask == null) return;
        boolean isMedia = WebDownloadUtil.isMedia(downloadTask.getFileName());
        boolean isVideo = WebDownloadUtil.isVideo(downloadTask.getFileName());
        String downloadSize = "";
        if (isVideo) {
            List<VideoInfo> videoInfos = new ArrayList<>();
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.title = downloadTask.title;
            videoInfo.thumbnail = "";
            videoInfo.url = downloadTask.getUrl();
            if (downloadTask.getTotalSize() == 0) {
                videoInfo.size = "-1";
            } else {
                videoInfo.size = FormatUtil.formatSize(downloadTask.getTotalSize());
            }
            videoInfos.add(videoInfo);
            DialogUtil.show(new VideoSelectDialog(activity, videoInfos, webView, "video", "", true));
            return;
        }
        // Tracked so that dismissDialogs and closeDialogs can reach it later.
        final DownloadDialog dialog = new DownloadDialog(activity, false);
        if (dialogs != null) {
            dialogs.add(dialog);
        }
        if (downloadTask.getTotalSize() > 0) {
            downloadSize = FormatUtil.formatSize(downloadTask.getTotalSize());
        } else if (context != null) {
            downloadSize = context.getString(R.string.unknown_size);
        }
        if (context != null) {
            dialog.setContent(context.getString(R.string.download_file_dialog_msg), downloadTask.getFileName(), context.getString(R.string.download_size_dialog_msg), downloadSize);
        }
        // Confirming sets the save path, copies the file name from the dialog (which the user may
        // have edited) into the task, and continues to the Wi-Fi check before dismissing.
        dialog.setPositiveButton(R.string.download_dialog_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isChecked()) {
                    downloadTask.setSavePath(WebDownloadUtil.getDefaultDownloadDir());
                } else if (context != null) {
                    downloadTask.setSavePath(WebDownloadUtil.getDefaultDownloadDir());
                }
                downloadTask.setFileName(dialog.getFileName());
                checkWifiAndDownload();
                DialogUtil.dismiss(dialog);
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.dismiss(dialog);
            }
        });
        if (isMedia) {
            dialog.setTitle(R.string.play_or_download);
            dialog.setSizeVisibility(View.VISIBLE);
            dialog.setNeutralButton(R.string.common_play, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Play hands the URL, MIME type, size and title to WebDownloadUtil.playMedia
                    // instead of downloading, so no task is started.
                    if (activity != null) {
                        WebDownloadUtil.playMedia(activity, downloadTask.getUrl(), downloadTask.getMimeType(), downloadTask.getTotalSize(), downloadTask.title, "web_url_play");
                    }
                    DialogUtil.dismiss(dialog);
                }
            });
        } else {
            dialog.setTitle(R.string.download_dialog_title);
            dialog.setSizeVisibility(View.GONE);
        }
        dialog.build();
        DialogUtil.show(dialog);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * The 'sp_only_wifi_download' preference defaults to true. When it is off, the task gets
     * network type -1 and proceeds at once; it also proceeds when the network info is null or
     * reports Wi-Fi. Otherwise a dialog lets the user wait for Wi-Fi or use mobile data.
     */
    private void checkWifiAndDownload() {
        if (downloadTask == null) return;
        if (!PrefStore.getBoolean(context, "sp_only_wifi_download", true)) {
            downloadTask.setNetworkType(-1);
        }
        ConnectivityHelper connectivityStrategy = new ConnectivityHelper(context);
        NetworkInfo wifiNetworkInfo = connectivityStrategy.getNetworkInfo(0);
        if (wifiNetworkInfo == null || wifiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI
                || !PrefStore.getBoolean(context, "sp_only_wifi_download", true)) {
            checkPermissionAndDownload(true, true);
            return;
        }
        final WifiDialog wifiDialog = new WifiDialog(activity, false);
        wifiDialog.setIconVisibility(View.GONE);
        wifiDialog.setTitle(R.string.menu_download);
        wifiDialog.setTextColor(context.getResources().getColor(R.color.def_theme_main_text_color));
        wifiDialog.setMessage(R.string.download_wifi_not_available_msg);
        wifiDialog.setSubtitle(R.string.moblie_data_alert_subtitle);
        // Waiting still passes the task on through the permission check, only marking it as
        // waiting for Wi-Fi and keeping its network type.
        wifiDialog.setNegativeButton(R.string.waiting_for_wifi, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadTask.setWaitingForWifi(true);
                checkPermissionAndDownload(true, true);
                DialogUtil.dismiss(wifiDialog);
                ShadowToast.show(Toast.makeText(context, R.string.download_task_added, Toast.LENGTH_SHORT));
            }
        });
        // Continuing allows any network for this task and stores the Wi-Fi-only preference as
        // false, so later downloads skip this dialog.
        wifiDialog.setPositiveButton(R.string.continue_download, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadTask.setNetworkType(-1);
                downloadTask.setWaitingForWifi(true);
                checkPermissionAndDownload(true, true);
                DialogUtil.dismiss(wifiDialog);
                PrefStore.putBoolean(context, "sp_only_wifi_download", false);
            }
        });
        wifiDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.dismiss(wifiDialog);
            }
        });
        wifiDialog.setCancelable(true);
        DialogUtil.show(wifiDialog);
    }

    public void setDownloadTask(DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    /**
     * Both flags pass through unchanged to downloadFile. If the storage permission is denied, the
     * callback does nothing and no download starts.
     */
    public void checkPermissionAndDownload(final boolean showBall, final boolean isFromManualDownload) {
        if (!PermissionUtil.hasPermission(AppContext.getContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionUtil.requestPermission(AppContext.getContext(), new PermissionCallback() {
                @Override
                public void onDenied(String permission, boolean needForceRequest) {
                    super.onDenied(permission, needForceRequest);
                }

                @Override
                public void onGranted(String permission) {
                    super.onGranted(permission);
                    downloadFile(showBall, isFromManualDownload);
                }
            }, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            downloadFile(showBall, isFromManualDownload);
        }
    }

    /**
     * Returns when there is no task or DownloadChecker refuses the save path or size. Only URLs
     * starting with 'http', which covers https, go further; other URLs, a request that cannot be
     * built and a failed network check end in a 'cannot download' toast.
     */
    public void downloadFile(final boolean showBall, final boolean isFromManual) {
        if (downloadTask == null) return;
        if(!DownloadChecker.checkDownloadable(activity, downloadTask.getSavePath(), true, downloadTask.getTotalSize())){
            return;
        }
        final String downloadUrl = downloadTask.getUrl();
        if (!TextUtils.isEmpty(downloadUrl) && downloadUrl.startsWith("http")) {
            downloadManager = DownloadManager.getInstance(context);
            DownloadScheduler.getInstance(context); // schedules the job that resumes a download left waiting for a network
            final Uri uri = Uri.parse(downloadTask.getUrl());
            final DownloadManager.DownloadRequest request;
            try {
                request = new DownloadManager.DownloadRequest(uri);
            } catch (IllegalArgumentException e) {
                DialogUtil.showToast(context, context.getText(R.string.cannot_download), Toast.LENGTH_SHORT);
                return;
            }
            if (!DownloadChecker.checkNetwork(context)) {
                DialogUtil.showToast(context, context.getText(R.string.cannot_download), Toast.LENGTH_SHORT);
                return;
            }
            existingFileCount = 0;
            // Earlier tasks are scanned so that a repeat download of the same file needs the
            // user's confirmation.
            List<DownloadInfo> taskList = downloadManager.getAllTasks();
            if (taskList == null || taskList.size() == 0) {
                startDownloadRequest(request, showBall, isFromManual);
            } else {
                // The base name is the part before the first dot: 'clip.part1.mp4' gives 'clip'. A
                // task counts when its file path contains that base and its title equals this
                // task's title or starts with it followed by '('.
                String name = downloadTask.getFileName();
                if (!TextUtils.isEmpty(name) && name.contains(".")) {
                    String[] names = name.split("\\.");
                    if (names.length > 0) {
                        name = names[0];
                    }
                }
                String rawNewTask = downloadTask.title;
                for (DownloadInfo task : taskList) {
                    if (task == null) continue;
                    if (!TextUtils.isEmpty(task.filePath) && task.filePath.contains(name) && (task.title.startsWith(rawNewTask + "(") || TextUtils.equals(task.title, rawNewTask))) {
                        existingFileCount++;
                    }
                }
                // With no match the request starts at once; otherwise a dialog asks first, and its
                // continue button starts the same prepared request.
                if (existingFileCount == 0) {
                    startDownloadRequest(request, showBall, isFromManual);
                } else {
                    final RetryDialog retryDialog = new RetryDialog(activity, false);
                    retryDialog.setTitle(R.string.download_file_again_title);
                    retryDialog.setMessage(R.string.download_file_again_subtitle);
                    retryDialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            retryDialog.dismiss();
                        }
                    });
                    retryDialog.setPositiveButton(R.string.continue_download, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startDownloadRequest(request, showBall, isFromManual);
                            retryDialog.dismiss();
                        }
                    });
                    retryDialog.show();
                }
            }
        } else {
            DialogUtil.showToast(context, context.getText(R.string.cannot_download), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Shows the download ball when asked, records the task in DownloadTaskManager and registers
     * this receiver so the completion broadcast can be matched back to the task, then fills in the
     * request and enqueues it on TaskExecutor.
     */
    private void startDownloadRequest(final DownloadManager.DownloadRequest request, final boolean showBall, final boolean isFromManual) {
        final String downloadUrl = downloadTask.getUrl();
        final Uri uri = Uri.parse(downloadTask.getUrl());
        if (webView != null && showBall) {
            webView.showDownloadBall();
        }
        DownloadTaskManager.getInstance().addTask(downloadTask);
        registerReceiver();
        String mimeType = downloadTask.getMimeType();
        String filename = downloadTask.getFileName();
        final String userAgent = downloadTask.getUserAgent();
        // A file name without an extension gets one from the MIME type: 'report' with
        // 'application/pdf' becomes 'report.pdf'.
        if (mimeType != null) {
            request.setMimeType(mimeType);
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            if (WebDownloadUtil.getFileExtension(filename) == null) {
                filename = filename + "." + extension;
            }
        }

        try {
            // A custom save path is used as the destination; any other path uses the default
            // download directory.
            if(WebDownloadUtil.isCustomPath(downloadTask.getSavePath())){
                request.setDestination(downloadTask.getSavePath(), filename);
            }else{
                request.setDestination(WebDownloadUtil.getDefaultDownloadDir(), filename);
            }
            // A repeat download gets the match count appended to its title: 'Song' with two
            // earlier matches becomes 'Song2'.
            if (existingFileCount == 0) {
                request.setTitle(downloadTask.title);
            } else {
                request.setTitle(downloadTask.title + "" + existingFileCount + "");
            }
        } catch (Exception e) {
            DialogUtil.showToast(context, context.getText(R.string.cannot_download), Toast.LENGTH_SHORT);
            return;
        }
        if (!TextUtils.isEmpty(downloadTask.getDescription())) {
            request.setDescription(downloadTask.getDescription());
        }
        if (!TextUtils.isEmpty(downloadTask.getTag())) {
            request.setTag(downloadTask.getTag());
        }
        request.prepare();
        request.setSourceHost(uri.getHost());
        request.setReferer(downloadTask.getReferer());
        // Cookies for the file URL come from the WebView cookie store. Without a referer they are
        // sent whenever present; with one, cookies are left out for referers in the block or
        // cookie list, and the Referer header for referers in the block or referer list.
        final String cookies = CookieManager.getInstance().getCookie(downloadUrl);
        if (TextUtils.isEmpty(downloadTask.getReferer())) {
            if (!TextUtils.isEmpty(cookies)) {
                request.addRequestHeader("cookie", cookies);
            }
        } else {
            if (!DownloadWhiteList.getInstance().isInBlockList(downloadTask.getReferer())
                    && !DownloadWhiteList.getInstance().isInCookieList(downloadTask.getReferer()) && !TextUtils.isEmpty(cookies)) {
                request.addRequestHeader("cookie", cookies);
            }
            if (!DownloadWhiteList.getInstance().isInBlockList(downloadTask.getReferer())
                    && !DownloadWhiteList.getInstance().isInRefererList(downloadTask.getReferer())) {
                request.addRequestHeader("Referer", downloadTask.getReferer());
            }
        }

        if (isFromManual && !WebDownloadUtil.isAudio(downloadTask.getFileName())) {
            request.setAllowedNetworkTypes(1);
        } else {
            request.setAllowedNetworkTypes(2);
        }
        // Stores a flag that a download has been started.
        PrefStore.putBoolean(context, "sp_key_start_download", true);
        request.setVisibleInDownloadsUi(true);
        request.setNotificationVisibility(downloadTask.getVisibility());

        // The task's network type sets the allowed networks; checkWifiAndDownload sets it to -1
        // when mobile data is allowed.
        request.setAllowedNetworkTypes(downloadTask.getNetworkType());
        request.setExpectedSize(downloadTask.getTotalSize());

        // Without a MIME type the request goes through DownloadRunnable with URL, cookies, user
        // agent, path, size and referer; with one it is enqueued directly on the download manager.
        // Both run on TaskExecutor and store the returned id on the task afterwards.
        if (mimeType == null) {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    downloadTask.setDownloadId(new DownloadRunnable(context, request, downloadUrl, cookies, userAgent, downloadTask.getSavePath(),
                            downloadTask.getTotalSize(), downloadTask.getReferer()).execute());
                }
            });
        } else {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    final long id = downloadManager.enqueue(request);
                    downloadTask.setDownloadId(id);
                }
            });
        }
    }

    public void notifyDownloadProgress(final String url, final String fileName, final int downloadType, final long clickId,
                                       final int status, final DownloadInfo info) {
        // Forwards to the web view for every type except 0, which getDownloadType returns for
        // images.
        if (webView != null && downloadType != 0) {
            webView.onDownloadFinished(url, fileName, downloadType, clickId, status, info);
        }
    }

    /**
     * Handles 'download_completed' broadcasts that carry a DownloadInfo extra. Only a task this
     * controller added, matched by task id against the info id, is acted on: it is removed and
     * reported with its file path, its title (or the path when the title is empty) and its type,
     * and the receiver is unregistered once the task list is empty.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        final DownloadInfo fileInfo = (DownloadInfo) intent.getParcelableExtra("extra_download_task_wrapper");
        final int status = fileInfo.status;
        String name = fileInfo.title;
        if (TextUtils.isEmpty(name)) {
            name = fileInfo.filePath;
        }
        DownloadTask cTask = null;
        List<DownloadTask> tasks = DownloadTaskManager.getInstance().getTasks();
        for (DownloadTask task : tasks) {
            if (task.getTaskId() == fileInfo.id) {
                cTask = task;
                break;
            }
        }
        if (cTask != null) {
            DownloadTaskManager.getInstance().removeTask(cTask);
            notifyDownloadProgress(fileInfo.filePath, name, getDownloadType(fileInfo.filePath),
                    fileInfo.id, status, fileInfo);
            if (tasks.isEmpty()) {
                unregisterReceiver();
            }
        }
    }

    // 0 image, 1 audio, 2 media, 3 video, 4 anything else
    public static int getDownloadType(final String url) {
        int mediaType;
        // Checks run in the order image, media, audio, video, so a name that counts as media
        // returns 2 even when it is also audio or video.
        if (WebDownloadUtil.isImage(url)) {
            mediaType = 0;
        } else if (WebDownloadUtil.isMedia(url)) {
            mediaType = 2;
        } else if (WebDownloadUtil.isAudio(url)) {
            mediaType = 1;
        } else if (WebDownloadUtil.isVideo(url)) {
            mediaType = 3;
        } else {
            mediaType = 4;
        }
        return mediaType;
    }

    /**
     * Registers on the application context for the 'download_completed' action; it is called
     * before each request, and the flag keeps it to one registration.
     */
    private void registerReceiver() {
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter("download_completed");
            context.registerReceiver(this, filter);
            receiverRegistered = true;
        }
    }

    /**
     * Called from onReceive once no tracked tasks remain; the flag makes a second call do nothing.
     */
    private void unregisterReceiver() {
        if (receiverRegistered) {
            context.unregisterReceiver(this);
            receiverRegistered = false;
        }
    }

}
