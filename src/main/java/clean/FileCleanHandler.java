/*
 * Cleans a deep clean category by deleting its scanned files directly, then opening the common
 * result screen. open deletes the row's files through FileCleaner and records freed bytes and
 * elapsed time. It then drops the deleted files from ScanManager, notifies and reports the clean,
 * and starts the result activity with the item's type as request code.
 */
package clean;

import android.app.Activity;
import android.content.Intent;

import com.ads.sdk.StorageStats;
import com.miletix.filesgo.R;
import com.miletix.filesgo.task.TaskControl;
import com.miletix.filesgo.ui.result.ResultCommonTransitionActivity;
import com.scanengine.clean.files.rubbish.cache.scanner.RubbishScanner.ScanItem;
import com.scanengine.clean.files.rubbish.cache.scanner.ScanManager;
import com.scanengine.clean.files.rubbish.cache.scanner.base.FileCleaner;
import com.scanengine.clean.files.ui.listitem.ImageItem;

import java.util.ArrayList;
import java.util.List;

/** A category with no screen of its own: deletes the row's scanned files, then shows the junk-clean result. */
public class FileCleanHandler extends CleanHandler {
    public FileCleanHandler(int type) {
        super(type);
    }

    @Override
    protected void open(Activity activity, CleanItem item, CleanChain chain) {
        // The item must be a DeepItem for the title cast below. A row without a scan result
        // deletes nothing and reports count 0.
        ScanItem scanItem = item instanceof DeepItem ? ((DeepItem) item).scanItem : null;
        // A copy, so the list deleted and removed below is independent of scanItem.items.
        List<ImageItem> files = scanItem != null ? new ArrayList<>(scanItem.items) : new ArrayList<>();
        int count = scanItem != null ? scanItem.count : 0;
        long start = System.currentTimeMillis();
        long freed = FileCleaner.deleteFiles(activity, files);
        StorageStats.add(freed, System.currentTimeMillis() - start);
        // ScanManager receives leaf files only, with groups replaced by their subItems.
        ScanManager.getInstance().removeItems(flatten(files));
        FileCleaner.notifyCleaned(activity);
        TaskControl.getInstance().reportClean(count);
        Intent intent = new Intent(activity, ResultCommonTransitionActivity.class);
        intent.putExtra("RESULT_TYPE", 303);
        intent.putExtra("key_extra_is_deep_clean", true);
        intent.putExtra("commontransition_title_text", activity.getString(((DeepItem) item).getTitle()));
        intent.putExtra("commontransition_bottomtitle_text", activity.getString(R.string.deep_clean_title));
        intent.putExtra("commontransition_bottomcontent_text", SizeFormatter.format(freed).toString());
        // The item's type is the request code, so the caller's onActivityResult can tell which
        // category finished.
        activity.startActivityForResult(intent, item.getType());
    }

    /** The files of the items, the groups' files in place of the groups. */
    private static List<ImageItem> flatten(List<ImageItem> items) {
        List<ImageItem> files = new ArrayList<>();
        for (ImageItem item : items) {
            // An item with no subItems is a file; otherwise it is a group whose children are
            // expanded, to any depth.
            if (item.subItems.isEmpty()) {
                files.add(item);
            } else {
                files.addAll(flatten(item.subItems));
            }
        }
        return files;
    }
}
