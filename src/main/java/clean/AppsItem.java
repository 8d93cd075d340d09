/*
 * Deep-clean row for apps long unused, titled by its string resource.
 */
package clean;

import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.cleaner.appmanager.uninstall.UninstallItem;
import com.miletix.filesgo.ui.cleaner.appmanager.uninstall.UninstallManager;

/** The apps row: the apps long unused, their total size. */
public class AppsItem extends DeepItem {
    @Override
    public long getSize() {
        // Recomputed on each call from UninstallManager's current items; 0 when the list is empty.
        long size = 0;
        for (UninstallItem item : UninstallManager.getInstance(AppContext.getContext()).getItems()) {
            size += item.size;
        }
        return size;
    }

    @Override
    public int getTitle() {
        return R.string.deep_clean_apps;
    }
}
