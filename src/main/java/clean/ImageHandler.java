package clean;

import android.app.Activity;
import android.content.Intent;

import com.miletix.filesgo.ui.cleaner.image.ImageSimpleCleanActivity;
import com.scanengine.clean.files.rubbish.cache.scanner.ScanManager;

/** Images (type 17): the image review, over the row's images as the scan engine's current result. */
public class ImageHandler extends CleanHandler {
    public ImageHandler() {
        super(17);
    }

    @Override
    protected void open(Activity activity, CleanItem item, CleanChain chain) {
        ScanManager.getInstance().setCurrentResult(ScanManager.REQUEST_IMAGE_REVIEW, ((DeepItem) item).scanItem.items);
        activity.startActivityForResult(new Intent(activity, ImageSimpleCleanActivity.class), item.getType());
    }
}
