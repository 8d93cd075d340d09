/*
 * Shows the download tasks known to DownloadManager in a RecyclerView and lets the user open,
 * pause, resume, retry, rename and delete them. downloadItems is the model it shares with
 * DownloadAdapter: two header items without info split it into an unfinished section after the
 * first header and a finished section after the second. Listener callbacks and refreshList run
 * loadDownloads, which merges the manager's list into downloadItems. A work thread behind
 * workHandler loads thumbnails and video durations and performs deletions, then posts back to
 * uiHandler so only the matching row is redrawn. Edit mode and the isUpdatingList flag both stop
 * reloading, so selections and pending deletions are not undone by progress updates.
 */
package com.miletix.filesgo.ui.widget.webview.download_v2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import clean.ActivityLauncher;
import clean.AppContext;
import clean.DialogUtil;
import clean.DownloadFileUtils;
import clean.PrefStore;
import clean.StorageDevices;

import com.apollo.downloadlibrary.DownloadListener;
import com.apollo.downloadlibrary.DownloadManager;
import com.baselib.ui.activity.BaseActivity;
import com.baselib.utils.DurationUtils;
import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.widget.webview.FileUriUtil;
import com.miletix.filesgo.ui.widget.webview.WebDownloadUtil;
import com.miletix.filesgo.ui.widget.webview.download_v2.location.EditDownloadFileNameActivity;
import com.miletix.filesgo.ui.widget.webview.download_v2.location.FileExplorerActivity;
import com.miletix.filesgo.ui.widget.webview.download_v2.widgets.DownloadSettingActivity;
import com.miletix.filesgo.ui.widget.webview.download_v2.widgets.EditListTitleView;
import com.miletix.filesgo.ui.widget.webview.download_v2.widgets.RenameFileDialog;
import com.miletix.filesgo.ui.widget.webview.download_v2.widgets.RetryDialog;
import com.miletix.filesgo.ui.widget.webview.download_v2.widgets.TitleBar;
import com.miletix.filesgo.ui.widget.webview.videodownload.FormatUtil;
import com.miletix.filesgo.utils.FileIntentHelper;
import com.miletix.filesgo.utils.NewsDataHelper;
import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.okdownload.DownloadInfo;
import com.tbu.lib.permission.PermissionCallback;
import com.tbu.lib.permission.ui.PermissionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the View.OnClickListener for the title bar icons, the delete bar and the storage guide
 * views wired up in initViews; row gestures arrive separately through itemActionListener.
 */
public class DownloadListActivity extends BaseActivity implements View.OnClickListener {
    private DownloadAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * onCreate seeds this list with two header items whose info is null. isListEmpty,
     * updateStorageInfo and updateDeleteButton therefore all treat a size of 2 or less as having
     * no tasks.
     */
    private ArrayList<DownloadAdapter.Item> downloadItems = null;
    private boolean pendingRefresh = false;
    private boolean pendingUpdate = false;
    /**
     * True while the selection bar is shown. refreshList skips reloading in this mode, and a row
     * tap toggles its check instead of acting on the task.
     */
    private boolean isEditMode;
    private TitleBar titleBar;
    private LinearLayout deleteLayout;
    private EditListTitleView editBar;
    private String searchText = "";
    /**
     * Width in pixels that updateStorageInfo scales the storage bar against.
     */
    private int screenWidth;
    private View percentView;
    private TextView storageStatusText;
    private LinearLayout emptyView;
    private ImageView rightImage, rightImage2;
    private FrameLayout storageView;
    private LinearLayout container;
    private DownloadManager downloadManager;
    /**
     * Select-all marks every item, the headers included, and refreshSelection then counts only
     * items that carry info. Nothing happens while only the headers are present.
     */
    private EditListTitleView.EditTitleListener editListener = new EditListTitleView.EditTitleListener() {
        @Override
        public void onSelectAllChanged(boolean selectAll) {
            if (isListEmpty()) {
                return;
            }
            selectAll(selectAll);
            refreshSelection();
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onCancelEdit() {
            exitEditMode();
        }
    };
    private TextView downloadGuideBtn, gotoSetView;
    private ImageView guideClose, backIcon;
    private LinearLayout switchSdLayout;

    /**
     * Message codes: uiHandler handles 1, and workHandler handles 2 to 4.
     */
    private static final int MSG_NOTIFY_ITEM_CHANGED = 1;
    private static final int MSG_ASYNC_LOAD_ICON = 2;
    private static final int MSG_ASYNC_CANCEL_DOWNLOAD_ITEM = 3;
    private static final int MSG_ASYNC_DELETE_RECORD_DATA_ITEMS = 4;
    /**
     * Bound to the looper of the thread that creates the activity. A DownloadInfo payload redraws
     * only the row whose info.c matches it; any other payload, such as the empty message from
     * loadDownloads, redraws the whole list.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NOTIFY_ITEM_CHANGED:
                    if (msg.obj != null && msg.obj instanceof DownloadInfo) {
                        DownloadInfo info = (DownloadInfo) msg.obj;
                        updateExistingItem(info);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };
    /**
     * Assigned in initWorkThread. loadDownloads sends messages to it, so it must exist before the
     * first refreshList.
     */
    private Handler workHandler = null;
    /**
     * Registered in onCreate after the first load and removed in onDestroy. Status callbacks patch
     * the one matching row. Size and progress callbacks trigger a full refreshList, which has no
     * effect in edit mode or while a deletion is pending.
     */
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStarted(DownloadInfo info) {
            updateExistingItem(info);
        }

        @Override
        public void onDownloadPaused(DownloadInfo info) {
            updateExistingItem(info);
        }

        @Override
        public void onDownloadReordered(DownloadInfo info) {
            // movedItem stays null when no row matches info.c.
            DownloadAdapter.Item movedItem = null;
            // Takes the row whose info.c matches out of the list, gives it state 1 and the new
            // info, and reinserts it further down.
            for (int i = 0; i < downloadItems.size(); i++) {
                DownloadAdapter.Item candidate = downloadItems.get(i);
                if (candidate.info != null && candidate.info.c == info.c) {
                    movedItem = candidate;
                    movedItem.state = 1;
                    movedItem.info = info;
                    downloadItems.remove(movedItem);
                    break;
                }
            }
            // The insert point is found by looking for a second header, so at least two items must
            // remain after the removal.
            if (movedItem == null || downloadItems.size() < 2) {
                return;
            }
            // The second header (an item without info) starts the finished section.
            int index = -1;
            for (int i = 1; i < downloadItems.size(); i++) {
                final DownloadAdapter.Item item = downloadItems.get(i);
                if (item.info == null) {
                    index = i;
                    break;
                }
            }
            // Example: with [header, A, B, header, C] and A reordered, the list becomes [header,
            // B, header, C]. The scan from index 1 finds the header at index 2, so A goes to index
            // 3, the top of the finished section.
            if (index != -1) {
                downloadItems.add(index + 1, movedItem);
                adapter.notifyDataSetChanged();
                // The thumbnail or duration load for the moved row is delayed 500 ms on the work
                // thread. The item itself travels in the message and is updated in place.
                workHandler.sendMessageDelayed(workHandler.obtainMessage(MSG_ASYNC_LOAD_ICON, movedItem), 500);
            }
            adapter.notifySelectionChanged();
        }

        @Override
        public void onDownloadCreated(DownloadInfo info) {
            updateExistingItem(info);
        }

        @Override
        public void onDownloadDeleted(DownloadInfo info) {
        }

        @Override
        public void onDownloadFailed(DownloadInfo info) {
            updateExistingItem(info);
        }

        @Override
        public void onTotalSizeChanged(long totalBytes) {
            refreshList();
        }

        @Override
        public void onProgressChanged(long percent) {
            refreshList();
        }

        @Override
        public void onSpeedChanged(long speed) {
        }
    };
    /**
     * Set on the main thread by the delete confirmation and cleared on the work thread once
     * deleteTasks returns. It is volatile so the main thread sees the clear. While it is true,
     * refreshList does not reload, so rows already taken out of downloadItems are not re-added
     * from the manager's list.
     */
    private volatile boolean isUpdatingList = false;
    /**
     * Receives row gestures from DownloadAdapter. The position argument is used directly for
     * single-row redraws.
     */
    private ItemActionListener itemActionListener = new ItemActionListener() {
        @Override
        public void onItemClick(View v, DownloadAdapter.Item item, int position) {
            // In edit mode a tap only toggles the row's check. Otherwise the task's status decides
            // the action in handleItemClick.
            if (isEditMode) {
                item.checked = !item.checked;
                adapter.notifyItemChanged(position);
                refreshSelection();
            } else {
                DownloadInfo info = item.info;
                handleItemClick(info);
            }
        }

        @Override
        public void onOpenClick(DownloadAdapter.Item item, int position) {
            // Resolves a Uri for the file at info.e. A null result is reported as a missing file,
            // and no viewer is launched.
            Uri downloadedUri = FileUriUtil.getUri(AppContext.getContext(), null, new File(item.info.e));
            if (downloadedUri == null) {
                DialogUtil.showMessage(AppContext.getContext(), AppContext.getContext().getString(R.string.dialog_file_missing_body));
                return;
            }
            Intent intent = FileIntentHelper.getInstance().getOpenFileIntent(AppContext.getContext(), downloadedUri);
            ActivityLauncher.launch(DownloadListActivity.this, intent);
        }

        @Override
        public void onDeleteClick(DownloadAdapter.Item item, int position) {
            // Checks only this row and opens the same confirmation that edit mode uses, which
            // deletes every checked row carrying info, without entering edit mode first.
            item.checked = true;
            showDeleteConfirm();
        }

        @Override
        public void onItemLongClick(View v, DownloadAdapter.Item item, int position) {
            // The check is toggled before enterEditMode, so its refreshSelection already counts
            // this row.
            item.checked = !item.checked;
            enterEditMode();
        }

        @Override
        public void onPlayBlocked(DownloadAdapter.Item item, int position, int status) {
            // The hint is shown only when both the item and its info are present.
            if (item == null) {
                return;
            }
            DownloadInfo info = item.info;
            if (info == null) {
                return;
            }
            DialogUtil.showMessage(AppContext.getContext(), getString(R.string.downloading_can_not_play_hint), Toast.LENGTH_SHORT);
        }

        @Override
        public void onDetailClick(final DownloadAdapter.Item item, int position) {
            if (item == null || item.info == null) {
                return;
            }
            String url = item.info.o;
        }

        @Override
        public void onRenameClick(final DownloadAdapter.Item item, int position) {
            showRenameDialog(item, position);
        }
    };
    private int pendingCount = 0;

    /**
     * Starts a dedicated HandlerThread and binds workHandler to its looper.
     * HandlerThread.getLooper blocks until the thread has prepared the looper, so the handler can
     * be created right after start.
     */
    private void initWorkThread() {
        HandlerThread workThread = new ShadowHandlerThread("work thread",
                "\u200bcom.miletix.filesgo.ui.widget.webview.download_v2.DownloadListActivity");
        ShadowThread.setThreadName(workThread, "\u200bcom.miletix.filesgo.ui.widget.webview.download_v2.DownloadListActivity").start();
        workHandler = new Handler(workThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_ASYNC_LOAD_ICON:
                        final DownloadAdapter.Item item = (DownloadAdapter.Item) msg.obj;
                        // Each item is loaded at most once: an existing thumbnail ends the work,
                        // and a missing path leaves nothing to read.
                        if (item == null || item.thumbnail != null) {
                            return;
                        }
                        String filePath = null;
                        if (item.info.e != null) {
                            filePath = item.info.e;
                        }
                        if (filePath == null) {
                            return;
                        }
                        // Images get a thumbnail built from the decoded bitmap, videos get a
                        // duration looked up in MediaStore, and other types are left alone. The
                        // result is posted with item.info, so uiHandler redraws just that row on
                        // its own thread.
                        if (WebDownloadUtil.isImageFile(item.info.e)) {
                            Bitmap thumb = WebDownloadUtil.loadBitmap(AppContext.getContext(), filePath);
                            item.thumbnail = WebDownloadUtil.createThumbnail(AppContext.getContext(), thumb);
                            uiHandler.sendMessage(uiHandler.obtainMessage(MSG_NOTIFY_ITEM_CHANGED, item.info));
                        } else if (WebDownloadUtil.isVideoFile(item.info.e)) {
                            if (TextUtils.isEmpty(item.duration)) {
                                updateVideoDuration(item);
                                uiHandler.sendMessage(uiHandler.obtainMessage(MSG_NOTIFY_ITEM_CHANGED, item.info));
                            }
                        }
                        break;
                    case MSG_ASYNC_CANCEL_DOWNLOAD_ITEM:
                        ArrayList<DownloadAdapter.Item> tasks = (ArrayList<DownloadAdapter.Item>) msg.obj;
                        // Collects the info.c of every removed item and passes them to deleteTasks
                        // in a single call. An empty batch skips the manager call.
                        isUpdatingList = true;
                        int len = tasks.size();
                        long[] ids = new long[len];
                        for (int i = 0; i < len; i++) {
                            DownloadAdapter.Item task = tasks.get(i);
                            ids[i] = task.info.c;
                        }
                        if (len > 0) {
                            downloadManager.deleteTasks(ids);
                        }
                        // Clearing the flag here lets refreshList reload again after the manager
                        // has dropped the removed tasks.
                        isUpdatingList = false;
                        break;
                    case MSG_ASYNC_DELETE_RECORD_DATA_ITEMS:
                        // This message is queued after the cancel message on the same looper, so
                        // files and media rows are removed only after deleteTasks has returned.
                        ArrayList<DownloadAdapter.Item> tasks2 = (ArrayList<DownloadAdapter.Item>) msg.obj;
                        for (DownloadAdapter.Item task : tasks2) {
                            deleteFiles(task.info);
                            deleteMediaRecord(task.info);
                        }
                        break;
                }
            }
        };
    }

    private void checkNotifyIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        TextUtils.equals(intent.getAction(), "com.apollo.download_ACTION_NOTIFY_DOWNLOAD");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. initViews creates the views that later steps touch. The work thread,
        // downloadManager and adapter must all exist before refreshList. The listener is added
        // only after the first load.
        checkNotifyIntent();
        super.onCreate(savedInstanceState);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        initViews();
        initWorkThread();
        downloadItems = new ArrayList<>();
        // Two header items with no info and state 3 start the list, and every section and
        // emptiness check relies on them.
        downloadItems.add(new DownloadAdapter.Item(null, 3));
        downloadItems.add(new DownloadAdapter.Item(null, 3));
        downloadManager = DownloadManager.getInstance(AppContext.getContext());
        recyclerView = (RecyclerView) findViewById(R.id.data_list);
        // Right after the layout manager is set, the item animator's change animations are turned
        // off, so per-row progress updates redraw in place without a crossfade.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new DownloadAdapter(this, downloadItems);
        adapter.setItemActionListener(itemActionListener);
        recyclerView.setAdapter(adapter);
        refreshList();
        downloadManager.addListener(downloadListener);
        getIntent().getBooleanExtra("extra_from_download_animation_view", false);
        EditDownloadFileNameActivity.applyTheme(this);
        deleteLayout.setBackgroundResource(R.drawable.selector_bg);
        // An intent coming from a notification can act on a task right away through handleIntent.
        handleIntent(getIntent());
        overridePendingTransition(R.anim.window_enter_anim, R.anim.window_exit_anim);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending row updates are dropped so none run after destruction. quitSafely lets messages
        // that are already due finish and discards later ones, such as a delayed icon load.
        if (uiHandler != null) {
            uiHandler.removeMessages(MSG_NOTIFY_ITEM_CHANGED);
        }
        downloadManager.removeListener(downloadListener);
        if (workHandler != null) {
            workHandler.getLooper().quitSafely();
        }
    }

    /**
     * Replaces the info of the first row whose info.c matches and redraws only that row. Headers
     * are skipped by the null check. It returns false when no row matches, which loadDownloads
     * uses to decide whether to add a new row.
     */
    private boolean updateExistingItem(DownloadInfo info) {
        for (int i = 0; i < downloadItems.size(); i++) {
            DownloadAdapter.Item item = downloadItems.get(i);
            if (item.info != null && item.info.c == info.c) {
                item.info = info;
                adapter.notifyItemChanged(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Merges the manager's list into downloadItems without clearing it: existing rows are
     * refreshed in place, and only tasks not yet shown are added.
     */
    private void loadDownloads() {
        List<DownloadInfo> loadInfos = downloadManager.getDownloadList();
        if (loadInfos != null) {
            int index = 0;
            // Walks the list from its end. With new unfinished tasks X, Y and Z in that order,
            // index becomes 1, 2 and 3, and the rows end up as Z, Y, X directly after the first
            // header, above rows added earlier.
            for (int i = loadInfos.size() - 1; i >= 0; i--) {
                final DownloadInfo info = loadInfos.get(i);
                // When info.h is 1, a status of 190 or 192 is rewritten to 193 before display, so
                // handleItemClick later takes its 193 branch instead of pausing or showing the
                // queued message.
                if (info.h == 1 && (info.a == 190 || info.a == 192)) {
                    info.a = 193;
                }
                if (updateExistingItem(info)) {
                    continue;
                }
                // Unfinished tasks go right after the first header, finished ones at the end.
                DownloadAdapter.Item item = new DownloadAdapter.Item(info);
                if (info.a == 200) {
                    item.state = 1;
                    downloadItems.add(item);
                    // Only rows added to the finished section request a thumbnail or a duration.
                    workHandler.sendMessage(workHandler.obtainMessage(MSG_ASYNC_LOAD_ICON, item));
                } else {
                    item.state = 2;
                    index++;
                    downloadItems.add(index, item);
                }
            }
        }
        if (uiHandler != null) {
            // A message without a payload makes uiHandler redraw the whole list.
            uiHandler.sendEmptyMessage(MSG_NOTIFY_ITEM_CHANGED);
        }
    }

    /**
     * The guide is shown only when some volume has type EXTERNAL and neither preference has been
     * set. Both guide actions in onClick set the first preference.
     */
    private void updateSwitchStorageGuide() {
        boolean hasExternalStorage = false;
        List<StorageDevices.StorageVolume> devices = StorageDevices.getStorageVolumes(AppContext.getContext());
        if (devices != null) {
            for (StorageDevices.StorageVolume volume : devices) {
                if (volume != null && volume.type == StorageDevices.StorageVolume.StorageType.EXTERNAL) {
                    hasExternalStorage = true;
                    break;
                }
            }
        }
        if (!hasExternalStorage
                || PrefStore.getBoolean(AppContext.getContext(), "sp_has_close_switch_storage_guide", false)
                || PrefStore.getBoolean(AppContext.getContext(), "sp_has_switched_download_path_external", false)) {
            switchSdLayout.setVisibility(View.GONE);
        } else {
            switchSdLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the layout, finds every view the activity keeps, and registers this activity as their
     * click listener. updateSwitchStorageGuide is called only after switchSdLayout is assigned,
     * because it sets that view's visibility.
     */
    private void initViews() {
        setContentView(R.layout.download_list);
        container = (LinearLayout) findViewById(R.id.container);
        switchSdLayout = (LinearLayout) findViewById(R.id.switch_sd_layout);
        guideClose = (ImageView) findViewById(R.id.guide_close);
        guideClose.setOnClickListener(this);
        gotoSetView = (TextView) findViewById(R.id.goto_set_view);
        gotoSetView.setOnClickListener(this);
        updateSwitchStorageGuide();
        percentView = findViewById(R.id.percent_view);
        storageStatusText = (TextView) findViewById(R.id.tv_storage_status);
        storageView = (FrameLayout) findViewById(R.id.storage_view);
        deleteLayout = (LinearLayout) findViewById(R.id.delete_layout);
        deleteLayout.setOnClickListener(this);
        editBar = (EditListTitleView) findViewById(R.id.edit_bar);
        editBar.setViewClickListener(editListener);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleText(getString(R.string.menu_download));
        backIcon = (ImageView) findViewById(R.id.back_icon);
        backIcon.setOnClickListener(this);
        rightImage2 = (ImageView) findViewById(R.id.right_image2);
        rightImage2.setImageResource(R.drawable.icon_download_delete);
        rightImage = (ImageView) findViewById(R.id.right_image);
        rightImage.setImageResource(R.drawable.option_menu_settings);
        rightImage.setOnClickListener(this);
        rightImage2.setOnClickListener(this);
        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        downloadGuideBtn = (TextView) findViewById(R.id.download_guide_btn);
        downloadGuideBtn.setOnClickListener(this);
        TextView mEmptyText = (TextView) findViewById(R.id.empty_textview);
        ImageView imageView1 = (ImageView) findViewById(R.id.right_image);
        imageView1.setColorFilter(getResources().getColor(R.color.def_theme_main_text_color), PorterDuff.Mode.MULTIPLY);
        ImageView imageView2 = (ImageView) findViewById(R.id.right_image2);
        imageView2.setColorFilter(getResources().getColor(R.color.def_theme_main_text_color), PorterDuff.Mode.MULTIPLY);
        findViewById(R.id.container).setBackgroundColor(getResources().getColor(R.color.def_theme_bg_color));
        mEmptyText.setTextColor(getResources().getColor(R.color.def_theme_summary_text_color));
        editBar.setBackgroundColor(getResources().getColor(R.color.public_main_color));
        ((TextView) findViewById(R.id.delete_text)).setTextColor(getResources().getColor(R.color.public_main_color));
        switchSdLayout.setBackgroundResource(R.drawable.switch_storage_tip_bg);
        deleteLayout.setBackgroundResource(R.drawable.selector_bg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adapter is null only before onCreate has created it. Otherwise every row is redrawn on
        // resume.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Recomputes the empty view and the storage bar after the state has been restored.
        updateStorageInfo();
    }

    /**
     * Switches between the empty view and the list, then sizes the storage bar for the volume that
     * holds the download path.
     */
    private void updateStorageInfo() {
        if (downloadItems == null || downloadItems.size() <= 2) {
            emptyView.setVisibility(View.VISIBLE);
            storageView.setVisibility(View.GONE);
            switchSdLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        StorageDevices.StorageVolume usbDevice = StorageDevices.getStorageVolume(WebDownloadUtil.getDownloadPath());
        // A missing volume or a zero total hides the bar, which also keeps the division below from
        // dividing by zero.
        if (usbDevice == null || usbDevice.totalBytes == 0) {
            storageView.setVisibility(View.GONE);
            return;
        }
        storageView.setVisibility(View.VISIBLE);
        // Used share of the volume. With 100 GB total and 25 GB free, usedPercent is 0.75, and on
        // a 1080-pixel-wide screen the bar is 810 pixels wide.
        float usedPercent = (((float) usbDevice.totalBytes) - usbDevice.freeBytes) / usbDevice.totalBytes;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (screenWidth * usedPercent), FrameLayout.LayoutParams.MATCH_PARENT);
        percentView.setLayoutParams(params);
        percentView.requestLayout();
        storageStatusText.setText(getString(R.string.storage_space_summary, formatSize(usbDevice.freeBytes), formatSize(usbDevice.totalBytes)));
    }

    /**
     * Negative byte counts are shown as 0.
     */
    private String formatSize(long bytes) {
        return FormatUtil.formatBytes(bytes < 0 ? 0 : bytes);
    }

    /**
     * Marks info.c as read, then shares the file when its path exists. A null path or a missing
     * file shows the missing-file dialog without a retry button.
     */
    private void openDownloadedFile(final DownloadInfo info) {
        if (info == null) {
            return;
        }
        NewsDataHelper.markRead(info.c, false);
        if (info.e == null) {
            showDownloadErrorDialog(info, getString(R.string.dialog_file_missing_body), false);
        } else if (new File(info.e).exists()) {
            shareDownloadedFile(info);
        } else {
            showDownloadErrorDialog(info, getString(R.string.dialog_file_missing_body), false);
        }
    }

    /**
     * Shares right away when WRITE_EXTERNAL_STORAGE is already held. Otherwise it asks for the
     * permission and shares only from the granted callback; a denial does nothing further.
     */
    private void shareDownloadedFile(final DownloadInfo info) {
        boolean hasFilePermission = PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasFilePermission) {
            WebDownloadUtil.shareFile(this, info.e, info.i, info.g, "downloaded");
            return;
        }
        PermissionUtil.requestPermission(this, new PermissionCallback() {
            @Override
            public void onPermissionGranted(String permission) {
                super.onPermissionGranted(permission);
                WebDownloadUtil.shareFile(DownloadListActivity.this, info.e, info.i, info.g, "downloaded");
            }

            @Override
            public void onPermissionDenied(String permission, boolean neverAskAgain) {
                super.onPermissionDenied(permission, neverAskAgain);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Picks the action from info.a. A status of 200 opens the file, 192 pauses, and 190 shows a
     * queued message. Statuses 193, 194, 195 and 198 try to resume. Any other value shows
     * DownloadErrorHelper's text in a dialog with a retry button.
     */
    private void handleItemClick(final DownloadInfo info) {
        switch (info.a) {
            case 200:
                openDownloadedFile(info);
                return;
            case 192:
                pauseDownload(info);
                return;
            case 190:
                DialogUtil.showMessage(DownloadListActivity.this, getString(R.string.download_queued), Toast.LENGTH_SHORT);
                return;
            case 193:
            case 194:
            case 195:
            case 198:
                ConnectivityHelper helper = new ConnectivityHelper(this);
                NetworkInfo networkInfo = helper.getNetworkInfo(0);
                // Without network info, nothing is resumed and only a short message is shown.
                if (networkInfo == null) {
                    DialogUtil.showMessage(this, getString(R.string.network_unavailable), Toast.LENGTH_SHORT);
                    break;
                }
                // The Wi-Fi check applies only when info.k is not -1 and the connection is not
                // Wi-Fi. On mobile with the Wi-Fi-only preference set (default true), a dialog
                // asks first. On mobile without that preference the task resumes, and on any other
                // connection type nothing happens. With info.k at -1, or on Wi-Fi, the task
                // resumes directly.
                if (info.k != -1 && networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        boolean onlyWiFi = PrefStore.getBoolean(this, "sp_only_wifi_download", true);
                        if (onlyWiFi) {
                            final RetryDialog dialog = new RetryDialog(this, false);
                            dialog.setTitle(R.string.menu_download);
                            dialog.setMainTextColor(getResources().getColor(R.color.def_theme_main_text_color));
                            dialog.setMessage(R.string.download_wifi_only_alert_desc);
                            dialog.setLeftButton(R.string.cancel, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogUtil.dismiss(dialog);
                                }
                            });
                            dialog.setRightButton(R.string.continue_download, v -> {
                                // Continuing clears the Wi-Fi-only preference for all later
                                // downloads and sets this task to -1 through setNetworkType before
                                // resuming it.
                                PrefStore.putBoolean(AppContext.getContext(), "sp_only_wifi_download", false);
                                DownloadManager.getInstance(AppContext.getContext()).setNetworkType(info.c, -1);
                                resumeDownload(info);
                                DialogUtil.dismiss(dialog);
                            });
                            DialogUtil.show(dialog);
                        } else {
                            resumeDownload(info);
                        }
                    }
                } else {
                    resumeDownload(info);
                }
                break;
            default:
                String status = DownloadErrorHelper.getErrorMessage(AppContext.getContext(), info, false);
                showDownloadErrorDialog(info, status, true);
                return;
        }
    }

    /**
     * Sets info.a to 193 on the shared object before asking the manager to pause, so the next tap
     * on this row takes the resume branch. An IllegalArgumentException from the manager is
     * ignored.
     */
    private void pauseDownload(DownloadInfo info) {
        try {
            info.a = 193;
            downloadManager.pauseTasks(new long[]{info.c});
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Sets 190 first in the same way, so another tap shows the queued message instead of resuming
     * again.
     */
    private void resumeDownload(DownloadInfo info) {
        try {
            info.a = 190;
            downloadManager.resumeTask(info.c);
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Does nothing once the activity is finishing. The left button restarts info.c when retry is
     * true and otherwise only closes the dialog. The right button deletes the task, its media
     * record and its files, and removes the matching row.
     */
    private void showDownloadErrorDialog(final DownloadInfo info, String message, final boolean retry) {
        if (isFinishing() == true) {
            return;
        }
        final RetryDialog dialog = new RetryDialog(this, false);
        dialog.setLeftButton(retry ? R.string.retry_download : R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retry) {
                    try {
                        if (info != null) {
                            downloadManager.restartTask(info.c);
                        }
                    } catch (Exception e) {
                    }
                }
                DialogUtil.dismiss(dialog);
            }
        });
        dialog.setMainTextColor(getResources().getColor(R.color.def_theme_main_text_color));
        dialog.setRightButton(R.string.delete_download, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.dismiss(dialog);
                if (info != null) {
                    downloadManager.deleteTasks(new long[]{info.c});
                    deleteMediaRecord(info);
                    deleteFiles(info);
                    int index = -1;
                    // The loop does not stop at a match, so the last row with this info.c is the
                    // one removed.
                    for (int i = 0; i < downloadItems.size(); i++) {
                        DownloadAdapter.Item item = downloadItems.get(i);
                        if (item.info != null && item.info.c == info.c) {
                            index = i;
                        }
                    }
                    if (index != -1) {
                        downloadItems.remove(index);
                    }
                    adapter.notifyDataSetChanged();
                    // Recomputes the empty view, so removing the last task shows it.
                    updateStorageInfo();
                }
            }
        });
        dialog.setTitle(R.string.video_file_not_exist);
        dialog.setMessage(message);
        dialog.show();
    }

    /**
     * Counts the checked rows that carry info and returns that count. onClick uses it to choose
     * between leaving edit mode and asking to delete.
     */
    private int refreshSelection() {
        int selectCount = 0;
        for (int i = 0; i < downloadItems.size(); i++) {
            DownloadAdapter.Item item = downloadItems.get(i);
            if (item != null && item.checked && item.info != null) {
                selectCount++;
            }
        }
        // The two header items are never counted.
        if (selectCount == downloadItems.size() - 2) {
            // With two headers and three tasks, the size is 5, and select-all shows only when all
            // 3 tasks are checked. With no tasks, 0 equals 0 and select-all is set.
            editBar.setIsSelectedAll(true);
        } else {
            editBar.setIsSelectedAll(false);
        }
        setSelectedCountText(selectCount);
        return selectCount;
    }

    /**
     * Hides the title bar, storage bar and storage guide, and shows the edit and delete bars.
     * Select-all is reset before refreshSelection recounts, so a row checked by a long press is
     * reflected.
     */
    private void enterEditMode() {
        editBar.setIsSelectedAll(false);
        isEditMode = true;
        editBar.setVisibility(View.VISIBLE);
        deleteLayout.setVisibility(View.VISIBLE);
        storageView.setVisibility(View.GONE);
        refreshSelection();
        titleBar.setVisibility(View.GONE);
        switchSdLayout.setVisibility(View.GONE);
        adapter.setEditMode(isEditMode);
        adapter.notifyDataSetChanged();
    }

    private void setSelectedCountText(int count) {
        editBar.setSelectedCountText(String.format(getString(R.string.pager_select_title), count));
    }

    /**
     * Unchecks everything, restores the title bar, and reruns the guide and storage checks. These
     * can hide the storage bar again when the volume is unknown or the list is empty.
     */
    private void exitEditMode() {
        isEditMode = false;
        editBar.setVisibility(View.GONE);
        deleteLayout.setVisibility(View.GONE);
        storageView.setVisibility(View.VISIBLE);
        titleBar.setVisibility(View.VISIBLE);
        selectAll(false);
        setSelectedCountText(0);
        updateSwitchStorageGuide();
        adapter.setEditMode(isEditMode);
        adapter.notifyDataSetChanged();
        updateStorageInfo();
    }

    /**
     * Applies to the headers as well; refreshSelection ignores them because they have no info.
     */
    private void selectAll(boolean selected) {
        for (int i = 0; i < downloadItems.size(); i++) {
            downloadItems.get(i).checked = selected;
        }
    }

    /**
     * When DownloadFileUtils.checker.isOwnDirectory returns true for info.i and info.e, the whole
     * parent folder of info.e is emptied and removed. Otherwise only the file at info.e is
     * deleted. Any exception ends the method quietly.
     */
    private void deleteFiles(DownloadInfo info) {
        try {
            if (DownloadFileUtils.checker.isOwnDirectory(info.i, info.e)) {
                if (!TextUtils.isEmpty(info.e)) {
                    int endIndex = info.e.lastIndexOf("/");
                    // Needs a slash that is neither the first nor the last character. For example,
                    // /a/b/c.mp4 gives endIndex 4 and dir /a/b, while /c.mp4 gives 0 and deletes
                    // nothing.
                    if (endIndex > 0 && endIndex < info.e.length() - 1) {
                        String dir = info.e.substring(0, endIndex);
                        File dirFile = new File(dir);
                        if (dirFile.exists() && dirFile.isDirectory()) {
                            File[] files2 = dirFile.listFiles();
                            // Only the entries directly inside dir are deleted, and then dir
                            // itself.
                            for (int i = 0; i < files2.length; i++) {
                                files2[i].delete();
                            }
                            dirFile.delete();
                        } else {
                            dirFile.delete();
                        }
                    }
                }
            } else {
                if (!TextUtils.isEmpty(info.e)) {
                    new File(info.e).delete();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing when there are no tasks or the activity is finishing.
     */
    private void showDeleteConfirm() {
        if (isListEmpty() || isFinishing()) {
            return;
        }
        final RetryDialog dialog = new RetryDialog(this, false);
        dialog.setTitle(getString(R.string.delete_tasks_msg));
        dialog.hideCheckbox();
        dialog.setButtonsVertical();
        dialog.setLeftButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.dismiss(dialog);
            }
        });
        dialog.setRightButton(R.string.delete_download, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.isChecked();
                ArrayList<DownloadAdapter.Item> tasks = new ArrayList();
                // Walks from the end, so removing an item does not shift the ones still to be
                // visited. Headers are never collected because they have no info.
                for (int i = downloadItems.size() - 1; i >= 0; i--) {
                    DownloadAdapter.Item item = downloadItems.get(i);
                    if (item.checked && item.info != null) {
                        tasks.add(item);
                        downloadItems.remove(item);
                    }
                }
                // Set before edit mode ends, so progress callbacks that arrive before the work
                // thread has deleted the tasks cannot reload the removed rows.
                isUpdatingList = true;
                DialogUtil.dismiss(dialog);
                exitEditMode();
                workHandler.sendMessage(workHandler.obtainMessage(MSG_ASYNC_CANCEL_DOWNLOAD_ITEM, tasks));
                // The dialog's checkbox decides whether the files and media records are removed
                // too. Both messages carry the same list of removed items.
                if (dialog.isChecked()) {
                    workHandler.sendMessage(workHandler.obtainMessage(MSG_ASYNC_DELETE_RECORD_DATA_ITEMS, tasks));
                }
            }
        });
        DialogUtil.show(dialog);
    }

    /**
     * Dims and disables the icon that enters edit mode when only the two headers remain.
     */
    private void updateDeleteButton() {
        if (downloadItems == null || downloadItems.size() <= 2) {
            rightImage2.setAlpha(0.2f);
            rightImage2.setEnabled(false);
        } else {
            rightImage2.setAlpha(1.0f);
            rightImage2.setEnabled(true);
        }
    }

    private boolean isListEmpty() {
        return downloadItems == null || downloadItems.size() <= 2;
    }

    /**
     * Every click first tells the adapter that the selection may have changed.
     */
    @Override
    public void onClick(View v) {
        if (adapter != null) {
            adapter.notifySelectionChanged();
        }
        switch (v.getId()) {
            case R.id.download_guide_btn:
                onGuideClick();
                break;
            case R.id.delete_layout:
                // Pressing delete with nothing checked just leaves edit mode.
                int count = refreshSelection();
                if (count == 0) {
                    exitEditMode();
                } else {
                    showDeleteConfirm();
                }
                break;
            case R.id.back_icon:
                finish();
                break;
            case R.id.right_image:
                Intent intent = new Intent(this, DownloadSettingActivity.class);
                ActivityLauncher.launch(this, intent);
                break;
            case R.id.right_image2:
                enterEditMode();
                break;
            // Both guide actions set the same preference, so updateSwitchStorageGuide keeps the
            // guide hidden afterwards.
            case R.id.guide_close:
                switchSdLayout.setVisibility(View.GONE);
                PrefStore.putBoolean(this, "sp_has_close_switch_storage_guide", true);
                break;
            case R.id.goto_set_view:
                Intent fileExplorerIntent = new Intent(this, FileExplorerActivity.class);
                ActivityLauncher.launch(this, fileExplorerIntent);
                switchSdLayout.setVisibility(View.GONE);
                PrefStore.putBoolean(this, "sp_has_close_switch_storage_guide", true);
                break;
        }
    }

    /**
     * Callbacks that DownloadAdapter makes for row gestures. The positions are the ones used for
     * single-row redraws.
     */
    public interface ItemActionListener {
        void onItemClick(View view, DownloadAdapter.Item item, int position);

        void onOpenClick(DownloadAdapter.Item item, int position);

        void onDetailClick(DownloadAdapter.Item item, int position);

        void onRenameClick(DownloadAdapter.Item item, int position);

        void onDeleteClick(DownloadAdapter.Item item, int position);

        void onItemLongClick(View view, DownloadAdapter.Item item, int position);

        void onPlayBlocked(DownloadAdapter.Item item, int position, int status);
    }

    private void onGuideClick() {
    }

    /**
     * Reloads the list and recomputes the storage and delete-button state only outside edit mode
     * and while no deletion is pending. Otherwise the call has no effect.
     */
    private void refreshList() {
        if (!isEditMode && !isUpdatingList) {
            loadDownloads();
            updateStorageInfo();
            updateDeleteButton();
        }
    }


    /**
     * Parses info.l as a Uri and deletes that row through the ContentResolver. An empty value
     * returns early, and any failure is ignored.
     */
    private void deleteMediaRecord(DownloadInfo info) {
        if (info == null) {
            return;
        }
        String uri = info.l;
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        try {
            Uri rowUrl = Uri.parse(uri);
            getContentResolver().delete(rowUrl, null, null);
        } catch (Exception e) {
        }
    }

    /**
     * Back leaves edit mode first and closes the activity only from normal mode. The event is
     * consumed in both cases.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (isEditMode) {
            exitEditMode();
        } else {
            finish();
        }
        return true;
    }

    /**
     * Runs on the work thread. It finds the MediaStore video row whose DATA column equals info.e
     * and stores that row's formatted duration. A zero or negative duration leaves item.duration
     * empty, so a later load request queries again.
     */
    private void updateVideoDuration(DownloadAdapter.Item item) {
        Cursor cr = null;
        try {
            String[] columnStr = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DURATION};
            String whereClause = MediaStore.Video.Media.DATA + " = ?";
            String[] whereArgs = new String[]{String.valueOf(item.info.e)};
            cr = AppContext.getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    columnStr, whereClause, whereArgs, null);
            if (cr == null || cr.getCount() == 0) {
                return;
            }
            if (cr.moveToFirst()) {
                long videoDuration = cr.getLong(cr.getColumnIndex(MediaStore.Video.Media.DURATION));
                if (videoDuration > 0) {
                    String duration = DurationUtils.formatDuration(videoDuration);
                    item.duration = duration;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The cursor is closed on every path, including the early return for an empty result.
            if (cr != null) {
                cr.close();
                cr = null;
            }
        }
    }

    /**
     * Edits only the base name and keeps the extension. The file is renamed on disk first; only on
     * success is info.e updated, a media scan broadcast sent and the manager told the new path.
     */
    private void showRenameDialog(DownloadAdapter.Item item, int position) {
        final String path = item.info.e;
        final String filename = WebDownloadUtil.getFileName(path);
        final String ext = WebDownloadUtil.getExtension(filename);
        final String parent = WebDownloadUtil.getParentPath(path);

        // Only the name without its extension is offered for editing.
        String name = filename;
        String dotExt = "";
        if (!TextUtils.isEmpty(ext)) {
            // Assumes exactly one character, the dot, comes before the extension. For movie.mp4
            // with ext mp4, extIndex is 6, name is movie and dotExt is .mp4. When extIndex is 0
            // the full name stays editable, but dotExt is still appended on save.
            int extIndex = filename.lastIndexOf(ext);
            if (extIndex > 0) {
                name = filename.substring(0, extIndex - 1);
            }
            dotExt = "." + ext;
        }
        final String dotExtension = dotExt;
        final RenameFileDialog dialog = new RenameFileDialog(this);
        dialog.setInitialName(name);
        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.dismiss(dialog);
            }
        });
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String newFileName = dialog.getInputName() + dotExtension;
                // An unchanged result, such as keeping movie for movie.mp4, skips the rename and
                // just closes the dialog.
                boolean renameChanged = !TextUtils.equals(filename, newFileName);
                if (renameChanged) {
                    // parent is joined directly to the name, so the full path is exactly what
                    // getParentPath returned followed by the file name.
                    String oldFullFileName = parent + filename;
                    String newFullFileName = parent + newFileName;
                    if (WebDownloadUtil.renameFile(oldFullFileName, newFullFileName)) {
                        Context context = AppContext.getContext();
                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(newFullFileName)));
                        context.sendBroadcast(intent);
                        item.info.e = newFullFileName;
                        adapter.notifyDataSetChanged();
                        DownloadManager.getInstance(AppContext.getContext()).renameFile(oldFullFileName, newFullFileName);
                    } else {
                        DialogUtil.showMessage(AppContext.getContext(), getString(R.string.file_rename_msg_failed));
                    }
                }
                DialogUtil.dismiss(dialog);
            }
        });
        DialogUtil.show(dialog);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * A new intent delivered to this instance is handled the same way as the one at creation.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Acts only when extra_from is notification and extra_download_notify_icon is set. The
     * parcelled DownloadInfo then goes through handleItemClick as if its row had been tapped,
     * using the intent's copy rather than a row in downloadItems.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String from = intent.getStringExtra("extra_from");
        if (TextUtils.isEmpty(from)) {
            Uri uri = intent.getData();
            if (uri != null) {
                uri.getScheme();
            }
        }
        if (TextUtils.equals(from, "notification")) {
            boolean isDownloadNotifyIcon = intent.getBooleanExtra("extra_download_notify_icon", false);
            if (isDownloadNotifyIcon) {
                DownloadInfo info = (DownloadInfo) intent.getParcelableExtra("extra_download_info");
                if (info != null) {
                    handleItemClick(info);
                }
            }
        }
    }
}
