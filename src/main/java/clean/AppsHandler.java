/*
 * Handles the apps row in the clean chain. When the chain routes type 12 here, it asks
 * UninstallManager for the unused-app list and starts the system uninstall dialog for its head.
 */
package clean;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.miletix.filesgo.ui.cleaner.appmanager.uninstall.UninstallItem;
import com.miletix.filesgo.ui.cleaner.appmanager.uninstall.UninstallManager;

import java.util.List;

/** Apps (type 12): asks the system to uninstall the first app long unused. */
public class AppsHandler extends CleanHandler {
    public AppsHandler() {
        super(12);
    }

    @Override
    protected void open(Activity activity, CleanItem item, CleanChain chain) {
        List<UninstallItem> apps = UninstallManager.getInstance(activity).getItems();
        // With no listed apps nothing is started, and the row is not refreshed.
        if (!apps.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + apps.get(0).packageName));
            // Only the first app is offered, so each tap uninstalls at most one app.
            activity.startActivityForResult(intent, item.getType());
        }
    }
}
