/*
 * Builds a list of cleanable categories from config entries and the shared scan results in
 * HomeScanState, with a header row that sums their sizes against device storage. onCreate calls
 * initViews, which calls loadItems once: createItem builds each row, isItemEmpty drops rows with
 * nothing in them while adding to totalSize, and the largest recorded row gets a tip. A tap goes
 * through itemClickListener, which either posts a PermissionEvent (shown as a dialog) or hands the
 * item to a lazily built CleanChain. When a launched screen returns, refreshItems recomputes the
 * totals and posts a 201 (update) or 202 (remove) message to the main-thread handler for the row
 * whose type equals the request code.
 */
package com.selritec.deepclean;

import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clean.AppContext;
import clean.ActivityLauncher;
import clean.Analytics;
import clean.AppsHandler;
import clean.AppsItem;
import clean.AppCacheHandler;
import clean.ApkHandler;
import clean.ApkItem;
import clean.BigFileHandler;
import clean.CleanChain;
import clean.CleanCheck;
import clean.CleanItem;
import clean.ConfigManager;
import clean.DateUtils;
import clean.DeepCleanAdapter;
import clean.DeepItem;
import clean.DocHandler;
import clean.DocItem;
import clean.DownloadHandler;
import clean.DownloadItem;
import clean.HeaderItem;
import clean.ImageCleanItem;
import clean.ImageHandler;
import clean.ItemListener;
import clean.PermissionDialog;
import clean.PermissionEvent;
import clean.PermissionFlow;
import clean.PrefStore;
import clean.QqHandler;
import clean.QqItem;
import clean.SeparatorItem;
import clean.ShortVideoItem;
import clean.VideoHandler;
import clean.VideoItem;
import clean.WechatHandler;
import clean.WechatItem;

import com.baselib.ui.activity.BaseActivity;
import com.baselib.utils.ManufacturerChecks;
import com.cleanapp.av.R;
import com.miletix.filesgo.App;
import com.miletix.filesgo.ui.boost.NotificationBoostActivity;
import com.miletix.filesgo.ui.cleaner.appmanager.uninstall.UninstallItem;
import com.miletix.filesgo.ui.cleaner.appmanager.uninstall.UninstallManager;
import com.miletix.filesgo.ui.main.fragment.HomeScanState;
import com.miletix.filesgo.ui.main.fragment.home.HomeStatus;
import com.miletix.filesgo.utils.StorageInfo;
import com.miletix.filesgo.utils.TaskExecutor;
import com.lib.accessibility.AccessibilityGuideActivity;
import com.scanengine.clean.files.rubbish.cache.scanner.RubbishScanner.ScanItem;
import com.scanengine.clean.files.ui.listitem.ImageItem;
import com.tbu.lib.permission.PermissionChecker;
import com.tbu.lib.permission.ui.PermissionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeepCleanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so it outlives this instance; loadItems and refreshItems set it from the
     * used-storage percent: under 70 keeps this default resource, 70 to 84 picks the second, and
     * 85 or more picks the third.
     */
    public static int statusColor = R.color.color_00c87d;

    /**
     * Backing list handed to the adapter in initViews, so an index here is also an adapter
     * position; row 0 is the header once loadItems finishes. Message 202 removes from both this
     * list and the adapter.
     */
    private final List<CleanItem> items = new ArrayList<>();
    private DeepCleanAdapter adapter;
    private PermissionDialog permissionDialog;
    private HeaderItem headerItem;
    /**
     * Result of StorageInfo.getSizes; element 0 is the numerator and element 1 the denominator of
     * every percentage computed here.
     */
    private long[] storageSizes;
    private View rootView;
    private View emptyView;
    private RecyclerView recyclerView;
    private TextView titleText;
    private View titleLayout;
    private View allCleanButton;
    private ImageView backIcon;
    /**
     * Merged image result built by createItem for type 17 and read by isItemEmpty for the same
     * type; it is a new ScanItem, so adding to it never changes HomeScanState.imageResult's own
     * lists.
     */
    private ScanItem imageResult;
    /**
     * Created on the first row click and reused for every later click.
     */
    private CleanChain handlerChain;
    /**
     * After the dialog's check, when the device matches any of the four vendor checks and the
     * accessibility service is already enabled, nothing more happens; in every other case the
     * notification setting is requested.
     */
    private final PermissionFlow.Callback permissionCallback = new PermissionFlow.Callback() {
        @Override
        public void onCheckFinished() {
            if (ManufacturerChecks.isVendorD() || ManufacturerChecks.isVendorB() || ManufacturerChecks.isVendorA() || ManufacturerChecks.isVendorC()) {
                if (AccessibilityGuideActivity.isServiceEnabled(App.instance.getApplication())) {
                    return;
                }
            }
            requestNotificationPermission();
        }
    };
    /**
     * Running byte total. During loading it is fed by accumulateSize and the short-video case of
     * isItemEmpty; refreshItems resets it and sums it again. Both paths copy it into the header
     * and HomeStatus.cleanableSize.
     */
    private long totalSize = 0;
    /**
     * Bound to the main looper so adapter changes run on the UI thread even if a message is posted
     * elsewhere; msg.obj carries the row index as an Integer set by refreshItems.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // refresh the item at the given position
                case 201:
                    final int i = (int) msg.obj;
                    if (i > -1 && null != adapter) {
                        adapter.notifyItemChanged(i);
                        // Row 0 is the header, which shows the totals, so it is redrawn with every
                        // row change.
                        adapter.notifyItemChanged(0);
                    }
                    break;
                // remove the item at the given position
                case 202:
                    int position = (int) msg.obj;
                    // A position that is negative or past the end, for example one that is stale
                    // after an earlier removal, is ignored.
                    if (null != adapter && null != items && position >= 0 && items.size() > position) {
                        items.remove(position);
                        adapter.removeAt(position);
                        // The header is redrawn after the removal so its total matches the shorter
                        // list.
                        adapter.notifyItemChanged(0);
                    }
                    break;
            }

        }
    };
    /**
     * Index in items of the type-12 row at the moment it was added, before the header is inserted;
     * -1 when there is no such row.
     */
    private int uninstallIndex = -1;
    /**
     * Type and size of the largest scan result seen by recordTopItem. Starting at -1 lets even a
     * size of 0 win the first comparison.
     */
    private int topSizeType = -1;
    private long topSize = -1L;
    /**
     * Type of the most recently tapped row; it is also copied into the static lastSelectedType.
     */
    private int clickedType = -1;
    /**
     * Attached to every row by createItem, so every DeepItem tap arrives here.
     */
    ItemListener.Callback itemClickListener = new ItemListener.Callback() {
        @Override
        public void onItemClick(CleanItem item) {
            HomeScanState.needsRefresh = false;
            clickedType = item.getType();
            // The value read under this key is the type stored by the previous click, not a
            // running count, so it is 0 only before the first click.
            int clickCount = PrefStore.getInt(AppContext.getContext(), "sp_key_deep_clean_item_click", 0);
            long recentClickTime = PrefStore.getLong(AppContext.getContext(), "sp_key_deep_clean_recent_click_time", 0L);
            // A first-clean event is logged on the very first click, when both prefs are still 0,
            // and on the first click of a new day after earlier clicks. Every click stores its
            // type.
            if (!DateUtils.isSameDay(recentClickTime, System.currentTimeMillis()) && clickCount > 0) {
                reportFirstClean(clickedType);
                PrefStore.putInt(AppContext.getContext(), "sp_key_deep_clean_item_click", clickedType);
            } else if (clickCount == 0 && recentClickTime == 0L) {
                reportFirstClean(clickedType);
                PrefStore.putInt(AppContext.getContext(), "sp_key_deep_clean_item_click", clickedType);
            } else {
                PrefStore.putInt(AppContext.getContext(), "sp_key_deep_clean_item_click", clickedType);
            }
            PrefStore.putLong(AppContext.getContext(), "sp_key_deep_clean_recent_click_time", System.currentTimeMillis());
            // Static copy of the tapped type; onResume sets it back to -1.
            lastSelectedType = clickedType;
            // For these fourteen types, when PermissionEvent.isAccessibilityReady returns true, a
            // PermissionEvent is posted and the chain is skipped; this activity receives that
            // event in onPermissionEvent and shows the permission dialog.
            if (clickedType == 17
                    || clickedType == 7
                    || clickedType == 10
                    || clickedType == 15
                    || clickedType == 16
                    || clickedType == 20
                    || clickedType == 18
                    || clickedType == 19
                    || clickedType == 21
                    || clickedType == 22
                    || clickedType == 8
                    || clickedType == 11
                    || clickedType == 12
                    || clickedType == 61) {
                if (PermissionEvent.isAccessibilityReady(DeepCleanActivity.this)) {
                    EventBus.getDefault().post(new PermissionEvent(-1));
                    return;
                }
            }
            // Handlers are added in this order, and the chain is built only once per activity
            // instance.
            if (handlerChain == null) {
                handlerChain = new CleanChain();
                handlerChain.addHandler(new AppCacheHandler())
                        .addHandler(new ApkHandler())
                        .addHandler(new WechatHandler())
                        .addHandler(new QqHandler())
                        .addHandler(new VideoHandler())
                        .addHandler(new ImageHandler())
                        .addHandler(new DocHandler())
                        .addHandler(new DownloadHandler())
                        .addHandler(new AppsHandler())
                        .addHandler(new BigFileHandler());
            }
            // execute runs on every tap, before the chain is asked to start the screen for the
            // tapped item and type.
            handlerChain.execute();
            handlerChain.startActivity(DeepCleanActivity.this, item, clickedType, handlerChain);
        }
    };

    /**
     * Static, so it needs no instance. It returns true only when every listed HomeScanState result
     * is null or has a size of 0 or less, the short-video size is 0 or less, and the uninstall
     * list is null or empty. Image results are checked on HomeScanState.imageResult directly, not
     * on the merged copy built in createItem.
     */
    public static boolean isNothingToClean() {
        List<UninstallItem> uninstallItems = UninstallManager.getInstance(AppContext.getContext()).getItems();
        return (HomeScanState.imageResult == null || HomeScanState.imageResult.size <= 0)
                && (HomeScanState.wechatResult == null || HomeScanState.wechatResult.size <= 0)
                && (HomeScanState.videoResult == null || HomeScanState.videoResult.size <= 0)
                && (HomeScanState.apkResult == null || HomeScanState.apkResult.size <= 0)
                && (HomeScanState.qqResult == null || HomeScanState.qqResult.size <= 0)
                && (HomeScanState.downloadResult == null || HomeScanState.downloadResult.size <= 0)
                && (HomeScanState.docResult == null || HomeScanState.docResult.size <= 0)
                && HomeScanState.shortVideoSize <= 0
                && (uninstallItems == null || uninstallItems.isEmpty());
    }

    /**
     * Logs a detail-click event for nine types (7, 8, 9, 12, 14, 15, 17, 18, 20); any other type
     * logs nothing.
     */
    public static void trackDetailClick(int type) {
        switch (type) {
            case 7:
                Analytics.logClick("", "Home_DeepClean_Detail_WechatClean", "");
                break;
            case 8:
                Analytics.logClick("", "Home_DeepClean_Detail_QQClean", "");
                break;
            case 15:
                Analytics.logClick("", "Home_DeepClean_Detail_VideoClean", "");
                break;
            case 12:
                Analytics.logClick("", "Home_DeepClean_Detail_AppsClean", "");
                break;
            case 17:
                Analytics.logClick("", "Home_DeepClean_Detail_ImageClean", "");
                break;
            case 20:
                Analytics.logClick("", "Home_DeepClean_Detail_DownloadClean", "");
                break;
            case 14:
                Analytics.logClick("", "Home_DeepClean_Detail_ApkClean", "");
                break;
            case 9:
                Analytics.logClick("", "Home_DeepClean_Detail_ShortVideoClean", "");
                break;
            case 18:
                Analytics.logClick("", "Home_DeepClean_Detail_DocuClean", "");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus registration happens before views exist, so a PermissionEvent posted from now
        // on reaches onPermissionEvent.
        super.onCreate(savedInstanceState);
        setContentView(com.miletix.filesgo.R.layout.activity_deep);
        setStatusBarColor(getResources().getColor(com.syvidor.al.R.color.white));
        // The light status-bar flag is only set on API 23 and above, where it exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        EventBus.getDefault().register(this);
        Analytics.logShow("Home_DeepClean_Detail", "", "");
        // Runs before initViews, whose loadItems reads the HomeScanState results.
        HomeScanState.scanIfEmpty();
        initViews();
        // The empty page needs both usage-stats access and nothing left to clean; without that
        // access the list is shown even when every result is empty.
        if (PermissionUtil.hasPermission(this, AppOpsManager.OPSTR_GET_USAGE_STATS) && isNothingToClean()) {
            setStatusBarColor(getResources().getColor(R.color.color_6c36fb));
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            rootView.setBackgroundResource(R.color.color_6c36fb);
            titleLayout.setBackgroundResource(R.color.color_6c36fb);
            titleText.setTextColor(getResources().getColor(com.syvidor.al.R.color.white));
            backIcon.setImageResource(com.syvidor.al.R.drawable.picker_back_icon);
            Analytics.logShow("Home_DeepClean_AllClean", "", "");
        } else {
            setStatusBarColor(getResources().getColor(com.syvidor.al.R.color.white));
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            rootView.setBackgroundResource(com.syvidor.al.R.color.white);
            titleLayout.setBackgroundResource(com.syvidor.al.R.color.white);
            backIcon.setImageResource(com.syvidor.al.R.drawable.ic_cleaner_title_back);
            titleText.setTextColor(getResources().getColor(com.syvidor.al.R.color.black));
        }
    }

    /**
     * loadItems runs first so items is complete before the adapter is built; the adapter receives
     * that same list and also an ItemsHolder wrapping it.
     */
    private void initViews() {
        loadItems();
        initPlaceholder();
        recyclerView = findViewById(com.miletix.filesgo.R.id.deep_rl);
        rootView = findViewById(com.miletix.filesgo.R.id.deep_root);
        titleLayout = findViewById(com.syvidor.al.R.id.title_layout);
        titleText = findViewById(com.syvidor.al.R.id.tv_title);
        emptyView = findViewById(com.miletix.filesgo.R.id.deep_empty);
        allCleanButton = findViewById(com.miletix.filesgo.R.id.deep_item_bg);
        backIcon = findViewById(com.syvidor.al.R.id.iv_back);
        backIcon.setOnClickListener(this);
        allCleanButton.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeepCleanAdapter(this, items, new ItemsHolder(items));
        recyclerView.setAdapter(adapter);
        titleText.setText(getResources().getString(com.miletix.filesgo.R.string.deep_clean_title));
    }

    /**
     * Reads the config entries and, when the first one is null, loads the bundled JSON into a
     * fresh map instead. Entries are sorted by ascending sortOrder, and a pair with a null
     * compares as equal. Only entries with enabled == 1 that createItem can build and that
     * isItemEmpty keeps become rows. Afterwards a separator is added before the type-12 row, the
     * header is inserted at index 0, and one row is tagged with the tip.
     */
    private void loadItems() {
        Map<?, ConfigManager.Entry> result = ConfigManager.getInstance().getEntries();
        List<ConfigManager.Entry> localItems = new ArrayList<>(result.values());
        if (localItems.get(0) == null) {
            // fall back to the bundled item config
            Map result2 = new HashMap<>();
            ConfigManager.getInstance().load("deep_clean_item_config.json", result2, true);
            localItems.clear();
            localItems = new ArrayList<>(result2.values());
        }
        Collections.sort(localItems, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                ConfigManager.Entry e1 = (ConfigManager.Entry) o1;
                ConfigManager.Entry e2 = (ConfigManager.Entry) o2;
                if (e1 == null || e2 == null) {
                    return 0;
                }
                return Integer.compare(e1.sortOrder, e2.sortOrder);
            }
        });
        for (int i = 0; i < localItems.size(); i++) {
            ConfigManager.Entry item = localItems.get(i);
            if (item != null && item.enabled == 1) {
                DeepItem deepItem = createItem(item);
                if (deepItem != null && !isItemEmpty(deepItem.getType())) {
                    // A viewType of 20 from config is shown as 60; every other viewType is kept as
                    // given.
                    if (deepItem.viewType == 20) {
                        deepItem.viewType = 60;
                    }
                    items.add(deepItem);
                    if (item.type == 12) {
                        uninstallIndex = items.size() - 1;
                    }
                }
            }
        }
        // The separator goes before the type-12 row, but only when that row is not first. Because
        // the header is not yet in the list, index 0 means the type-12 row is the first category.
        if (uninstallIndex > 0) {
            items.add(uninstallIndex, new SeparatorItem());
        }
        headerItem = new HeaderItem();
        headerItem.totalSize = totalSize;
        HomeStatus.cleanableSize = totalSize;
        storageSizes = StorageInfo.getSizes(AppContext.getContext());
        // With sizes of 48 GB used out of 64 GB, usedPercent is 4800/64 = 75, which selects the
        // middle color. A totalSize of 3.2 GB gives a cleanablePercent of 320/64 = 5. If either
        // size is 0, both percentages and statusColor keep their earlier values.
        if (storageSizes[0] > 0 && storageSizes[1] > 0) {
            headerItem.usedPercent = (int) (storageSizes[0] * 100 / storageSizes[1]);
            if (headerItem.usedPercent < 70) {
                statusColor = R.color.color_00c87d;
            } else if (headerItem.usedPercent >= 70 && headerItem.usedPercent < 85) {
                statusColor = R.color.color_ffa537;
            } else {
                statusColor = R.color.color_fc5050;
            }
            if (headerItem.totalSize > 0) {
                headerItem.cleanablePercent = (int) (headerItem.totalSize * 100 / storageSizes[1]);
            }
        }
        // Inserted last, which shifts every row down by one, including the separator.
        items.add(0, headerItem);
        // Only the first DeepItem whose type equals topSizeType gets the tip, because of the
        // break. When no row was recorded, topSizeType stays -1 and no row is tagged.
        for (int i = 0; i < items.size(); i++) {
            CleanItem item = items.get(i);
            if (!(item instanceof DeepItem)) {
                continue;
            }
            if (topSizeType == item.getType()) {
                ((DeepItem) item).tipText = "建议清理";
                break;
            }
        }
    }

    private void initPlaceholder() {
    }

    /**
     * Returns true when the row should be dropped. As a side effect, each checked type adds its
     * positive size to totalSize. Types 7 and 8 also need CleanCheck's permission to be kept, but
     * their size is added before that check runs. Types not listed here, such as 12, always return
     * false and are always kept.
     */
    private boolean isItemEmpty(int type) {
        boolean result = false;
        switch (type) {
            case 17:
                result = accumulateSize(imageResult);
                break;
            case 7:
                if (!accumulateSize(HomeScanState.wechatResult) && CleanCheck.isWechatCleanAllowed(AppContext.getContext())) {
                    result = false;
                } else {
                    result = true;
                }
                break;
            case 15:
                result = accumulateSize(HomeScanState.videoResult);
                break;
            case 9:
                // The short-video size is added even when the row is then dropped for being 0 or
                // less.
                totalSize += HomeScanState.shortVideoSize;
                if (HomeScanState.shortVideoSize <= 0) {
                    result = true;
                } else {
                    result = false;
                }
                break;
            case 14:
                result = accumulateSize(HomeScanState.apkResult);
                break;
            case 20:
                result = accumulateSize(HomeScanState.downloadResult);
                break;
            case 8:
                if (!accumulateSize(HomeScanState.qqResult) && CleanCheck.isQqCleanAllowed(AppContext.getContext())) {
                    result = false;
                } else {
                    result = true;
                }
                break;
            case 18:
                result = accumulateSize(HomeScanState.docResult);
                break;
        }
        return result;
    }

    /**
     * Returns true for a null result or a size of 0 or less, and adds the size to totalSize only
     * otherwise. A size of 0 returns true and leaves the total unchanged; a size of 500 adds 500
     * and returns false.
     */
    private boolean accumulateSize(ScanItem scanItem) {
        if (scanItem != null && scanItem.size > 0) {
            totalSize += scanItem.size;
            return false;
        }
        return true;
    }

    /**
     * Maps a config type to its DeepItem subclass. Unknown types return null, and type 9 also
     * returns null when short video is not allowed. Only types 17, 7, 15 and 14 are passed to
     * recordTopItem, so only those can receive the tip in loadItems. position is the list size at
     * creation time, before the separator and header are inserted.
     */
    private DeepItem createItem(ConfigManager.Entry item) {
        DeepItem deepItem;
        switch (item.type) {
            case 17:
                deepItem = new ImageCleanItem();
                // A new ScanItem is filled with copies of HomeScanState's image data and then
                // extended with the sub item from findSubItemInImages. For example, 100 MB of
                // images plus a 20 MB sub item gives 120 MB.
                imageResult = new ScanItem();
                ScanItem temp = HomeScanState.imageResult;
                if (temp != null && temp.items != null) {
                    imageResult.items.addAll(temp.items);
                    imageResult.size = temp.size;
                    imageResult.category = temp.category;
                    imageResult.count = temp.count;
                    imageResult.paths.addAll(temp.paths);
                }
                ImageItem imageItem = findSubItemInImages();
                if (imageItem != null && imageItem.size > 0) {
                    if (imageResult == null) imageResult = new ScanItem();
                    imageResult.size += imageItem.size;
                    imageResult.items.addAll(imageItem.subItems);
                }
                deepItem.scanItem = imageResult;
                recordTopItem(17, deepItem);
                break;
            case 7:
                deepItem = new WechatItem();
                deepItem.scanItem = HomeScanState.wechatResult;
                recordTopItem(7, deepItem);
                break;
            case 15:
                deepItem = new VideoItem();
                deepItem.scanItem = HomeScanState.videoResult;
                recordTopItem(15, deepItem);
                break;
            case 9:
                if (!CleanCheck.isShortVideoAllowed()) {
                    return null;
                }
                deepItem = new ShortVideoItem();
                ((ShortVideoItem)deepItem).size = HomeScanState.shortVideoSize;
                break;
            case 14:
                deepItem = new ApkItem();
                deepItem.scanItem = HomeScanState.apkResult;
                recordTopItem(14, deepItem);
                break;
            case 20:
                deepItem = new DownloadItem();
                deepItem.scanItem = HomeScanState.downloadResult;
                break;
            case 8:
                deepItem = new QqItem();
                deepItem.scanItem = HomeScanState.qqResult;
                break;
            case 18:
                deepItem = new DocItem();
                deepItem.scanItem = HomeScanState.docResult;
                break;
            case 12:
                deepItem = new AppsItem();
                break;
            default:
                return null;
        }
        deepItem.setConfig(item);
        deepItem.listener = itemClickListener;
        deepItem.position = items.size();
        return deepItem;
    }

    /**
     * Looks only in HomeScanState.wechatResult, and only when its category is 1016. It returns the
     * first ImageItem of type 146, or null when there is none.
     */
    private ImageItem findSubItemInImages() {
        ScanItem result = HomeScanState.wechatResult;
        if (result != null && result.category == 1016) {
            if (result.items != null) {
                for (ImageItem item : result.items) {
                    if (item.type == 146) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Uses <=, so on equal sizes the later call wins: images at 50 MB followed by type 7 at 50 MB
     * leave topSizeType at 7. A null item or a null scanItem is ignored.
     */
    private void recordTopItem(int type, DeepItem deepItem) {
        if (deepItem != null && deepItem.scanItem != null) {
            if (topSize <= deepItem.scanItem.size) {
                topSize = deepItem.scanItem.size;
                topSizeType = type;
            }
        }
    }

    /**
     * The back icon closes the page. The all-clean button logs an event, opens
     * NotificationBoostActivity through ActivityLauncher and then closes this page.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (com.syvidor.al.R.id.iv_back == id) {
            finish();
        } else if (com.miletix.filesgo.R.id.deep_item_bg == id) {
            Analytics.logClick("", "Home_DeepClean_DetailAllClean_Speed", "");
            Intent intent = new Intent(this, NotificationBoostActivity.class);
            ActivityLauncher.launch(this, intent);
            finish();
        }
    }

    /**
     * Static, so it can be read without an instance; each tap sets it and each onResume clears it.
     */
    public static int lastSelectedType = -1;

    @Override
    protected void onResume() {
        super.onResume();
        lastSelectedType = -1;
    }

    /**
     * The request code is treated as an item type: refreshItems matches rows by comparing getType
     * with it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        refreshItems(requestCode);
    }

    /**
     * Re-evaluates every row against the current HomeScanState after a child screen returns. It
     * either switches to the empty page and stops, or recomputes totalSize, moves the tip to the
     * largest of types 17, 7, 15 and 14, refreshes the header percentages, and posts one message
     * that updates or removes the row matching requestCode.
     */
    private void refreshItems(int requestCode) {
        Message message = Message.obtain();
        // -1 means no row matched; the check near the end skips sending in that case.
        message.obj = -1;
        int justCleanIndex = -1;
        // With usage-stats access granted and nothing left anywhere, the page switches to the
        // empty state and no row is updated; the home shows nothing left to clean.
        if (PermissionUtil.hasPermission(this, AppOpsManager.OPSTR_GET_USAGE_STATS) && isNothingToClean()) {
            HomeStatus.cleanableSize = 0;
            setStatusBarColor(getResources().getColor(R.color.color_6c36fb));
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            rootView.setBackgroundResource(R.color.color_6c36fb);
            titleLayout.setBackgroundResource(R.color.color_6c36fb);
            titleText.setTextColor(getResources().getColor(com.syvidor.al.R.color.white));
            backIcon.setImageResource(com.syvidor.al.R.drawable.picker_back_icon);
            Analytics.logShow("Home_DeepClean_AllClean", "", "");
            return;
        } else {
            setStatusBarColor(getResources().getColor(com.syvidor.al.R.color.white));
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            rootView.setBackgroundResource(com.syvidor.al.R.color.white);
            titleLayout.setBackgroundResource(com.syvidor.al.R.color.white);
            backIcon.setImageResource(com.syvidor.al.R.drawable.ic_cleaner_title_back);
            titleText.setTextColor(getResources().getColor(com.syvidor.al.R.color.black));
        }
        // Reset so the loop below can sum it again from the current results.
        totalSize = 0;
        ScanItem result = null;
        int index = 0;
        if (items != null && !items.isEmpty()) {
            long justCleanSize = 0L;
            for (int i = 0; i < items.size(); i++) {
                CleanItem item = items.get(i);
                int itemType = item.getType();
                ScanItem itemResult = getResultForType(itemType);
                if (itemResult != null) {
                    totalSize += itemResult.size;
                }
                if (item != null && item instanceof DeepItem) {
                    DeepItem deepItem = (DeepItem) item;
                    // Remembers which row held the tip before all tips are cleared, so the code
                    // can tell later whether the tip moved.
                    if ("建议清理".equals(deepItem.tipText)) {
                        index = i;
                    }
                    deepItem.tipText = "";
                    switch (itemType) {
                        case 17:
                        case 7:
                        case 15:
                        case 14:
                            if (null != itemResult) {
                                // Uses >=, so on equal sizes the later row wins, the same as
                                // recordTopItem.
                                if (itemResult.size >= justCleanSize) {
                                    justCleanSize = itemResult.size;
                                    justCleanIndex = i;
                                }
                            }
                            break;
                    }
                    switch (itemType) {
                        case 9:
                            if (deepItem instanceof ShortVideoItem) {
                                ((ShortVideoItem) deepItem).size = HomeScanState.shortVideoSize;
                                // getResultForType returns null for type 9, so the short-video
                                // size is added here instead.
                                totalSize += HomeScanState.shortVideoSize;
                            }
                    }
                }
                // The row whose type equals requestCode gets the fresh result and its index goes
                // into the message; if several rows match, the last one is used.
                if (requestCode == item.getType()) {
                    if (item instanceof DeepItem) {
                        ((DeepItem) item).scanItem = itemResult;
                    }
                    message.obj = i;
                    result = itemResult;
                }
            }
            if (this.headerItem != null) {
                this.headerItem.totalSize = totalSize;
                long[] sizes = StorageInfo.getSizes(AppContext.getContext());
                storageSizes = sizes;
                if (sizes[0] > 0 && sizes[1] > 0) {
                    // Same thresholds as loadItems, but both percentages are computed before
                    // statusColor is chosen.
                    this.headerItem.usedPercent = (int) (sizes[0] * 100 / sizes[1]);
                    if (this.headerItem.totalSize > 0) {
                        this.headerItem.cleanablePercent = (int) (this.headerItem.totalSize * 100 / storageSizes[1]);
                    }
                    if (this.headerItem.usedPercent < 70) {
                        statusColor = R.color.color_00c87d;
                    } else if (this.headerItem.usedPercent >= 70 && this.headerItem.usedPercent < 85) {
                        statusColor = R.color.color_ffa537;
                    } else {
                        statusColor = R.color.color_fc5050;
                    }
                }
            }
            HomeStatus.cleanableSize = totalSize;
            // Index 0 is the header, so a positive index means one of the four tracked types was
            // found. In both branches below the tip ends up on that row.
            if (justCleanIndex > 0 && !items.isEmpty()) {
                CleanItem cleanItem = items.get(justCleanIndex);
                if (index == justCleanIndex && cleanItem != null) {
                    if (cleanItem instanceof DeepItem) {
                        ((DeepItem) cleanItem).tipText = "建议清理";
                    }
                }

                if (index != justCleanIndex) {
                    if (cleanItem != null) {
                        if (cleanItem instanceof DeepItem) {
                            ((DeepItem) cleanItem).tipText = "建议清理";
                        }
                    }
                }
                // When the tip moved to another row, the whole list is redrawn before the
                // single-row update below.
                if (index != justCleanIndex && null != adapter) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
        if (null != message && null != message.obj && message.obj instanceof Integer) {
            int position = (int) message.obj;
            if (position >= 0) {
                // Type 12 is judged by the uninstall list: a non-empty list updates the row and an
                // empty one removes it.
                if (12 == requestCode) {
                    List<UninstallItem> uninstallItems = UninstallManager.getInstance(AppContext.getContext()).getItems();
                    if (uninstallItems == null || uninstallItems.isEmpty()) {
                        message.what = 202;
                    } else {
                        message.what = 201;
                    }
                } else {
                    // Any other type is removed unless its new ScanItem has a positive size.
                    // getResultForType returns null for types it does not map, so short video (9)
                    // is judged by its own size.
                    if ((result != null && result.size > 0)
                            || (9 == requestCode && HomeScanState.shortVideoSize > 0)) {
                        message.what = 201;
                    } else {
                        message.what = 202;
                    }
                }
                // Handled on the main looper by handleMessage, which applies the update or
                // removal.
                handler.sendMessage(message);
            }
        }
    }

    /**
     * For type 17, a fresh merged ScanItem is built on every call, the same way createItem builds
     * it. Types 7, 15, 14, 8, 18 and 20 return the shared HomeScanState object itself. Any other
     * type, such as 9 or 12, returns null.
     */
    private ScanItem getResultForType(int type) {
        ScanItem result;
        switch (type) {
            case 17:
                ScanItem imageItem = new ScanItem();
                ScanItem temp = HomeScanState.imageResult;
                if (temp != null && temp.items != null) {
                    imageItem.items.addAll(temp.items);
                    imageItem.size = temp.size;
                    imageItem.category = temp.category;
                    imageItem.count = temp.count;
                    imageItem.paths.addAll(temp.paths);
                }
                ImageItem subItem = findSubItemInImages();
                if (subItem != null && subItem.size > 0) {
                    imageItem.size += subItem.size;
                    imageItem.items.addAll(subItem.subItems);
                }
                return imageItem;
            case 7:
                result = HomeScanState.wechatResult;
                break;
            case 15:
                result = HomeScanState.videoResult;
                break;
            case 14:
                result = HomeScanState.apkResult;
                break;
            case 8:
                result = HomeScanState.qqResult;
                break;
            case 18:
                result = HomeScanState.docResult;
                break;
            case 20:
                result = HomeScanState.downloadResult;
                break;
            default:
                result = null;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so events are not delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN makes the dialog show on the main thread whatever thread posted the event;
     * the event's value is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionEvent(PermissionEvent event) {
        showPermissionDialog();
    }

    /**
     * The dialog is created once with permissionCallback and reused. Each call shows it and then
     * passes it to TaskExecutor.execute.
     */
    private void showPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = new PermissionDialog(DeepCleanActivity.this);
            permissionDialog.setCallback(permissionCallback);
        }
        permissionDialog.show();
        TaskExecutor.execute(permissionDialog);
    }

    /**
     * Does nothing when PermissionChecker reports no support; otherwise it opens the setting
     * identified by "notification_display".
     */
    private void requestNotificationPermission() {
        if (PermissionChecker.isSupported()) {
            PermissionUtil.openPermissionSetting(this, "notification_display");
        }
    }

    /**
     * Maps ten types (17, 15, 18, 20, 12, 7, 8, 16, 19, 21) to a parameter name; any other type
     * still logs the event, with an empty parameter.
     */
    private void reportFirstClean(int type) {
        String par = "";
        switch (type) {
            case 17:
                par = "imageclean";
                break;
            case 15:
                par = "videoclean";
                break;
            case 18:
                par = "docclean";
                break;
            case 20:
                par = "downloadclean";
                break;
            case 12:
                par = "uninstallclean";
                break;
            case 7:
                par = "wechatclean";
                break;
            case 8:
                par = "qqclean";
                break;
            case 16:
                par = "audioclean";
                break;
            case 19:
                par = "bigfileclean";
                break;
            case 21:
                par = "dupclean";
                break;
        }
        Analytics.logShowWithParam("Home_DeepClean_Detail_FirstClean", "", "",
                par);
    }
}
