/*
 * Folder picker that sets where downloads are saved. A storage selection view (StorageMainView)
 * alternates with a folder list. navigateTo fills the list with the visible subfolders of
 * currentPath, and the path indicator follows it. Saving writes the full path, an external flag
 * and a path relative to the storage root under PrefStore keys, then closes. currentPath, the two
 * storage roots and externalFixed are shared by every handler. A media mount/eject receiver
 * refreshes them; it is registered in onCreate and unregistered in onDestroy. On KitKat and later,
 * when the SD card root is not writable, external storage is limited to one download folder from
 * DownloadPathUtils.
 */
package com.miletix.filesgo.ui.widget.webview.download_v2.location;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import clean.PrefStore;

import com.baselib.ui.activity.BaseActivity;
import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.widget.webview.WebDownloadUtil;
import com.miletix.filesgo.ui.widget.webview.download_v2.DownloadPathUtils;
import com.miletix.filesgo.ui.widget.webview.download_v2.widgets.FilePathIndicator;
import com.miletix.filesgo.ui.widget.webview.download_v2.widgets.RetryDialog;
import com.miletix.filesgo.ui.widget.webview.download_v2.widgets.StorageMainView;
import com.miletix.filesgo.ui.widget.webview.download_v2.widgets.TitleBar;
import com.tbu.lib.permission.PermissionCallback;
import com.tbu.lib.permission.ui.PermissionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FileExplorerActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context appContext;

    private ImageView backIcon;
    private TitleBar titleBar;
    private FilePathIndicator pathIndicator;
    private StorageMainView storageMainView;
    private LinearLayout fileExplorerView;  //文件浏览view
    private TextView rootFolderView;
    private LinearLayout pathIndicatorLayout;

    private ListView listView;
    private FileListAdapter adapter;
    /**
     * Same list instance the adapter reads; it is only changed in place, followed by
     * notifyDataSetChanged.
     */
    private ArrayList<FileItem> fileItems = new ArrayList<FileItem>();

    private TextView savePathCancelBtn;
    private TextView savePathBtn;

    /**
     * Null until the first navigateTo; goBack treats null as nothing to go back through.
     */
    private String currentPath;         //当前所在路径
    private String internalStoragePath; //手机内部路径
    private String externalStoragePath; //外部存储SD卡路径

    /**
     * Lazily filled cache; read it only through getDefaultDownloadPath.
     */
    private String defaultDownloadPath = null;
    /**
     * True when the SD card root is writable. When false on KitKat and later, only the fixed
     * download folder can be chosen on the SD card.
     */
    private boolean externalFixed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = getApplicationContext();
        setContentView(R.layout.activity_file_explorer);
        bindViews();

        internalStoragePath = storageMainView.getInternalStoragePath();
        externalStoragePath = storageMainView.getExternalStoragePath();
        // Without an external path externalFixed keeps its false default.
        if (!TextUtils.isEmpty(externalStoragePath)) {
            externalFixed = WebDownloadUtil.isPathWritable(externalStoragePath);
        }
        pathIndicator.setStoragePaths(externalStoragePath, internalStoragePath);
        selectCurrentStorage();

        //注册监听
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addDataScheme("file");
        // Media broadcasts carry file: URIs, so the filter needs the "file" data scheme to match
        // them.
        registerReceiver(storageReceiver, filter);

        Resources resources = appContext.getResources();

        findViewById(R.id.container).setBackgroundColor(resources.getColor(R.color.def_theme_bg_color));
        listView.setDivider(resources.getDrawable(R.drawable.listview_divider));
        findViewById(R.id.divider).setBackgroundColor(resources.getColor(R.color.dividing_line_color));

        savePathBtn.setTextColor(resources.getColor(R.color.blue_text_color));
        savePathCancelBtn.setTextColor(resources.getColor(R.color.def_theme_main_text_color));
        rootFolderView.setTextColor(resources.getColor(R.color.def_theme_summary_text_color));
        ((ImageView) findViewById(R.id.root_folder_arrow)).setColorFilter(resources.getColor(R.color.def_theme_summary_text_color));

        savePathCancelBtn.setBackgroundResource(R.drawable.selector_bg);
        savePathBtn.setBackgroundResource(R.drawable.selector_bg);
        listView.setSelector(R.drawable.selector_bg);
        pathIndicatorLayout.setBackgroundResource(R.drawable.selector_bg);
        EditDownloadFileNameActivity.applyTheme(this);

        //request write external storage permission
        if (!PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionUtil.requestPermissions(this, new PermissionCallback() {
                @Override
                public void onPermissionDenied(String permission, boolean alwaysDeny) {
                    super.onPermissionDenied(permission, alwaysDeny);
                }

                @Override
                public void onPermissionGranted(String permission) {
                    super.onPermissionGranted(permission);
                    if (TextUtils.isEmpty(externalStoragePath)) {
                        setupDownloadPath();
                    }
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            if (TextUtils.isEmpty(externalStoragePath)) {
                setupDownloadPath();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(storageReceiver);
    }


    private void bindViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        backIcon = (ImageView) findViewById(R.id.back_icon);
        savePathCancelBtn = (TextView) findViewById(R.id.save_path_cancel_btn);
        savePathCancelBtn.setOnClickListener(this);
        backIcon.setOnClickListener(this);

        rootFolderView = (TextView) findViewById(R.id.root_folder_view);
        rootFolderView.setOnClickListener(this);

        storageMainView = (StorageMainView) findViewById(R.id.storage_main_view);
        fileExplorerView = (LinearLayout) findViewById(R.id.file_explorer_view);
        storageMainView.setItemClickListener(new StorageMainView.ItemClickListener() {
            @Override
            public void onItemClick(boolean external) {
                switchStorage(external);
            }
        });

        pathIndicator = (FilePathIndicator) findViewById(R.id.indicator);
        pathIndicator.setPathClickListener(new FilePathIndicator.PathClickListener() {
            @Override
            public void onPathClick(String path) {
                if (TextUtils.isEmpty(path) || path.equals("root_path_tag")) {
                    setStorageViewVisible(true);
                } else {
                    navigateTo(new File(path));
                }
            }
        });

        pathIndicatorLayout = (LinearLayout) findViewById(R.id.path_indicator_layout);

        listView = (ListView) findViewById(R.id.listview);
        adapter = new FileListAdapter(appContext, fileItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        savePathBtn = (TextView) findViewById(R.id.save_path_btn);
        savePathBtn.setOnClickListener(this);
    }

    /**
     * 打开默认下载文件夹；若下载路径设在SD卡但SD卡不可用，则提示并改回内置存储
     */
    private void setupDownloadPath() {
        // Creates the default download folder if needed, then opens it. If the saved setting says
        // the path is on the SD card and the card is not mounted, a dialog is shown instead and no
        // folder is opened.
        File defaultPath = new File(WebDownloadUtil.getDefaultDownloadDir());
        if (!defaultPath.exists()) {
            defaultPath.mkdirs();
        }
        if (!PrefStore.getBoolean(appContext, "sp_key_is_download_path_external", false)
                || DownloadPathUtils.isExternalStorageMounted(appContext)) {
            navigateTo(defaultPath);
            setStorageViewVisible(false);
        } else {
            final RetryDialog dialog = new RetryDialog(this, false);
            dialog.setMessage(appContext.getString(R.string.warn_sdcard_unmounted));
            dialog.setTitle("");
            dialog.setNegativeButton(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets the setting to the internal default folder. The relative path is the
                    // default folder with the internal root prefix cut off, e.g. root
                    // "/storage/emulated/0" and folder "/storage/emulated/0/Download" give
                    // "/Download". This assumes the default folder lies under internalStoragePath.
                    PrefStore.putString(appContext, "sp_key_download_file_path", WebDownloadUtil.getDefaultDownloadDir());
                    PrefStore.putBoolean(appContext, "sp_key_is_download_path_external", false);
                    if (!TextUtils.isEmpty(internalStoragePath)) {
                        String relativePath = WebDownloadUtil.getDefaultDownloadDir().substring(internalStoragePath.length());
                        PrefStore.putString(appContext, "sp_key_download_relative_path", relativePath);
                        storageMainView.updateCurrentPathView(appContext);
                    }
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButtonVisibility(View.GONE);
            dialog.show();
        }
    }

    /**
     * 更新路径指示view
     */
    private void updatePathIndicator(File file) {
        String path = file.getAbsolutePath();
        pathIndicator.showPath(appContext, path);
    }

    public void navigateTo(File folder) {
        // Non-folders and null are ignored, leaving the current state untouched.
        if (folder == null || !folder.isDirectory()) {
            return;
        }

        currentPath = folder.getAbsolutePath();
        // Inside the fixed download folder the path indicator is hidden, so the user cannot tap
        // back out of it.
        boolean hideIndicator = isInFixedDownloadDir();
        if (pathIndicatorLayout != null) {
            if (hideIndicator) {
                pathIndicatorLayout.setVisibility(View.GONE);
            } else {
                pathIndicatorLayout.setVisibility(View.VISIBLE);
            }
        }
        updatePathIndicator(folder);

        // The list is cleared and redrawn before reading, so an unreadable folder ends up showing
        // an empty list rather than the previous one.
        fileItems.clear();
        adapter.notifyDataSetChanged();

        if ("".equals(currentPath) || !folder.exists()) {
            return;
        }

        File[] files = folder.listFiles();
        if (files == null) {
            return; //无法读取该目录
        }
        for (File file : files) {
            // Only folders are listed, and names starting with '.' are skipped, because the user
            // is picking a folder, not a file.
            if (file == null || !file.exists() || file.getName().startsWith(".")
                    || !file.isDirectory()) {
                continue;
            }
            FileItem fileItem = new FileItem(file, false);

            fileItems.add(fileItem);
        }

        // Case-insensitive name order, e.g. "alpha", "Beta", "camera".
        Collections.sort(fileItems, new Comparator() {
            public int compare(Object o1, Object o2) {
                return compareItems((FileItem) o1, (FileItem) o2);
            }

            int compareItems(FileItem o1, FileItem o2) {
                return o1.file.getName().compareToIgnoreCase(o2.file.getName());
            }
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        FileItem fileItem = (FileItem) adapter.getItem(position);
        // The entry is checked again because the folder may have been removed since the list was
        // built.
        if (fileItem.file.isDirectory()) {
            navigateTo(fileItem.file);
        }
    }

    /**
     * Checks run in order: storage view showing or no current path closes the screen. A storage
     * root or the fixed download folder returns to the storage view. Anything else moves up one
     * folder.
     */
    private void goBack() {
        //check storage view first
        if (storageMainView == null || storageMainView.getVisibility() == View.VISIBLE) {
            finish();
            return;
        }

        if (currentPath == null) {
            finish();
            return;
        }
        //已在存储根目录或固定下载目录时，回到存储选择页
        if (!currentPath.equals(internalStoragePath) && !currentPath.equals(externalStoragePath)
                && !isInFixedDownloadDir()) {
            File parent = new File(currentPath).getParentFile();
            // At the file system root there is no parent, so back does nothing.
            if (parent == null) {
                return;
            }
            currentPath = parent.getAbsolutePath();

            updatePathIndicator(parent);
            navigateTo(parent);
        } else {
            setStorageViewVisible(true);
        }
    }

    /**
     * Row model for the adapter; navigateTo always creates it with selected false, and the fields
     * are read directly.
     */
    class FileItem {
        File file;
        boolean selected;

        public FileItem(File file, boolean selected) {
            this.file = file;
            this.selected = selected;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_icon:
            // Both close without saving anything.
            case R.id.save_path_cancel_btn:
                finish();
                break;
            case R.id.root_folder_view:
                setStorageViewVisible(true);
                break;
            case R.id.save_path_btn:
                // Saves whatever folder is current; if no folder has been opened, saveDownloadPath
                // ignores the empty path.
                saveDownloadPath(currentPath);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press, not only back, is routed to goBack, and returning true consumes all
        // keys.
        if (event.getAction() == event.ACTION_DOWN) {
            goBack();
        }
        return true;
    }

    private void saveDownloadPath(String newPath) {
        if (TextUtils.isEmpty(newPath)) {
            return;
        }
        if (newPath.equals(WebDownloadUtil.getDefaultDownloadDir())) {
        }
        // The full path is always stored. Whether it is under the external root is a prefix test:
        // with external root "/mnt/sd", "/mnt/sd/Music" is stored as external with relative path
        // "/Music".
        PrefStore.putString(appContext, "sp_key_download_file_path", newPath);
        if (!TextUtils.isEmpty(externalStoragePath) && newPath.startsWith(externalStoragePath)) {
            //如果是外部存储路径【SD卡】
            PrefStore.putBoolean(appContext, "sp_key_is_download_path_external", true);
            PrefStore.putBoolean(appContext, "sp_has_switched_download_path_external", true);
            String relativePath = newPath.substring(externalStoragePath.length());
            PrefStore.putString(appContext, "sp_key_download_relative_path", relativePath);
        } else if (!TextUtils.isEmpty(internalStoragePath)) {
            PrefStore.putBoolean(appContext, "sp_key_is_download_path_external", false);
            String relativePath = newPath.substring(internalStoragePath.length());
            PrefStore.putString(appContext, "sp_key_download_relative_path", relativePath);
        }
        // The screen closes after every non-empty save, including one triggered from the
        // fixed-path dialog.
        finish();
    }

    private void selectCurrentStorage() {
        if (storageMainView != null) {
            storageMainView.setCurrentSelectedPath(appContext);
        }
    }

    private void switchStorage(boolean external) {
        if (external) {
            // On KitKat and later, an SD card whose root is not writable cannot be browsed. An
            // unmounted card gets a notice, and a mounted one gets an offer to use the fixed
            // download folder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !externalFixed) {
                if (!DownloadPathUtils.isExternalStorageMounted(appContext)) {
                    showUnmountedDialog();
                } else {
                    showFixedPathDialog();
                }
            } else {
                if (externalStoragePath != null) {
                    navigateTo(new File(externalStoragePath));
                }
                // The list view is shown even when the root is null, in which case it keeps its
                // previous contents.
                setStorageViewVisible(false);
            }
        } else {
            if (internalStoragePath != null) {
                navigateTo(new File(internalStoragePath));
            }
            setStorageViewVisible(false);
        }
    }

    private void setStorageViewVisible(boolean visible) {
        if (visible) {
            if (storageMainView != null) {
                storageMainView.setVisibility(View.VISIBLE);
            }
            if (fileExplorerView != null) {
                fileExplorerView.setVisibility(View.GONE);
            }
        } else {
            if (storageMainView != null) {
                storageMainView.setVisibility(View.GONE);
            }
            if (fileExplorerView != null) {
                fileExplorerView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showUnmountedDialog() {
        final RetryDialog dialog = new RetryDialog(this, false);
        dialog.setMessage(appContext.getString(R.string.external_storage_unmount_dialog_msg));
        dialog.setTitle(null);
        dialog.setNegativeButtonVisibility(View.GONE);
        dialog.setPositiveButton(R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Confirming creates the fixed download folder if needed and saves it, which also closes the
     * activity; cancelling only dismisses the dialog.
     */
    private void showFixedPathDialog() {
        final RetryDialog dialog = new RetryDialog(this, false);
        dialog.setMessage(appContext.getString(R.string.external_storage_fixed_path_dialog_msg));
        dialog.setTitle(null);
        dialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String downloadPath = getDefaultDownloadPath();
                if (downloadPath != null) {
                    File file = new File(downloadPath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    saveDownloadPath(downloadPath);
                }
                dialog.dismiss();
            }
        });
        dialog.showBothButtons();
        dialog.show();
    }

    private boolean isInFixedDownloadDir() {
        // True only on KitKat and later with a non-writable SD root, and only when currentPath is
        // the fixed download folder or lies beneath it. currentPath must be non-null here; both
        // callers ensure it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !externalFixed) {
            String downloadPath = getDefaultDownloadPath();
            if (downloadPath != null && (downloadPath.equals(currentPath) || currentPath.startsWith(downloadPath))) {
                return true;
            }
        }
        return false;
    }

    private String getDefaultDownloadPath() {
        // A null result is not cached, so DownloadPathUtils is asked again on the next call.
        if (defaultDownloadPath == null) {
            defaultDownloadPath = DownloadPathUtils.getExternalDownloadPath(appContext);
        }
        return defaultDownloadPath;
    }

    BroadcastReceiver storageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (action.equals(Intent.ACTION_MEDIA_EJECT) || action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
                // Skipped once the activity is finishing, since its views are about to go away.
                if (storageMainView == null || isFinishing()) {
                    return;
                }
                storageMainView.refreshVolumes(appContext); //刷新存储信息
                internalStoragePath = storageMainView.getInternalStoragePath();
                externalStoragePath = storageMainView.getExternalStoragePath();
                // Same writability rule as onCreate, but it is now recomputed for every volume
                // change, so externalFixed can become false again.
                externalFixed = !TextUtils.isEmpty(externalStoragePath)
                        && WebDownloadUtil.isPathWritable(externalStoragePath);
                pathIndicator.setStoragePaths(externalStoragePath, internalStoragePath);
                // The user is sent back to storage selection because the roots, and the folder
                // being browsed, may have changed.
                setStorageViewVisible(true);
            }
        }
    };
}
