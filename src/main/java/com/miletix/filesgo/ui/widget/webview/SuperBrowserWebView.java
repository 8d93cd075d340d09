/*
 * Implements an in-app browser view on top of CustomWebView: its WebViewClient and WebChromeClient
 * track the page URL, title, favicon, progress and load errors in PageState and ErrorState, and
 * report them to a ProgressListener. Navigations pass through handleUrlLoading, which hands
 * non-web schemes, intent URLs and media links to other apps or to the download path instead of
 * loading them. Downloads from the WebView, from data: URLs and from the video callbacks all end
 * in DownloadController or in a direct file save. Console messages with special prefixes drive
 * video parsing, prefetching and page optimisation. A main-looper Handler runs a progress watchdog
 * for searches and shows retry dialogs, and release clears its messages and frees the bridge,
 * dialogs and video listener that init created.
 */
package com.miletix.filesgo.ui.widget.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import clean.PrefetchManager;
import clean.UrlHelper;
import clean.OptimizeScriptProvider;
import clean.WebstoreBridge;
import clean.WebstoreInterface;
import clean.DimenUtils;
import clean.ActivityLauncher;
import clean.AppContext;
import clean.ExternalUrlHandler;
import clean.ToastUtils;
import clean.PrefStore;

import com.miletix.filesgo.R;
import com.miletix.filesgo.db.browser.BrowserHistoryDb;
import com.miletix.filesgo.ui.widget.webview.download_v2.DownloadChecker;
import com.miletix.filesgo.ui.widget.webview.download_v2.DownloadController;
import com.miletix.filesgo.ui.widget.webview.download_v2.DownloadTask;
import com.miletix.filesgo.ui.widget.webview.download_v2.widgets.DownloadBall;
import com.miletix.filesgo.ui.widget.webview.download_v2.widgets.RetryDialog;
import com.miletix.filesgo.ui.widget.webview.videodownload.VideoInfo;
import com.miletix.filesgo.ui.widget.webview.videodownload.VideoListener;
import com.miletix.filesgo.ui.widget.webview.videodownload.VideoLoadingDialog;
import com.miletix.filesgo.ui.widget.webview.videodownload.VideoSelectDialog;
import com.miletix.filesgo.utils.NewsDataHelper;
import com.miletix.filesgo.utils.TaskExecutor;
import com.okdownload.DownloadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SuperBrowserWebView extends CustomWebView {
   /**
    * Shared by both addView calls in showCustomView, so the same params object lays out the
    * fullscreen container and the custom view inside it.
    */
   protected static final FrameLayout.LayoutParams FULLSCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
   // hosts whose certificate errors are accepted
   public static List<String> trustedSslHosts = null;
   /**
    * The same object as context, cast in init; dialogs, the window and orientation changes all go
    * through it, so this view has to be created from an Activity.
    */
   private Activity activity;
   private boolean isNavigating;
   private List<VideoInfo> playingVideoInfos;
   private List<VideoInfo> prefetchVideoInfos;
   private boolean searchFlag;
   private String searchKeyWord;
   private String outSearchKeyWord;
   private boolean isLoading;
   /**
    * Baseline for checkHistoryChanged: the size and the last entry URL of the back/forward list
    * seen on the previous check.
    */
   private int lastHistorySize;
   private String lastHistoryUrl;
   private boolean useInnerHistoryList;
   /**
    * Filled by onReceivedError and cleared at the end of every handled onPageFinished; failingUrl
    * is compared with finished and visited URLs to decide whether the page failed.
    */
   private ErrorState errorState;
   private NetworkLinkErrorView errorView;
   /**
    * URL of the first history update this view received; canGoBack refuses to step back past it.
    */
   private String firstUrl;
   private String lastOverrideUrl;
   /**
    * When set, the next checkHistoryChanged only records the restored list as its baseline instead
    * of reporting a change, then clears this flag.
    */
   private boolean justRestore;
   private boolean justRestoreFromBackHome;
   /**
    * Set to 1 on views built by the prefetch factory in initPrefetch; here it is only stored and
    * returned.
    */
   private int preloadState;
   private View customView;
   private WebChromeClient.CustomViewCallback customViewCallback;
   private int savedOrientation;
   private FrameLayout fullscreenContainer;
   private DownloadController downloadController;
   private VideoListener videoListener;
   private PrefetchManager prefetchManager;
   private ProgressListener progressListener;
   private BlockChangeListener blockChangeListener;
   private boolean loadingFromCache;
   protected PageState pageState;
   private DownloadBall downloadBall;
   private WebstoreBridge webstoreBridge;
   private Context context;
   /**
    * Last value handled by onProgressChanged, already raised to at least 10; getProgress returns
    * this field rather than the WebView's own progress.
    */
   private int progress;
   private String lastLoadedUrl;
   /**
    * Each of the three flags from here to stoppedByUser suppresses the traffic check in
    * onProgressChanged; all three are cleared when progress reaches 100 or by resetLoadState.
    */
   private boolean skipProgressRecord;
   private boolean stoppedByUser;
   private boolean measureOnUpdate;
   private boolean lightenDownloadBtn;
   private boolean ignoreSslErrors;
   private boolean touched;
   private int videoSiteType;
   private boolean loadRequested;
   private long loadStartTime;
   private RetryDialog retryDialog;
   private int pageEventCount;
   /**
    * Set by onPageStarted and loadUrlInternal, cleared by the first onPageFinished that does its
    * work or by a download start, so the finish handling runs once per load.
    */
   private boolean pageLoadPending = false;
   /**
    * Set by markLoadingError when a finished or visited URL matches the recorded failure; cleared
    * only by new navigations, reloads and back/forward moves.
    */
   private boolean loadingError = false;
   private boolean skipProgressCheck = false;
   private boolean measureOnUpdatePending = false;
   private boolean measured = false;
   private boolean stateRestored = false;
   /**
    * True only between reloadNoCache and the next handled onPageFinished, which uses it to restore
    * the cache mode.
    */
   private boolean noCacheReload = false;
   private boolean longClickEnabled = true;
   private boolean webSearch = false;
   private boolean searching = false;
   /**
    * -1 until setSoureHistoryItemIndex stores another index; only stored and returned here.
    */
   private int sourceHistoryItemIndex = -1;
   private int loadCount = 0;
   /**
    * 0 after onPageStarted; holds the WebView error code, or 1 after any HTTP error or
    * stopAndMarkError. onPageFinished compares it with -6.
    */
   private int lastErrorCode = 0;
   /**
    * URLs that raised onReceivedError, without duplicates or empty entries; emptied by release.
    */
   private List<String> blockedUrls = new ArrayList<>();
   /**
    * Hosts, not full URLs, recorded by recordUrl when a page asks for optimisation or to be
    * ignored.
    */
   private List<String> optimizedHosts = new ArrayList<>();
   private List<String> ignoredHosts = new ArrayList<>();
   /**
    * Makes loadSearchUrl set the clear-cache preference only on its first call for this instance.
    */
   private boolean clearCacheOnStart = true;
   /**
    * Handed to VideoListener in init: the listener calls back here to read the page URL, start
    * downloads and show the loading and select dialogs, which are kept in the two fields below so
    * later calls can update or dismiss them.
    */
   private VideoListener.VideoCallbacks videoCallbacks = new VideoListener.VideoCallbacks() {
      private VideoLoadingDialog loadingDialog;
      private VideoSelectDialog selectDialog;

      @Override
      public void requestParse() {
         // Parses the current tracked URL only when a listener exists; before init or after
         // nothing was created the request is dropped.
         if (SuperBrowserWebView.this.videoListener != null) {
            VideoListener listener = SuperBrowserWebView.this.videoListener;
            SuperBrowserWebView view = SuperBrowserWebView.this;
            listener.parsePage(view, view.getUrl());
         }
      }

      @Override
      public String getPageUrl() {
         return SuperBrowserWebView.this.getUrl();
      }

      @Override
      public SuperBrowserWebView getWebView() {
         return SuperBrowserWebView.this;
      }

      @Override
      public void startDownload(String url) {
         SuperBrowserWebView.this.handleDownloadUrl(url);
      }

      @Override
      public void onVideosUpdated(List<VideoInfo> video) {
         // Refreshes an open select dialog in place; otherwise opens a new one with reparse set to
         // true.
         VideoSelectDialog dialog = selectDialog;
         if (dialog != null && dialog.isShowing()) {
            selectDialog.updateVideos(video);
         } else {
            showVideoSelectDialog(video, true);
         }
      }

      @Override
      public void refreshSelectDialog() {
         VideoSelectDialog dialog = selectDialog;
         if (dialog != null && dialog.isShowing()) {
            selectDialog.notifyDataChanged();
         }
      }

      @Override
      public void retryParse() {
         // Parses again only while the loading dialog is on screen; if no loading dialog is
         // showing the retry is dropped.
         VideoLoadingDialog dialog = loadingDialog;
         if (dialog != null && dialog.isShowing()) {
            TaskExecutor.dismissDialog(loadingDialog);
            if (SuperBrowserWebView.this.videoListener != null) {
               VideoListener listener = SuperBrowserWebView.this.videoListener;
               SuperBrowserWebView view = SuperBrowserWebView.this;
               listener.parsePage(view, view.getUrl());
            }
         }
      }

      @Override
      public void showVideoSelectDialog(List<VideoInfo> video, boolean reparse) {
         // Null or empty lists show nothing, and a select dialog already on screen is kept, so
         // repeated results never stack two select dialogs.
         if (video != null && video.size() > 0) {
            VideoSelectDialog dialog = selectDialog;
            if (dialog != null && dialog.isShowing()) {
               return;
            }
            TaskExecutor.dismissDialog(loadingDialog);
            // Only the first entry decides the title: a list whose first item has format mp3 is
            // titled audio even if later items are video.
            String title = TextUtils.equals(video.get(0).format, "mp3") ? "audio" : "video";
            TaskExecutor.showDialog(selectDialog = new VideoSelectDialog(SuperBrowserWebView.this.activity,
                  video, SuperBrowserWebView.this, title, "", reparse));
            getPageUrl();
         }
      }

      @Override
      public void showLoadingDialog(boolean userClick) {
         // Each call builds a new loading dialog and replaces the field, so onParseError and
         // showVideoSelectDialog can dismiss only the latest one.
         TaskExecutor.showDialog(loadingDialog = new VideoLoadingDialog(SuperBrowserWebView.this.activity));
      }

      @Override
      public void onParseError() {
         TaskExecutor.dismissDialog(loadingDialog);
         ToastUtils.show(SuperBrowserWebView.this.context,
               SuperBrowserWebView.this.context.getString(R.string.parse_url_error));
      }

      @Override
      public boolean isSelectDialogShowing() {
         VideoSelectDialog dialog = selectDialog;
         return dialog != null && dialog.isShowing();
      }
   };
   /**
    * Reset to 0 by onPageStarted and returned by getPrivacyBlockCount.
    */
   private int privacyBlockCount = 0;
   /**
    * Progress snapshot taken by message 257 and compared by message 258; reset to 0 after a
    * detected timeout.
    */
   private int lastProgress = 0;
   /**
    * Runs on the main looper, so every case may touch views and dialogs. It is public, and
    * startProgressWatch, stopProgressWatch, onPageFinished and release remove all of its pending
    * messages, not only the watchdog ones.
    */
   public Handler handler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
         switch (msg.what) {
            // Posted 2 s after a watched load starts: ends the watch if the page is complete,
            // otherwise records the progress for the 10 s check.
            case 257: {
               int currentProgress = SuperBrowserWebView.this.getProgress();
               if (currentProgress == 100) {
                  SuperBrowserWebView.this.stopProgressWatch();
               }
               SuperBrowserWebView.this.lastProgress = currentProgress;
               break;
            }
            case 258: {
               int currentProgress = SuperBrowserWebView.this.getProgress();
               if (currentProgress == 100) {
                  SuperBrowserWebView.this.stopProgressWatch();
                  return;
               }
               // Posted at 10 s: a load that has not moved past the 2 s snapshot counts as
               // stalled. Example: 40 at 2 s and still 40 at 10 s calls onLoadTimeout; 40 then 55
               // does nothing.
               if (currentProgress <= SuperBrowserWebView.this.lastProgress && SuperBrowserWebView.this.lastProgress < 100) {
                  SuperBrowserWebView.this.onLoadTimeout();
                  SuperBrowserWebView.this.lastProgress = 0;
               }
               break;
            }
            // Sent without delay from onPageFinished when a searching load failed with code -6
            // while the network is available.
            case 259:
               SuperBrowserWebView.this.onLoadTimeout();
               SuperBrowserWebView.this.lastProgress = 0;
               break;
            // Retry dialog for a failed load: arg1 is the error code, appended to the tips text
            // when non-zero (404 gives the tips plus " - 404"), and obj is the URL the retry
            // button loads again.
            case 1: {
               int errorCode = msg.arg1;
               final String url = (String) msg.obj;
               final RetryDialog dialog = new RetryDialog(SuperBrowserWebView.this.activity, false);
               dialog.setTitle(R.string.err_net_poor);
               if (errorCode != 0) {
                  dialog.setMessage(SuperBrowserWebView.this.context.getString(R.string.err_net_tips) + " - " + errorCode);
               } else {
                  dialog.setMessage(SuperBrowserWebView.this.context.getString(R.string.err_net_tips));
               }
               dialog.setLeftButton(R.string.retry_download, new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                     SuperBrowserWebView.this.loadSearchUrl(url);
                     TaskExecutor.dismissDialog(dialog);
                  }
               });
               dialog.setRightButton(R.string.ok, new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                     TaskExecutor.dismissDialog(dialog);
                  }
               });
               TaskExecutor.showDialog(dialog);
               break;
            }
            // obj carries a DownloadTask whose fields are passed to startDownload; a null task or
            // a missing controller skips it.
            case 2: {
               DownloadTask task = (DownloadTask) msg.obj;
               if (SuperBrowserWebView.this.downloadController != null && task != null) {
                  SuperBrowserWebView.this.startDownload(task.getUrl(), task.getUserAgent(), task.getContentDisposition(),
                        task.getMimeType(), task.getContentLength());
               }
               break;
            }
            // obj is a URL: WebDownloadUtil prepares the retry first, then the URL is loaded again
            // through loadSearchUrl.
            case 6: {
               String url = (String) msg.obj;
               WebDownloadUtil.prepareRetry(url);
               SuperBrowserWebView.this.loadSearchUrl(url);
               break;
            }
            default:
               break;
         }
         super.handleMessage(msg);
      }
   };
   private WebViewClient webViewClient = new WebViewClient() {
      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
         // Resets the per-load error code and counters, then marks a load as pending so the
         // matching onPageFinished does its work.
         SuperBrowserWebView.this.lastErrorCode = 0;
         if (!TextUtils.isEmpty(url) && !url.startsWith("file:///")) {
            SuperBrowserWebView.this.pageState.url = url;
         }
         SuperBrowserWebView.this.loadRequested = false;
         SuperBrowserWebView.this.privacyBlockCount = 0;
         SuperBrowserWebView.this.pageEventCount = 0;
         SuperBrowserWebView.this.pageLoadPending = true;
         // Title rule: a search keyword wins; otherwise the host is used, except right after a
         // restore when a title is already present.
         if (TextUtils.isEmpty(SuperBrowserWebView.this.searchKeyWord)) {
            if (!SuperBrowserWebView.this.justRestore || TextUtils.isEmpty(SuperBrowserWebView.this.pageState.title)) {
               SuperBrowserWebView.this.pageState.title = UrlUtils.getHost(url);
            }
         } else {
            SuperBrowserWebView.this.pageState.title = SuperBrowserWebView.this.searchKeyWord;
         }
         SuperBrowserWebView.this.applyZoomSettings();
         SuperBrowserWebView.this.isLoading = true;
         SuperBrowserWebView.this.isNavigating = true;
         SuperBrowserWebView.this.startProgressWatch();
      }

      @Override
      public void onPageFinished(WebView view, String url) {
         // The watchdog is stopped on every path but one: the page that failed with error -6 is
         // finishing while the network is available and the load is a search, and then the timeout
         // message fires at once instead.
         if (url != null && SuperBrowserWebView.this.errorState.failingUrl != null
               && url.equals(SuperBrowserWebView.this.errorState.failingUrl)) {
            if (-6 == SuperBrowserWebView.this.lastErrorCode) {
               if (org.interlaken.common.net.NetworkUtils.isNetworkAvailable(SuperBrowserWebView.this.context) && SuperBrowserWebView.this.isSearching()) {
                  SuperBrowserWebView.this.handler.removeCallbacksAndMessages(null);
                  SuperBrowserWebView.this.handler.sendEmptyMessage(259);
               } else {
                  SuperBrowserWebView.this.stopProgressWatch();
               }
            } else {
               SuperBrowserWebView.this.stopProgressWatch();
            }
         } else {
            SuperBrowserWebView.this.stopProgressWatch();
         }
         SuperBrowserWebView.this.isLoading = false;
         SuperBrowserWebView.this.isNavigating = false;
         // Skips repeated finish callbacks for the same load, and loads whose pending flag a
         // download start already cleared.
         if (!SuperBrowserWebView.this.pageLoadPending) {
            return;
         }
         // Ends the single no-cache reload started by reloadNoCache by setting cache mode -1
         // again.
         if (SuperBrowserWebView.this.noCacheReload) {
            SuperBrowserWebView.this.getSettings().setCacheMode(-1);
            SuperBrowserWebView.this.noCacheReload = false;
         }
         SuperBrowserWebView.this.pageLoadPending = false;
         SuperBrowserWebView.this.updatePageUrl(view, url);
         // A finish for the same URL as the recorded failure sets the error flag, which shows the
         // error view; otherwise an attached error view is removed.
         markLoadingError(url);
         if (SuperBrowserWebView.this.isLoadingError()) {
            SuperBrowserWebView.this.showNetworkError(true);
         } else if (SuperBrowserWebView.this.errorView != null) {
            SuperBrowserWebView.this.showNetworkError(false);
         }
         // Runs after the error check and regardless of its result, so the optimize script is
         // injected into failed pages as well.
         SuperBrowserWebView.this.injectOptimizeScript(view, url);
         SuperBrowserWebView.this.setLoadingFromCache(false);
         if (SuperBrowserWebView.this.progressListener != null) {
            SuperBrowserWebView.this.progressListener.onProgress(0);
         }
         // Clearing the error state last lets the checks above compare against this load's failure
         // before it is forgotten.
         SuperBrowserWebView.this.errorState.failingUrl = null;
         SuperBrowserWebView.this.errorState.description = null;
         SuperBrowserWebView.this.errorState.code = 0;
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
         // Every in-page navigation clears the error flag, favicon and cache flag before deciding;
         // a true result from handleUrlLoading keeps the WebView from loading the URL.
         SuperBrowserWebView.this.loadingError = false;
         SuperBrowserWebView.this.pageState.favicon = null;
         SuperBrowserWebView.this.setLoadingFromCache(false);
         SuperBrowserWebView.this.shouldSkipLoad(url, false);
         SuperBrowserWebView.this.lastOverrideUrl = url;
         return SuperBrowserWebView.this.handleUrlLoading(view, url);
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
         // Errors with code -10 still become the last error code and a blocked URL, but never
         // reach errorState, so they do not show the error view.
         if (errorCode != -10) {
            SuperBrowserWebView.this.errorState.failingUrl = failingUrl;
            SuperBrowserWebView.this.errorState.description = description;
            SuperBrowserWebView.this.errorState.code = errorCode;
         }
         SuperBrowserWebView.this.addBlockedUrl(failingUrl);
         SuperBrowserWebView.this.lastErrorCode = errorCode;
      }

      @Override
      public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
         // HTTP errors only set the last error code to 1; errorState is left alone, so the page
         // still counts as loaded and no error view appears.
         super.onReceivedHttpError(view, request, response);
         response.getStatusCode();
         SuperBrowserWebView.this.lastErrorCode = 1;
      }

      // Sets loadingError but never clears it; shouldOverrideUrlLoading, loadUrlInternal,
      // reloadNoCache, goBack and goForward clear it.
      private void markLoadingError(String url) {
         boolean failed = url != null && SuperBrowserWebView.this.errorState.failingUrl != null
               && url.equals(SuperBrowserWebView.this.errorState.failingUrl);
         if (failed) {
            SuperBrowserWebView.this.loadingError = true;
         }
      }

      @Override
      public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
         // adjustLayout measures only once per view, guarded by its measured flag.
         if (SuperBrowserWebView.this.measureOnUpdate) {
            SuperBrowserWebView.this.adjustLayout(view);
         }
         SuperBrowserWebView.this.isNavigating = false;
         markLoadingError(url);
         SuperBrowserWebView.this.pageState.url = url;
         // firstUrl is taken from the first history update only and then kept for the life of the
         // view.
         if (SuperBrowserWebView.this.firstUrl == null) {
            SuperBrowserWebView.this.firstUrl = url;
         }
         // Once the history has changed, the inner history list flag stays set; nothing in this
         // class sets it back to false.
         if (SuperBrowserWebView.this.checkHistoryChanged(view)) {
            SuperBrowserWebView.this.setUseInnerHistoryList(true);
         }
      }

      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler sslHandler, SslError error) {
         // Looks up the host of the failing certificate in the static list, which every instance
         // shares; a listed host or this instance's ignoreSslErrors flag lets the load continue,
         // and every other certificate error cancels it.
         if (SuperBrowserWebView.trustedSslHosts == null) {
            SuperBrowserWebView.trustedSslHosts = new ArrayList<>();
         }
         String host = UrlUtils.getHost(error.getUrl());
         // proceed only for hosts that were explicitly allowed
         if (SuperBrowserWebView.trustedSslHosts.contains(host)) {
            sslHandler.proceed();
         } else if (SuperBrowserWebView.this.ignoreSslErrors) {
            sslHandler.proceed();
         } else {
            sslHandler.cancel();
         }
      }

      @Override
      public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler authHandler, String host, String realm) {
         super.onReceivedHttpAuthRequest(view, authHandler, host, realm);
      }

      @Override
      public void onFormResubmission(WebView view, Message dontResend, Message resend) {
         // Always resends the form data without asking the user.
         resend.sendToTarget();
      }

      @Override
      public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
         // Reports every request URL and its headers to the video listener together with the site
         // type, then returns the default so the request loads normally.
         if (SuperBrowserWebView.this.videoListener != null) {
            SuperBrowserWebView.this.videoListener.onInterceptRequest(SuperBrowserWebView.this, request.getUrl().toString(),
                  request.getRequestHeaders(), SuperBrowserWebView.this.getVideSiteType());
         }
         return super.shouldInterceptRequest(view, request);
      }

      @Override
      public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
         // The default request-based overload calls this one, so the SDK check keeps newer systems
         // from reporting each URL twice; on SDK 19 and below only this overload runs, and no
         // headers are available.
         if (Build.VERSION.SDK_INT <= 19 && SuperBrowserWebView.this.videoListener != null) {
            VideoListener listener = SuperBrowserWebView.this.videoListener;
            SuperBrowserWebView webView = SuperBrowserWebView.this;
            listener.onInterceptRequest(webView, url, null, webView.getVideSiteType());
         }
         return super.shouldInterceptRequest(view, url);
      }
   };
   private WebChromeClient webChromeClient = new WebChromeClient() {
      @Override
      public boolean onConsoleMessage(ConsoleMessage message) {
         // Console messages claimed by handleVideoScheme are consumed so they are not passed to
         // the default handler.
         if (SuperBrowserWebView.this.handleVideoScheme(message.message())) {
            return true;
         }
         return super.onConsoleMessage(message);
      }

      @Override
      public void onProgressChanged(WebView view, int newProgress) {
         // Drops a repeated 100, then raises small values to 10, so a reported 3 is handled as 10.
         if (newProgress == 100 && SuperBrowserWebView.this.progress == 100) {
            return;
         }
         if (newProgress < 10) {
            newProgress = 10;
         }
         // The first progress callback of this view sets the load start time; a later drop in
         // progress restarts it below.
         if (SuperBrowserWebView.this.loadStartTime == 0L) {
            SuperBrowserWebView.this.loadStartTime = System.currentTimeMillis();
            NetHelper.getTrafficStamp(SuperBrowserWebView.this.context);
         }
         // The check runs when progress falls back while below 85, as at a new load, or first
         // crosses 85. Example: 70 to 90 qualifies, 90 to 95 does not. Error pages, the home page
         // and loads flagged by the three skip flags are left out.
         if (!SuperBrowserWebView.this.skipProgressCheck && !SuperBrowserWebView.this.skipProgressRecord
               && !SuperBrowserWebView.this.stoppedByUser
               && (newProgress < SuperBrowserWebView.this.progress && SuperBrowserWebView.this.progress < 85
               || newProgress >= 85 && SuperBrowserWebView.this.progress < 85)
               && !SuperBrowserWebView.this.isLoadingError() && !SuperBrowserWebView.this.isHomeUrl()) {
            System.currentTimeMillis();
            // lastLoadedUrl changes only when the traffic stamp is positive and the current URL
            // differs from the one stored.
            if (NetHelper.getTrafficStamp(SuperBrowserWebView.this.context) > 0L
                  && (SuperBrowserWebView.this.lastLoadedUrl == null
                  || !TextUtils.equals(SuperBrowserWebView.this.lastLoadedUrl, SuperBrowserWebView.this.getUrl()))) {
               SuperBrowserWebView.this.lastLoadedUrl = SuperBrowserWebView.this.getUrl();
            }
         }
         if (newProgress < SuperBrowserWebView.this.progress) {
            SuperBrowserWebView.this.loadStartTime = System.currentTimeMillis();
            NetHelper.getTrafficStamp(SuperBrowserWebView.this.context);
         }
         SuperBrowserWebView.this.progress = newProgress;
         if (SuperBrowserWebView.this.progressListener != null) {
            SuperBrowserWebView.this.progressListener.onProgress(newProgress);
         }
         // From 80 on, a load without the error flag removes any attached error view.
         if (newProgress >= 80 && !SuperBrowserWebView.this.isLoadingError() && SuperBrowserWebView.this.errorView != null) {
            SuperBrowserWebView.this.showNetworkError(false);
         }
         // The skip flags last for a single load and are cleared once it completes.
         if (SuperBrowserWebView.this.progress == 100) {
            SuperBrowserWebView.this.skipProgressCheck = false;
            SuperBrowserWebView.this.skipProgressRecord = false;
            SuperBrowserWebView.this.stoppedByUser = false;
         }
      }

      @Override
      public void onReceivedTitle(WebView view, String title) {
         String url = SuperBrowserWebView.this.getUrl();
         // The title prefers the search keyword that the history database stores for this URL; the
         // page's own title is used only when no keyword is found.
         SuperBrowserWebView.this.searchKeyWord = BrowserHistoryDb.getInstance(SuperBrowserWebView.this.context).queryKeyword(url);
         if (TextUtils.isEmpty(SuperBrowserWebView.this.searchKeyWord)) {
            SuperBrowserWebView.this.pageState.title = title;
         } else {
            SuperBrowserWebView.this.pageState.title = SuperBrowserWebView.this.searchKeyWord;
         }
         String displayTitle = NewsDataHelper.getDisplayTitle(SuperBrowserWebView.this.pageState.title, url);
         // Empty display titles are not sent to the listener.
         if (!TextUtils.isEmpty(displayTitle) && SuperBrowserWebView.this.progressListener != null) {
            SuperBrowserWebView.this.progressListener.onTitle(displayTitle);
         }
         // The optimize script is injected here as well as in onPageFinished, so one page can
         // receive it more than once.
         SuperBrowserWebView.this.injectOptimizeScript(view, SuperBrowserWebView.this.getUrl());
      }

      @Override
      public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
         SuperBrowserWebView.this.showCustomView(view, callback);
      }

      @Override
      public void onHideCustomView() {
         SuperBrowserWebView.this.exitFullscreen();
      }

      @Override
      public void onReceivedIcon(WebView view, Bitmap icon) {
         SuperBrowserWebView.this.pageState.favicon = icon;
      }

      @Override
      public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize,
            long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
         // When getInstance returns null the quota updater is never called.
         WebStorageQuotaHelper quotaHelper = WebStorageQuotaHelper.getInstance();
         if (quotaHelper != null) {
            quotaHelper.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
         }
      }

      @Override
      public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
         WebStorageQuotaHelper quotaHelper = WebStorageQuotaHelper.getInstance();
         if (quotaHelper != null) {
            quotaHelper.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
         }
      }

      @Override
      public Bitmap getDefaultVideoPoster() {
         // Returning null leaves the poster and the loading view to the WebView's defaults.
         return null;
      }

      @Override
      public View getVideoLoadingProgressView() {
         return null;
      }

      @Override
      public void onGeolocationPermissionsHidePrompt() {
      }

      // Geolocation prompts are left unanswered: the callback is never invoked.
      @Override
      public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
      }

      // Returning false from the JavaScript dialog hooks leaves those dialogs to the WebView's
      // default handling.
      @Override
      public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
         return false;
      }

      @Override
      public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
         return false;
      }

      @Override
      public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
         return false;
      }

      @Override
      public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
         return false;
      }

      // Permission requests are neither granted nor denied here.
      @Override
      public void onPermissionRequest(PermissionRequest request) {
      }

      @Override
      public void onPermissionRequestCanceled(PermissionRequest request) {
      }

      @Override
      public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
      }

      // Returning false means no chooser is shown for file inputs.
      @Override
      public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback,
            WebChromeClient.FileChooserParams params) {
         return false;
      }
   };
   private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
         // Returning false lets the long press go on to the WebView's own handling.
         return false;
      }
   };
   private DownloadListener downloadListener = new DownloadListener() {
      @Override
      public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
         if (SuperBrowserWebView.this.downloadController != null) {
            // Clearing pageLoadPending makes the onPageFinished of the navigation that turned into
            // a download skip its finish work; afterwards the view steps back if that navigation
            // left an empty history.
            SuperBrowserWebView.this.pageLoadPending = false;
            SuperBrowserWebView.this.startDownload(url, userAgent, contentDisposition, mimeType, contentLength);
            SuperBrowserWebView.this.goBackIfNoHistory();
         }
      }
   };
   /**
    * Registered by initScrollListener; every callback is empty.
    */
   private CustomWebView.OnScrollChangedListener scrollListener = new CustomWebView.OnScrollChangedListener() {
      @Override
      public void onScrollStart() {
      }

      @Override
      public void onScrollStateChanged(int state) {
      }

      @Override
      public void onScroll(int l, int t, int oldl, int oldt) {
      }

      @Override
      public void onUpScrollChanged(int scrollOffset, boolean isReachBottom) {
      }
   };

   /**
    * All three constructors call init with no saved state, incognito off and measureOnUpdate off;
    * the attribute set only reaches the superclass.
    */
   public SuperBrowserWebView(Context context) {
      super(context);
      this.init(context, null, false, false, false);
   }

   public SuperBrowserWebView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.init(context, null, false, false, false);
   }

   public SuperBrowserWebView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.init(context, null, false, false, false);
   }

   public void init(Context context, Bundle savedInstanceState, boolean incognitoMode,
                    boolean sendBookmarkIntent, boolean measureOnUpdate) {
      // context is set first because applySettings reads it; the cast on the next line throws
      // ClassCastException for a context that is not an Activity.
      this.context = context;
      this.activity = (Activity) context;
      this.mIsIncognitoMode = incognitoMode;
      this.stateRestored = false;
      this.errorState = new ErrorState();
      this.applySettings();
      this.applyPrivacySettings();
      // pageState is created after applySettings, so setForceZoom(false) inside it skips
      // applyZoomSettings through its null check.
      this.pageState = new PageState();
      this.measureOnUpdate = measureOnUpdate;
      this.setOnTouchListener(new View.OnTouchListener() {
         @Override
         public boolean onTouch(View v, MotionEvent event) {
            // On action 1 the touch triggers performClick; returning false keeps the event flowing
            // to the WebView.
            if (event.getAction() == 1) {
               v.performClick();
            }
            return false;
         }
      });
      this.playingVideoInfos = new ArrayList<>();
      this.prefetchVideoInfos = new ArrayList<>();
      // The controller is bound to this view, and the video listener is built on videoCallbacks,
      // so both need activity and the callbacks above to exist already.
      this.initPrefetch();
      (this.downloadController = new DownloadController(this.activity)).setWebView(this);
      this.videoListener = new VideoListener(this.videoCallbacks);
   }

   /**
    * The listener registered here receives progress, titles and bar visibility from the clients
    * and showNetworkError.
    */
   public void setUpdateSearchContent(ProgressListener listener) {
      this.progressListener = listener;
   }

   /**
    * Factory views are marked with preload state 1; each of them runs init in turn and so builds
    * its own prefetch manager, controller and listeners.
    */
   private void initPrefetch() {
      (this.prefetchManager = new PrefetchManager(this.context)).setListener(new PrefetchManager.PrefetchListener() {
      });
      this.prefetchManager.setViewFactory(new PrefetchManager.PrefetchViewFactory() {
         @Override
         public SuperBrowserWebView create() {
            SuperBrowserWebView webView = new SuperBrowserWebView(SuperBrowserWebView.this.activity);
            webView.setPreloadState(1);
            return webView;
         }
      });
   }

   /**
    * Reached from the video callbacks. Nothing happens when checkSpace rejects the download
    * directory; data: URLs are decoded and saved at once, and any other URL becomes a DownloadTask
    * handed to the controller.
    */
   private void handleDownloadUrl(String url) {
      if (TextUtils.isEmpty(url)) {
         return;
      }
      String downLoadDir = WebDownloadUtil.getDownloadDir();
      if (DownloadChecker.checkSpace(this.activity, downLoadDir, true, 10485760L)) {
         // inline base64 data is written to a file directly
         if (url.startsWith("data:") && url.length() > 22) {
            // Example: data:image/png;base64,iVBO gives mimeEnd 14 and the type image/png for the
            // extension; without a semicolon the comma ends the type, and with neither the
            // substring is empty.
            int mimeEnd = url.indexOf(";");
            if (mimeEnd < 0) {
               mimeEnd = url.indexOf(",");
            }
            String postfix = WebDownloadUtil.getExtension(url.substring(5, Math.max(mimeEnd, 5)));
            // The file name is the current time in milliseconds, a dot and the extension.
            String fileName = System.currentTimeMillis() + "." + postfix;
            String filePath = WebDownloadUtil.getDownloadDir() + File.separator + fileName;
            // The payload is everything after the first comma; a failed decode or write shows the
            // cannot-download toast instead.
            if (WebDownloadUtil.saveToFile(WebDownloadUtil.decodeBase64(url.substring(url.indexOf(",") + 1)), filePath)) {
               this.onDownloadFinished(WebDownloadUtil.getDownloadDir(),
                     WebDownloadUtil.getDownloadDir() + "/" + fileName, 1, -1L, 200, null);
               com.apollo.downloadlibrary.c.a(this.context).insert(new File(filePath));
            } else {
               ToastUtils.show(this.context, this.context.getText(R.string.cannot_download));
            }
         } else {
            String fileName = URLUtil.guessFileName(url, "", "");
            String mimeType = null;
            // A name whose type is supported keeps its own MIME type; otherwise the URL is treated
            // as a JPEG image and the name is guessed again with that type.
            if (fileName != null && WebDownloadUtil.isSupportedFile(fileName)) {
               mimeType = WebDownloadUtil.getMimeType(fileName);
            }
            if (mimeType == null) {
               fileName = URLUtil.guessFileName(url, "", "image/jpeg");
               mimeType = "image/jpeg";
            }
            DownloadTask task = new DownloadTask(this.context, url, mimeType, UserAgentProvider.getUserAgent(), null,
                  fileName, 0L, downLoadDir, url, "");
            task.setType(-1);
            DownloadController controller = this.downloadController;
            if (controller != null) {
               controller.setWebView(this);
               this.downloadController.setActivity(this.activity);
               this.downloadController.setDownloadTask(task);
               this.downloadController.checkPermissionAndDownload(true, false);
               // Records in preferences that a download was started through this path.
               PrefStore.putBoolean(this.context, "sp_key_start_download", true);
            }
         }
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      // Dialogs the controller left open are dismissed whenever the view resumes.
      DownloadController controller = this.downloadController;
      if (controller != null) {
         controller.dismissDialogs();
      }
   }

   private void applySettings() {
      // Registers the clients and listeners held in fields; they already exist because field
      // initializers run before the constructor body calls init.
      this.initScrollListener();
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
      this.setIncognitoMode(this.mIsIncognitoMode);
      this.setLayoutParams(layoutParams);
      this.setWebViewClient(this.webViewClient);
      this.setWebChromeClient(this.webChromeClient);
      this.setDownloadListener(this.downloadListener);
      this.setOnLongClickListener(this.longClickListener);
      this.getSettings().setGeolocationDatabasePath(this.context.getDir("geolocation", 0).getPath());
      this.getSettings().setLoadsImagesAutomatically(true);
      // Text zoom stays at 100 until setTextSize changes it.
      this.getSettings().setTextZoom(100);
      this.setForceZoom(false);
      this.addWebstoreInterface();
   }

   public void showNetworkError(boolean show) {
      if (show) {
         // While the error view is shown the listener is told to hide the bar, and to show it
         // again when the view is removed.
         ProgressListener listener = this.progressListener;
         if (listener != null) {
            listener.onBarVisibilityChanged(false);
         }
         // The error view is created on first use and reused; its refresh button reloads without
         // cache.
         if (this.errorView == null) {
            (this.errorView = new NetworkLinkErrorView(this.context, null)).setRefreshBtnClickListener(new NetworkLinkErrorView.RefreshListener() {
               @Override
               public void onRefresh() {
                  SuperBrowserWebView.this.reloadNoCache();
               }
            });
         }
         this.errorView.showError(show, false);
         // Added as a child only when detached, so repeated calls never add it twice.
         if (this.errorView.getParent() == null) {
            this.addView(this.errorView, -1, -1);
         }
      } else {
         ProgressListener listener = this.progressListener;
         if (listener != null) {
            listener.onBarVisibilityChanged(true);
         }
         // Hiding only detaches the view; the instance is kept for the next error and for
         // getErrorThumbnail.
         NetworkLinkErrorView view = this.errorView;
         if (view != null) {
            this.removeView(view);
         }
      }
   }

   public boolean isSearching() {
      return searching;
   }

   public void setmSearching(boolean searching) {
      this.searching = searching;
   }

   private boolean hasSearchKeyWord() {
      TextUtils.isEmpty(this.outSearchKeyWord);
      return false;
   }

   public void setWebSearch(boolean webSearch) {
      this.webSearch = webSearch;
   }

   public Bitmap getErrorThumbnail() {
      NetworkLinkErrorView view = this.errorView;
      // Null until an error view has been created once.
      return view == null ? null : view.getThumbnail();
   }

   public void loadSearchUrl(String url) {
      // Resets the web-search flag and load counter before every load started here.
      this.setWebSearch(false);
      this.loadCount = 0;
      this.loadUrlInternal(url, false);
      // Only the first call on each instance writes the clear-cache preference.
      if (this.clearCacheOnStart) {
         PrefStore.putBoolean(AppContext.getContext(), "sp_browser_need_clear_cache", true);
         this.clearCacheOnStart = false;
      }
   }

   /**
    * pageState.url is set before loadUrl so getUrl reports the target at once; outSearchKeyWord
    * keeps the keyword that was current when this load was requested.
    */
   public void loadUrlInternal(String url, boolean isManualInput) {
      this.loadingError = false;
      // Only on SDK 16 does the URL pass through UrlUtils.fixUrl first.
      if (Build.VERSION.SDK_INT == 16) {
         url = UrlUtils.fixUrl(this.context, url);
      }
      this.pageState.url = url;
      this.pageState.favicon = null;
      this.loadRequested = true;
      this.outSearchKeyWord = this.searchKeyWord;
      this.loadUrl(url);
      // Set after loadUrl; onPageStarted sets it again for the same load.
      this.pageLoadPending = true;
   }

   @Override
   public void onPause() {
      super.onPause();
      // Dropping the reference keeps a paused view from holding an old retry dialog.
      this.retryDialog = null;
   }

   @Override
   public void release() {
      // Per-page state and pending messages are cleared before the bridge, dialogs and video
      // listener this view created are freed; the superclass release runs last.
      this.clearBlockedUrls();
      Handler messageHandler = this.handler;
      if (messageHandler != null) {
         messageHandler.removeCallbacksAndMessages(null);
      }
      WebstoreBridge bridge = this.webstoreBridge;
      if (bridge != null) {
         bridge.destroy();
      }
      DownloadController controller = this.downloadController;
      if (controller != null) {
         controller.closeDialogs();
      }
      VideoListener listener = this.videoListener;
      if (listener != null) {
         listener.release();
      }
      this.retryDialog = null;
      this.setScrollListener(null);
      super.release();
   }

   private void updatePageUrl(WebView view, String url) {
      // A null URL is stored here as an empty string.
      this.pageState.url = url;
      if (this.pageState.url == null) {
         this.pageState.url = "";
      }
   }

   /**
    * Sets cache mode 2 for this reload only; the next handled onPageFinished restores -1. The
    * recorded URL is loaded if there is one, otherwise the WebView reloads.
    */
   public void reloadNoCache() {
      this.loadingError = false;
      this.noCacheReload = true;
      this.getSettings().setCacheMode(2);
      if (!TextUtils.isEmpty(this.pageState.url)) {
         this.loadUrl(this.pageState.url);
      } else {
         this.reload();
      }
   }

   /**
    * Marks the stop with error code 1 and stoppedByUser, which keeps the check in
    * onProgressChanged from running until progress reaches 100.
    */
   public void stopAndMarkError() {
      this.stopLoading();
      this.lastErrorCode = 1;
      this.stoppedByUser = true;
   }

   /**
    * Returns the tracked URL, not the WebView's: the blank asset page before any load, and the
    * requested URL as soon as loadUrlInternal runs.
    */
   @Override
   public String getUrl() {
      return this.pageState.url;
   }

   public String getErrorDesc() {
      return this.errorState.description;
   }

   public int getErrorCode() {
      return this.errorState.code;
   }

   @Override
   public String getTitle() {
      return this.pageState.title;
   }

   @Override
   public Bitmap getFavicon() {
      return this.pageState.favicon;
   }

   public void setBookmarkStatus(boolean bookmarked) {
      this.pageState.bookmarked = bookmarked;
   }

   @Override
   public int getProgress() {
      return this.progress;
   }

   public boolean isLoadingError() {
      return this.loadingError;
   }

   /**
    * The bridge is exposed to page scripts under the name WebstoreInterface; release destroys it.
    */
   private void addWebstoreInterface() {
      (this.webstoreBridge = new WebstoreInterface(this.context)).attach(this);
      this.addJavascriptInterface(this.webstoreBridge, "WebstoreInterface");
   }

   public int getPrivacyBlockCount() {
      return this.privacyBlockCount;
   }

   public void setBlockChangeListener(BlockChangeListener listener) {
      this.blockChangeListener = listener;
   }

   /**
    * Does nothing unless the load is a search. Otherwise every pending handler message is removed,
    * then the 2 s snapshot and the 10 s stall check are posted.
    */
   private void startProgressWatch() {
      if (this.hasSearchKeyWord()) {
         this.setmSearching(true);
      }
      if (this.isSearching()) {
         this.handler.removeCallbacksAndMessages(null);
         this.handler.sendEmptyMessageDelayed(257, 2000L);
         this.handler.sendEmptyMessageDelayed(258, 10000L);
      }
   }

   /**
    * Clears the handler only for searches, and ends the searching state so later loads are not
    * watched unless it is set again.
    */
   private void stopProgressWatch() {
      if (this.isSearching()) {
         this.handler.removeCallbacksAndMessages(null);
         this.setmSearching(false);
      }
   }

   /**
    * Linear scan for an equal entry; null or empty URLs and duplicates are not added.
    */
   public void addBlockedUrl(String url) {
      boolean found = false;
      for (String blockedUrl : this.blockedUrls) {
         if (blockedUrl.equals(url)) {
            found = true;
         }
      }
      if (!TextUtils.isEmpty(url) && !found) {
         this.blockedUrls.add(url);
      }
   }

   public void clearBlockedUrls() {
      this.blockedUrls.clear();
   }

   /**
    * Runs the provider's script and then startOptimize with the URL in double quotes, through a
    * javascript: URL on the given view.
    */
   private void injectOptimizeScript(WebView view, String url) {
      view.loadUrl("javascript:" + OptimizeScriptProvider.getInstance().getScript() + ";startOptimize(\"" + url + "\");");
   }

   /**
    * Checked in order: ExternalUrlHandler, IntentSchemeHelper, then handleExternalScheme. true
    * means another component took the URL and the WebView must not load it; an exception in the
    * last two steps yields false, so the WebView loads the URL.
    */
   public boolean handleUrlLoading(WebView view, String url) {
      if (ExternalUrlHandler.handle(view.getContext(), view, url)) {
         return true;
      }
      boolean handled = false;
      try {
         if (IntentSchemeHelper.handle(view.getContext(), url)) {
            return true;
         }
         handled = this.handleExternalScheme(url, true);
      } catch (Exception e) {
      }
      return handled;
   }

   private boolean handleExternalScheme(String url, boolean fromUser) {
      if (url.startsWith("wtai://wp/")) {
         if (url.startsWith("wtai://wp/mc;")) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("tel:" + url.substring(13)));
            intent.addFlags(268435456);
            intent.addFlags(8388608);
            intent.putExtra("load_url_in_app", true);
            ActivityLauncher.startActivity(AppContext.getContext(), intent);
            return true;
         }
      } else {
         if (url.startsWith("mailto:")) {
            // mailto URLs become a SEND intent carrying the address, body, subject and cc parsed
            // by MailTo.
            MailTo mailTo = MailTo.parse(url);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.EMAIL", new String[]{mailTo.getTo()});
            intent.putExtra("android.intent.extra.TEXT", mailTo.getBody());
            intent.putExtra("android.intent.extra.SUBJECT", mailTo.getSubject());
            intent.putExtra("android.intent.extra.CC", new String[]{mailTo.getCc()});
            intent.setType("message/rfc822");
            intent.addFlags(268435456);
            intent.addFlags(8388608);
            ActivityLauncher.startActivity(this.context, intent);
            return true;
         }
         if (url.startsWith("intent://")) {
            Intent intent;
            try {
               intent = Intent.parseUri(url, 1);
            } catch (Exception e) {
               return false;
            }
            if (intent != null) {
               try {
                  intent.addCategory("android.intent.category.BROWSABLE");
                  intent.setComponent(null);
                  intent.setSelector(null);
                  intent.addFlags(268435456);
                  intent.addFlags(8388608);
                  ActivityLauncher.startActivity(this.context, intent);
                  return true;
               } catch (Exception e) {
               }
            }
         } else {
            // geo: and tel: URLs open with a plain VIEW intent.
            if (url.startsWith("geo:") || url.startsWith("tel:")) {
               Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
               intent.addFlags(268435456);
               intent.addFlags(8388608);
               ActivityLauncher.startActivity(this.context, intent);
               return true;
            }
            if (url.startsWith("http://webgame")) {
               this.openH5Game(url);
               return true;
            }
         }
      }
      return this.openExternalIntent(url, fromUser);
   }

   private boolean openExternalIntent(String url, boolean fromUser) {
      Intent intent;
      try {
         intent = Intent.parseUri(url, 1);
      } catch (Exception e) {
         return false;
      }
      // When no activity resolves the intent, a package name opens the market search for that
      // package; otherwise non-http URLs count as handled so the WebView does not try them, and
      // http ones are left to load.
      if (AppContext.getContext().getPackageManager().resolveActivity(intent, 0) == null) {
         String packageName = intent.getPackage();
         // no app can handle it: open the market page of the target package
         if (packageName != null) {
            Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pname:" + packageName));
            marketIntent.addCategory("android.intent.category.BROWSABLE");
            marketIntent.addFlags(268435456);
            marketIntent.addFlags(8388608);
            marketIntent.putExtra("load_url_in_app", true);
            ActivityLauncher.startActivity(this.getContext(), marketIntent);
            return true;
         }
         return url != null && !url.startsWith("http");
      }
      intent.addCategory("android.intent.category.BROWSABLE");
      intent.setComponent(null);
      intent.setSelector(null);
      // Web URLs stay in the WebView, except on SDK above 18 when the guessed file name is video
      // or audio and the URL is not excluded; those go straight to startDownload.
      if (UrlUtils.WEB_URL_PATTERN.matcher(url).matches()) {
         if (Build.VERSION.SDK_INT > 18) {
            String fileName = URLUtil.guessFileName(url, null, null);
            if (!WebDownloadUtil.isExcludedUrl(url)
                  && (WebDownloadUtil.isVideoFile(fileName) || WebDownloadUtil.isAudioFile(fileName))) {
               this.startDownload(url, UserAgentProvider.getUserAgent(), null, WebDownloadUtil.getMimeType(fileName), 0L);
               return true;
            }
         }
         System.currentTimeMillis();
         return false;
      }
      // Any other resolvable intent is launched with startActivityIfNeeded; a refusal or an
      // exception returns false.
      try {
         intent.addFlags(268435456);
         intent.addFlags(8388608);
         if (this.activity.startActivityIfNeeded(intent, -1)) {
            return true;
         }
      } catch (Exception e) {
      }
      return false;
   }

   public void openH5Game(String url) {
      // The game page URL travels as the url extra.
      ActivityLauncher.startActivity(this.context, new Intent(this.context, H5GameActivity.class).addFlags(272629760).putExtra("url", url));
   }

   public void setEnableLongClick(boolean enable) {
      this.longClickEnabled = enable;
   }

   /**
    * Measures the view once to the screen width and the screen height minus 64 dp; with 64 dp as
    * 192 px, a 1080 by 1920 screen gives 1080 by 1728.
    */
   private void adjustLayout(WebView view) {
      if (view != null && !this.measured) {
         this.measured = true;
         DisplayMetrics metrics = new DisplayMetrics();
         ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
         measureAndLayout(view, metrics.widthPixels, metrics.heightPixels - DimenUtils.dp2px(this.context, 64.0F));
      }
   }

   /**
    * Forces the view to exactly the given size, lays it out at the origin and redraws it, without
    * waiting for a normal layout pass.
    */
   public static final void measureAndLayout(View view, int width, int height) {
      view.measure(View.MeasureSpec.makeMeasureSpec(width, 1073741824), View.MeasureSpec.makeMeasureSpec(height, 1073741824));
      view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
      view.invalidate();
   }

   public boolean handleVideoScheme(String message) {
      if (!TextUtils.isEmpty(message)) {
         if (message.startsWith("ASuperVideo://")) {
            VideoListener listener = this.videoListener;
            if (listener != null) {
               listener.onVideoMessage(message);
            }
            return true;
         }
         if (message.startsWith("ASuperWebPage://")) {
            PrefetchManager manager = this.prefetchManager;
            if (manager != null && manager.handleConsoleMessage(message)) {
               return true;
            }
            if (OptimizeScriptProvider.getInstance().isOptimizeRequest(message)) {
               this.loadOptimizedUrl(this.getUrl());
               return true;
            }
            if (OptimizeScriptProvider.getInstance().isIgnoreRequest(message)) {
               this.recordUrl(this.getUrl(), this.ignoredHosts);
               return true;
            }
         }
      }
      return false;
   }

   /**
    * Stops the current load as a user stop, loads the transformed URL and remembers the original
    * host as optimized.
    */
   private void loadOptimizedUrl(String url) {
      this.stopAndMarkError();
      this.loadSearchUrl(UrlHelper.transform(url));
      this.recordUrl(url, this.optimizedHosts);
   }

   /**
    * Adds each host once; URLs without a host are ignored.
    */
   private void recordUrl(String url, List<String> hosts) {
      if (!this.containsUrl(url, hosts)) {
         String host = UrlUtils.getHost(url);
         if (!TextUtils.isEmpty(host)) {
            hosts.add(host);
         }
      }
   }

   /**
    * Compares hosts, so two URLs on the same host count as the same entry; an empty host never
    * matches.
    */
   private boolean containsUrl(String url, List<String> hosts) {
      String host = UrlUtils.getHost(url);
      if (!TextUtils.isEmpty(host)) {
         for (int index = 0; index < hosts.size(); index++) {
            if (TextUtils.equals(hosts.get(index), host)) {
               return true;
            }
         }
      }
      return false;
   }

   public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
      if (view == null) {
         return;
      }
      // While a custom view is already shown, a new one is refused by reporting it hidden at once.
      if (this.customView != null && callback != null) {
         callback.onCustomViewHidden();
         return;
      }
      // The requested orientation is saved so exitFullscreen can restore it.
      this.savedOrientation = this.activity.getRequestedOrientation();
      FrameLayout decorView = (FrameLayout) this.activity.getWindow().getDecorView();
      this.fullscreenContainer = new FullscreenContainer(this.activity);
      this.customView = view;
      view.setLayerType(2, null);
      try {
         // The view is detached from any old parent, since a view can have only one parent, then
         // placed in a container over the whole decor view; failures here are swallowed and the
         // fullscreen setup goes on.
         ViewGroup parent = (ViewGroup) this.customView.getParent();
         if (parent != null) {
            parent.removeView(this.customView);
         }
         this.fullscreenContainer.addView(this.customView, FULLSCREEN_PARAMS);
         decorView.addView(this.fullscreenContainer, FULLSCREEN_PARAMS);
      } catch (Exception e) {
      }
      setFullscreenFlag(this.activity.getWindow(), true);
      this.customViewCallback = callback;
      // A requested orientation of 8 is replaced by 4, any other by 0.
      if (this.activity.getRequestedOrientation() == 8) {
         this.activity.setRequestedOrientation(4);
      } else {
         this.activity.setRequestedOrientation(0);
      }
      this.customView.setSystemUiVisibility(2050);
   }

   public void exitFullscreen() {
      View view = this.customView;
      // Acts only while a custom view and callback exist, so a second call does nothing. It undoes
      // showCustomView, tells the WebView the view is hidden, and restores the saved orientation,
      // with -1 mapped to 2.
      if (view != null && this.customViewCallback != null) {
         view.setSystemUiVisibility(0);
         this.customView.setLayerType(0, null);
         try {
            FrameLayout decorView = (FrameLayout) this.activity.getWindow().getDecorView();
            if (decorView != null && this.fullscreenContainer != null) {
               this.fullscreenContainer.removeAllViews();
               decorView.removeView(this.fullscreenContainer);
            }
         } catch (Exception e) {
         }
         setFullscreenFlag(this.activity.getWindow(), false);
         this.customViewCallback.onCustomViewHidden();
         this.fullscreenContainer = null;
         this.customView = null;
         this.activity.setRequestedOrientation(this.savedOrientation == -1 ? 2 : this.savedOrientation);
      }
   }

   /**
    * Static so callers can toggle window flag 1024 on any window; showCustomView and
    * exitFullscreen use it in pairs.
    */
   public static void setFullscreenFlag(Window window, boolean fullscreen) {
      if (fullscreen) {
         window.setFlags(1024, 1024);
      } else {
         window.clearFlags(1024);
      }
   }

   public void startDownload(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
      // Passes the current page URL along with the download details; nothing happens without a
      // controller.
      if (this.downloadController != null) {
         String pageUrl = this.getUrl();
         this.downloadController.startDownload(url, "", userAgent, contentDisposition, mimeType, contentLength, pageUrl, "", true, "", "");
      }
   }

   public void goBackIfNoHistory() {
      WebBackForwardList list = this.copyBackForwardList();
      // Steps back only when the back/forward list is empty yet canGoBack still reports true,
      // resetting the load flags first.
      if (list != null && list.getSize() == 0 && this.canGoBack()) {
         this.resetLoadState();
         this.goBack();
      }
   }

   public boolean isHomeUrl() {
      return UrlUtils.isHomePage(this.getUrl());
   }

   public void setTextSize(int textZoom) {
      this.getSettings().setTextZoom(textZoom);
   }

   /**
    * Below SDK 19 setForceUserScalable is applied through ProxyVerifier. Zoom settings are then
    * applied, except when disabling before pageState exists or on the home page.
    */
   public void setForceZoom(boolean enable) {
      if (Build.VERSION.SDK_INT < 19) {
         WebSettings settings = this.getSettings();
         if (settings != null) {
            ProxyVerifier.invoke(settings, "setForceUserScalable", enable);
         }
      }
      if (!enable) {
         if (this.pageState != null && !this.isHomeUrl()) {
            this.applyZoomSettings();
         }
      } else {
         this.applyZoomSettings();
      }
   }

   /**
    * Only incognito views change settings: geolocation off, form data not saved, and password
    * saving off below SDK 18.
    */
   public void applyPrivacySettings() {
      if (mIsIncognitoMode) {
         WebSettings settings = getSettings();
         if (settings != null) {
            settings.setGeolocationEnabled(false);
            settings.setSaveFormData(false);
            if (Build.VERSION.SDK_INT < 18) {
               settings.setSavePassword(false);
            }
         }
      }
   }

   public void setLoadingFromCache(boolean loadingFromCache) {
      this.loadingFromCache = loadingFromCache;
   }

   /**
    * Overwrites the URL that getUrl returns, without loading anything.
    */
   public void setCurrentUrl(String url) {
      this.pageState.url = url;
   }

   public void setLightenDownloadBtn(boolean light) {
      this.lightenDownloadBtn = light;
   }

   public void initScrollListener() {
      this.setScrollListener(this.scrollListener);
   }

   public int getVideSiteType() {
      return this.videoSiteType;
   }

   public String getOutSearchKeyWord() {
      return this.outSearchKeyWord;
   }

   public String getSearchKeyWord() {
      return this.searchKeyWord;
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // On action 0 the nearest scrolling ancestor is told not to intercept, so the page keeps the
      // whole gesture; touched records that the view has been touched.
      if (event.getAction() == 0) {
         ViewParent parent = this.findScrollableParent(this);
         if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
         }
         this.touched = true;
      }
      return super.onTouchEvent(event);
   }

   @Override
   protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
      // When horizontal scrolling hits the page edge the ancestor may intercept again, so an
      // enclosing ViewPager or scroll view can take the swipe.
      if (clampedX) {
         ViewParent parent = this.findScrollableParent(this);
         if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
         }
      }
      super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
   }

   @Override
   public void goBack() {
      // Computes the entry it will land on and passes its URL to shouldSkipLoad, then clears the
      // error flag before navigating.
      WebBackForwardList list = this.copyBackForwardList();
      if (list != null && list.getSize() > 0) {
         int currentIndex = list.getCurrentIndex();
         if (currentIndex > 0) {
            currentIndex--;
            this.shouldSkipLoad(list.getItemAtIndex(currentIndex).getUrl(), false);
         }
      }
      this.loadingError = false;
      super.goBack();
   }

   @Override
   public void goForward() {
      // Mirror of goBack: looks one entry ahead when one exists and clears the error flag before
      // moving.
      WebBackForwardList list = this.copyBackForwardList();
      if (list != null && list.getSize() > 0) {
         int currentIndex = list.getCurrentIndex();
         if (currentIndex < list.getSize() - 1) {
            currentIndex++;
            this.shouldSkipLoad(list.getItemAtIndex(currentIndex).getUrl(), false);
         }
      }
      this.loadingError = false;
      super.goForward();
   }

   @Override
   public boolean canGoBack() {
      // Example: history [X, first] with first as the current item returns false even though the
      // WebView could go back to X.
      WebBackForwardList list = this.copyBackForwardList();
      // the first loaded page counts as the start of the history
      if (this.firstUrl != null && list != null && list.getSize() == 2) {
         WebHistoryItem currentItem = list.getCurrentItem();
         if (currentItem != null && TextUtils.equals(currentItem.getUrl(), this.firstUrl)) {
            return false;
         }
      }
      return super.canGoBack();
   }

   /**
    * Walks up the parents until an AbsListView, ScrollView, HorizontalScrollView or ViewPager, or
    * a parent that is not a View, and returns that parent; null only when some view on the way has
    * no parent.
    */
   private ViewParent findScrollableParent(View view) {
      if (view == null) {
         return null;
      }
      ViewParent parent = view.getParent();
      if (parent == null) {
         return null;
      }
      return !(parent instanceof AbsListView) && !(parent instanceof ScrollView)
            && !(parent instanceof HorizontalScrollView) && !(parent instanceof ViewPager) && parent instanceof View
            ? this.findScrollableParent((View) parent) : parent;
   }

   private boolean checkHistoryChanged(WebView view) {
      if (view == null) {
         return false;
      }
      // Only the last entry and the size are compared, so moving back or forward inside an
      // unchanged list reports no change.
      WebBackForwardList list = view.copyBackForwardList();
      if (list != null && list.getSize() != 0) {
         int size = list.getSize();
         WebHistoryItem lastItem = list.getItemAtIndex(size - 1);
         if (lastItem == null) {
            return false;
         }
         String url = lastItem.getUrl();
         if (TextUtils.isEmpty(url)) {
            return false;
         }
         // Right after a restore, off the home page or on it only when restored from back-home,
         // and never on local pages, the current list becomes the baseline and no change is
         // reported.
         if (this.justRestore && (!this.isHomeUrl() || this.isHomeUrl() && this.justRestoreFromBackHome)
               && !UrlUtils.isLocalPage(this.getUrl())) {
            this.lastHistoryUrl = url;
            this.lastHistorySize = size;
            this.justRestore = false;
            this.justRestoreFromBackHome = false;
            return false;
         }
         // Otherwise a change in either the last entry URL or the list size counts. Example:
         // baseline size 3 ending in A and a new list of size 4 ending in B returns true and
         // stores 4 and B.
         boolean changed = false;
         if (TextUtils.isEmpty(this.lastHistoryUrl) || !this.lastHistoryUrl.equals(url)) {
            this.lastHistoryUrl = url;
            changed = true;
         }
         if (this.lastHistorySize != size) {
            this.lastHistorySize = size;
            changed = true;
         }
         return changed;
      }
      return false;
   }

   public void setUseInnerHistoryList(boolean useInnerHistoryList) {
      this.useInnerHistoryList = useInnerHistoryList;
   }

   public void setSoureHistoryItemIndex(int index) {
      this.sourceHistoryItemIndex = index;
   }

   public int getSourceHistoryItemIndex() {
      return this.sourceHistoryItemIndex;
   }

   public void setJustRestore(boolean justRestore) {
      this.justRestore = justRestore;
   }

   public void setJustRestoreFromBackHome(boolean justRestoreFromBackHome) {
      this.justRestoreFromBackHome = justRestoreFromBackHome;
   }

   public void setPreloadState(int preloadState) {
      this.preloadState = preloadState;
   }

   public boolean isSearchFlag() {
      return this.searchFlag;
   }

   public int getPreloadState() {
      return this.preloadState;
   }

   public List<VideoInfo> getPlayingVideoInfoList() {
      return this.playingVideoInfos;
   }

   public List<VideoInfo> getPrefetchVideoInfoList() {
      return this.prefetchVideoInfos;
   }

   public void showDownloadBall() {
      // An existing ball is removed first because it is added again below; a new ball removes
      // itself when its hide animation ends.
      DownloadBall ball = this.downloadBall;
      if (ball != null) {
         this.removeView(ball);
      } else {
         (this.downloadBall = new DownloadBall(this.activity)).setAnimatorCallback(new DownloadBall.AnimatorCallback() {
            @Override
            public void onBallHidden() {
               SuperBrowserWebView.this.removeView(SuperBrowserWebView.this.downloadBall);
            }

            @Override
            public void onBallExpanded() {
            }
         });
      }
      this.downloadBall.setIsDownloadFinish(false);
      Display display = this.activity.getWindowManager().getDefaultDisplay();
      Point size = new Point();
      display.getSize(size);
      int width = size.x;
      int height = size.y;
      // Integer division, so a 1081 px wide screen gives 540. The ball starts at the screen centre
      // and rests twice 50 dp above the bottom, e.g. 1920 - 300 = 1620 when 50 dp is 150 px.
      float centerX = width / 2;
      this.downloadBall.setRestPosition(centerX, height - DimenUtils.dp2px(this.context, 50.0F) * 2);
      this.downloadBall.setRadius(DimenUtils.dp2px(this.context, 15.0F));
      this.downloadBall.setVisibility(0);
      this.downloadBall.start(centerX, height / 2);
      // Inserted at index childCount - 1, below the last child.
      this.addView(this.downloadBall, this.getChildCount() - 1);
   }

   public void onDownloadFinished(String dir, String filePath, int status, long size, int code, DownloadInfo info) {
      // Marks the ball finished and detaches it when its visibility is 0, the value
      // showDownloadBall sets.
      DownloadBall ball = this.downloadBall;
      if (ball != null) {
         ball.setIsDownloadFinish(true);
         if (this.downloadBall.getVisibility() == 0) {
            this.removeView(this.downloadBall);
         }
      }
   }

   public void resetLoadState() {
      // Does nothing at 100, where onProgressChanged has already cleared the same flags.
      if (this.progress == 100) {
         return;
      }
      this.skipProgressCheck = false;
      this.skipProgressRecord = false;
      this.stoppedByUser = false;
   }

   public boolean shouldSkipLoad(String url, boolean force) {
      return false;
   }

   public void onLoadTimeout() {
   }

   @Override
   public boolean performClick() {
      return true;
   }

   /**
    * Receives progress (0 once a page has finished), display titles, and whether the progress bar
    * should show, which is false while the error view is up.
    */
   public interface ProgressListener {
      void onProgress(int progress);

      void onTitle(String title);

      void onBarVisibilityChanged(boolean visible);
   }

   /**
    * Starts with the blank asset URL and a null title; getUrl, getTitle and getFavicon read from
    * here.
    */
   static class PageState {
      Bitmap favicon;
      boolean bookmarked;
      String title = null;
      String url = "file:///android_asset/blank.html";
   }

   /**
    * code 0 with a null failingUrl means no error is recorded; errors with code -10 never land
    * here.
    */
   static class ErrorState {
      String description;
      String failingUrl;
      int code = 0;
   }

   /**
    * Consumes every touch, so touches on the fullscreen area never reach the views beneath it in
    * the decor view.
    */
   static class FullscreenContainer extends FrameLayout {
      private Context context;

      public FullscreenContainer(Context context) {
         super(context);
         this.context = context;
         this.setBackgroundColor(context.getResources().getColor(R.color.night_main_bg_color));
      }

      @Override
      public boolean onTouchEvent(MotionEvent event) {
         return true;
      }
   }

   public interface BlockChangeListener {
   }
}
