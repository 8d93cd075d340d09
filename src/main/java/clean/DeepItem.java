package clean;

import com.miletix.filesgo.R;
import com.scanengine.clean.files.rubbish.cache.scanner.RubbishScanner.ScanItem;

/** A category row: its config entry's type, the scan result it cleans and its tip. */
public abstract class DeepItem extends CleanItem {
    public int viewType;
    public String tipText;
    public ScanItem scanItem;
    public ItemListener.Callback listener;
    public int position;
    private int type;

    public void setConfig(ConfigManager.Entry entry) {
        type = entry.type;
        viewType = entry.type;
    }

    @Override
    public int getType() {
        return type;
    }

    /** The size the row shows. */
    public long getSize() {
        return scanItem != null ? scanItem.size : 0;
    }

    /** The row's title. */
    public abstract int getTitle();
}
