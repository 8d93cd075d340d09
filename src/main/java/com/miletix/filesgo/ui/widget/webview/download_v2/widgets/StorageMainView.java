/*
 * Shows internal and external storage as two StorageInfoView rows, each with free and total space
 * and a used-space bar. Below them is a line naming the current download location, and a flag
 * marks whichever storage that location uses. The constructor inflates the layout and then calls
 * refreshVolumes, which hides both rows and reveals only those whose volume type StorageDevices
 * reports. updateCurrentPathView reads the download path and a stored preference to place the
 * flag. A tap on a row reaches the ItemClickListener as a single boolean that is true for external
 * storage.
 */
package com.miletix.filesgo.ui.widget.webview.download_v2.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import clean.PrefStore;
import clean.SizeFormatter;
import clean.StorageDevices;

import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.widget.webview.download_v2.DownloadPathUtils;

import java.util.List;

public class StorageMainView extends LinearLayout implements View.OnClickListener {
    private StorageInfoView internalStorageView;
    private StorageInfoView externalStorageView;
    private TextView currentPathView;
    /**
     * Last volume of each type seen by refreshVolumes. Each is overwritten when a newer volume of
     * its type appears but is never reset to null, so a volume absent from a later refresh keeps
     * its earlier entry.
     */
    private StorageDevices.StorageVolume internalVolume;
    private StorageDevices.StorageVolume externalVolume;
    private ItemClickListener itemClickListener;
    private Context appContext;

    public StorageMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Views must be bound before refreshVolumes, which writes into the rows found during
        // setup.
        initViews(context);
        refreshVolumes(context);
    }

    private void initViews(Context context) {
        appContext = context.getApplicationContext();
        LayoutInflater.from(context).inflate(R.layout.storage_main_view, this);
        setOrientation(LinearLayout.VERTICAL);
        internalStorageView = findViewById(R.id.internal_storage);
        internalStorageView.setStorageIcon(R.drawable.internal_storage_icon);
        internalStorageView.setStorageTitle(context.getString(R.string.internal_storage_title));
        internalStorageView.setOnClickListener(this);
        externalStorageView = findViewById(R.id.external_storage);
        externalStorageView.setStorageIcon(R.drawable.external_storage_icon);
        externalStorageView.setStorageTitle(context.getString(R.string.external_storage_title));
        externalStorageView.setOnClickListener(this);
        currentPathView = findViewById(R.id.current_path_view);
        internalStorageView.setBackgroundResource(R.drawable.selector_bg);
        externalStorageView.setBackgroundResource(R.drawable.selector_bg);
        currentPathView.setTextColor(getResources().getColor(R.color.def_theme_summary_text_color));
        findViewById(R.id.divider1).setBackgroundColor(getResources().getColor(R.color.dividing_line_color));
        findViewById(R.id.divider2).setBackgroundColor(getResources().getColor(R.color.dividing_line_color));
    }

    /**
     * Both rows start hidden, so a storage type missing from the list stays hidden. Null entries
     * are skipped and volumes of other types are ignored. If two volumes share a type, the later
     * one is shown and is the one the path getter returns.
     */
    public void refreshVolumes(Context context) {
        if (internalStorageView != null && externalStorageView != null) {
            internalStorageView.setVisibility(GONE);
            externalStorageView.setVisibility(GONE);
            List<StorageDevices.StorageVolume> volumes = StorageDevices.getVolumes(context);
            if (volumes != null) {
                for (StorageDevices.StorageVolume volume : volumes) {
                    if (volume != null) {
                        if (volume.type == StorageDevices.StorageVolume.StorageType.INTERNAL) {
                            internalVolume = volume;
                            bindStorageUsage(context, volume.type, volume.total, volume.free);
                            internalStorageView.setVisibility(VISIBLE);
                        } else if (volume.type == StorageDevices.StorageVolume.StorageType.EXTERNAL) {
                            externalVolume = volume;
                            bindStorageUsage(context, volume.type, volume.total, volume.free);
                            externalStorageView.setVisibility(VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs the views bound by the constructor. The preference defaults to false, so when nothing
     * is stored the internal row gets the in-use flag.
     */
    public void updateCurrentPathView(Context context) {
        currentPathView.setText(getResources().getString(R.string.current_download_location_title) + ":" + DownloadPathUtils.getDownloadPath(context));
        if (PrefStore.getBoolean(context, "sp_key_is_download_path_external", false)) {
            externalStorageView.setUsingFlagViewVisible(true);
            internalStorageView.setUsingFlagViewVisible(false);
        } else {
            externalStorageView.setUsingFlagViewVisible(false);
            internalStorageView.setUsingFlagViewVisible(true);
        }
    }

    /**
     * A non-positive total hides the summary and bar for that row, which also keeps the percentage
     * below from dividing by zero. Example: 64,000,000,000 total and 16,000,000,000 free give
     * (48,000,000,000 × 100) / 64,000,000,000 = 75 percent used. The summary string takes the free
     * text first and the total second.
     */
    public void bindStorageUsage(Context context, StorageDevices.StorageVolume.StorageType type, long totalBytes, long freeBytes) {
        if (totalBytes <= 0L) {
            if (type == StorageDevices.StorageVolume.StorageType.INTERNAL) {
                internalStorageView.setStorageSummaryVisible(false);
                internalStorageView.setProgressBarVisible(false);
            } else if (type == StorageDevices.StorageVolume.StorageType.EXTERNAL) {
                externalStorageView.setStorageSummaryVisible(false);
                externalStorageView.setProgressBarVisible(false);
            }
        } else {
            CharSequence totalText = SizeFormatter.format(totalBytes, "--");
            CharSequence freeText = SizeFormatter.format(freeBytes, "--");
            int usedPercent = (int) ((totalBytes - freeBytes) * 100L / totalBytes);
            if (type == StorageDevices.StorageVolume.StorageType.INTERNAL) {
                internalStorageView.setStorageSummary(context.getString(R.string.storage_space_summary, new Object[]{freeText, totalText}));
                internalStorageView.setStorageProgress(usedPercent);
                internalStorageView.setStorageSummaryVisible(true);
                internalStorageView.setProgressBarVisible(true);
            } else if (type == StorageDevices.StorageVolume.StorageType.EXTERNAL) {
                externalStorageView.setStorageSummary(context.getString(R.string.storage_space_summary, new Object[]{freeText, totalText}));
                externalStorageView.setStorageProgress(usedPercent);
                externalStorageView.setStorageSummaryVisible(true);
                externalStorageView.setProgressBarVisible(true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        int id = view.getId();
        // Only the two row ids are handled. A click from any other view, or with no listener set,
        // does nothing.
        if (id != R.id.external_storage) {
            if (id == R.id.internal_storage && itemClickListener != null) {
                itemClickListener.onItemClick(false);
            }
        } else if (itemClickListener != null) {
            itemClickListener.onItemClick(true);
        }
    }

    /**
     * Delegates straight to updateCurrentPathView with no extra work.
     */
    public void setCurrentSelectedPath(Context context) {
        updateCurrentPathView(context);
    }

    /**
     * Null until refreshVolumes has found an internal volume.
     */
    public String getInternalStoragePath() {
        return internalVolume != null ? internalVolume.path : null;
    }

    /**
     * Null until refreshVolumes has found an external volume.
     */
    public String getExternalStoragePath() {
        return externalVolume != null ? externalVolume.path : null;
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(boolean external);
    }
}
