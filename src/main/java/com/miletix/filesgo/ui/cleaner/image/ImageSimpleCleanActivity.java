/*
 * Shows the current image scan result as an endlessly wrapping photo pager in which dragging a
 * photo onto a delete area first copies it into an app-private recycle folder with a database
 * record, then deletes the original. The scan items are copied into one list that the activity and
 * its pager adapter share, so removing an entry there is seen by both. Each page's PhotoView
 * reports drags to one shared listener, which does the file work on a background task and updates
 * the counter, pager position and guide overlay on the UI thread. Paths of deleted photos build up
 * in an ImageDeletedEvent that is posted once, when the screen finishes. First-run guide overlays
 * are shown until their preference flags are stored.
 */
package com.miletix.filesgo.ui.cleaner.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import bolts.Continuation;
import bolts.Task;

import clean.AppContext;
import clean.ActivityLauncher;
import clean.Analytics;
import clean.ImageDeletedEvent;
import clean.ImageFormats;
import clean.PrefStore;
import clean.RecycleBinChangedEvent;

import com.baselib.ui.activity.BaseActivity;
import com.baselib.ui.views.MyViewPager;
import com.baselib.ui.views.photoview.OnDragDeleteListener;
import com.baselib.ui.views.photoview.PhotoView;
import com.baselib.utils.FileUtils;
import com.baselib.utils.PathUtils;
import com.baselib.utils.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.miletix.filesgo.R;
import com.miletix.filesgo.db.image.ImageDatabase;
import com.miletix.filesgo.db.image.ImageRecord;
import com.miletix.filesgo.task.TaskControl;
import com.didiglobal.booster.instrument.ShadowToast;
import com.scanengine.clean.files.rubbish.cache.scanner.ScanManager;
import com.scanengine.clean.files.rubbish.cache.scanner.base.FileCleaner;
import com.scanengine.clean.files.ui.listitem.ImageItem;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Owns the shared item list, the index of the photo on screen and the running total of freed
 * bytes, which the pager callbacks and the drag-delete listener read and update.
 */
public class ImageSimpleCleanActivity extends BaseActivity implements View.OnClickListener {

    private MyViewPager viewPager;
    private ImageView backButton;
    private LinearLayout topLayout;
    private ImageView deleteIcon;
    private TextView deleteText;
    private TextView recycleText;
    private TextView numText;

    private ImageView guideImage;
    private RelativeLayout guideLayout;
    private TextView guideText;
    private ImageView topIcon;
    private TextView topText;

    private ImagePagerAdapter adapter;
    /**
     * Bytes freed by successful deletions on this screen, summed so the delete label can show the
     * total.
     */
    private long deletedSize;
    private ScanManager.ScanItem scanResult;

    private List<ImageItem> items = new ArrayList<>();
    /**
     * Index into items (0 to size-1) of the photo on screen, derived from the pager position by
     * modulo.
     */
    private int currentIndex = 0;
    /**
     * True while a drag is over the delete area, so updateDeleteState only reacts when that state
     * changes.
     */
    private boolean isSelected = false;
    /**
     * Step of the first-run guide: 0 shows the first picture, and the next tap switches to the
     * second one.
     */
    private int guideStep = 0;

    /**
     * Collects the paths deleted here; it is posted to EventBus in finish() only if it is not
     * empty.
     */
    private ImageDeletedEvent selectionMap = new ImageDeletedEvent();

    /**
     * Starts this screen for a result with request code 1014, the same code onCreate expects on
     * the current scan result.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ImageSimpleCleanActivity.class);
        activity.startActivityForResult(intent, 1014);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightStatusBar(false);
        setStatusBarColor(getResources().getColor(R.color.translucent));
        setContentView(R.layout.activity_image_simple_clean);
        Analytics.logPageShow("Simple_Image_Clean_Homepage",
                "", "Simple_Clean");
        viewPager = (MyViewPager) findViewById(R.id.vp_view);
        backButton = (ImageView) findViewById(R.id.iv_back);
        topLayout = (LinearLayout) findViewById(R.id.ll_top);
        deleteIcon = (ImageView) findViewById(R.id.iv_delete_icon);
        deleteText = (TextView) findViewById(R.id.tv_delete);
        recycleText = (TextView) findViewById(R.id.tv_recycle);
        numText = (TextView) findViewById(R.id.tv_num);
        guideImage = (ImageView) findViewById(R.id.iv_guide);
        guideLayout = (RelativeLayout) findViewById(R.id.ll_guide);
        guideText = (TextView) findViewById(R.id.tv_guide);
        topIcon = (ImageView) findViewById(R.id.iv_top);
        topText = (TextView) findViewById(R.id.tv_top);

        backButton.setOnClickListener(this);
        recycleText.setOnClickListener(this);
        guideLayout.setOnClickListener(this);

        // Only a scan result made for request code 1014 and holding an item list is accepted;
        // anything else shows a toast and closes the screen.
        scanResult = ScanManager.getInstance().getCurrentResult();
        if (scanResult != null && scanResult.requestCode == 1014 && scanResult.items != null) {
            if (scanResult.items.size() == 0) {
                ShadowToast.show(Toast.makeText(this, "无可清理数据", Toast.LENGTH_SHORT));
                finish();
                return;
            }
            // addAll copies the item references into this activity's own list, so later removals
            // from items leave scanResult.items unchanged; the background delete therefore removes
            // from both.
            items.addAll(scanResult.items);
            adapter = new ImagePagerAdapter(items);
            // Keeps three pages on each side of the current one alive, so nearby photos are
            // already loaded when swiped to.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setAdapter(adapter);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    int size = items.size();
                    if (size > 0) {
                        // Pager positions run far past the list size, so the position is wrapped.
                        // For example, position 7 with 3 items gives currentIndex 1 and the label
                        // "2/3".
                        currentIndex = i % size;
                    }
                    numText.setText((currentIndex + 1) + "/" + size);
                    Analytics.logEvent("Image_Clean",
                            "Simple_Image_Clean_Left_Right", "");
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // The true argument asks ViewPager to draw pages in reverse order while the
            // transformer runs.
            viewPager.setPageTransformer(true, new ImagePageTransformer());
            numText.setText("1/" + items.size());
            // The first guide appears only until both of its steps have been tapped through, which
            // stores the flag.
            if (!PrefStore.getBoolean(this, "sp_image_simple_clean_guide", false)) {
                guideLayout.setVisibility(View.VISIBLE);
            }
        } else {
            ShadowToast.show(Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT));
            finish();
            return;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_recycle) {
            Intent intent = ImageRecycleActivity.createIntent(ImageSimpleCleanActivity.this, 21);
            ActivityLauncher.launch(ImageSimpleCleanActivity.this, intent);
        } else if (id == R.id.ll_guide) {
            // The top icon is only visible while the recycle-bin guide is shown
            if (topIcon.getVisibility() == View.VISIBLE) {
                guideLayout.setVisibility(View.GONE);
                PrefStore.putBoolean(this, "sp_image_simple_clean_recycle_guide", true);
            } else if (guideStep == 0) {
                guideStep++;
                guideImage.setImageResource(R.drawable.image_simple_clean_guide2);
                guideText.setText(R.string.string_image_simple_clean_delete);
            } else {
                guideLayout.setVisibility(View.GONE);
                PrefStore.putBoolean(this, "sp_image_simple_clean_guide", true);
            }
        }
    }

    /**
     * Changes the delete area only on a transition between hovering and not hovering, so repeated
     * drag callbacks with the same value do not reload the Glide image each time.
     */
    private void updateDeleteState(boolean isSelected) {
        if (isSelected) {
            if (!this.isSelected) {
                this.isSelected = true;
                Glide.with(this).load(Integer.valueOf(R.drawable.image_simple_clean)).into(deleteIcon);
                deleteText.setSelected(true);
                deleteText.setText(R.string.string_image_simple_clean_delete);
            }
        } else {
            if (this.isSelected) {
                this.isSelected = false;
                deleteIcon.setImageResource(R.drawable.image_simple_clean_delete_icon);
                deleteText.setSelected(false);
                // When the drag leaves the area, the label goes back to the freed-bytes total once
                // anything has been deleted, otherwise to the plain delete text.
                if (deletedSize > 0) {
                    deleteText.setText(Html.fromHtml(AppContext.getContext().
                            getResources().
                            getString(R.string.string_image_simple_clean_delete_success, SizeUtils.formatSize(deletedSize))));
                } else {
                    deleteText.setText(R.string.string_image_simple_clean_delete);
                }
            }
        }
    }

    /**
     * One listener is shared by every page's PhotoView. It always acts on items[currentIndex], the
     * photo on screen, not on the view that raised the callback.
     */
    private OnDragDeleteListener dragDeleteListener = new OnDragDeleteListener() {
        @Override
        public void onDragDelete() {
            // Guards against a stale index after the list has shrunk or emptied.
            if (items != null && currentIndex < items.size()) {
                Analytics.logEvent("Image_Clean",
                        "Simple_Image_Clean_Upper", "");
                ImageItem item = items.get(currentIndex);
                // File I/O and database work run off the UI thread. The callable returns null on
                // success or an error message, and every Throwable is turned into the failure
                // string so the continuation always runs.
                Task.callInBackground(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        try {
                            String result = moveToRecycle(item);
                            // A non-empty message means the copy into the recycle folder failed,
                            // so the original is not deleted and the error is returned right away.
                            if (!TextUtils.isEmpty(result)) {
                                return result;
                            }
                            // The raw List is what FileCleaner.deleteFiles and
                            // ScanManager.removeItems take here, holding just this one item.
                            List nodeList = new ArrayList<>();
                            nodeList.add(item);
                            FileCleaner.deleteFiles(AppContext.getContext(), nodeList);
                            FileCleaner.notifyCleaned(AppContext.getContext());
                            TaskControl.getInstance().reportClean(1);
                            ScanManager.getInstance().removeItems(nodeList);
                            // scanResult.items is a separate list from items, so the shared scan
                            // result is trimmed here and its total size reduced by the same bytes.
                            if (scanResult != null && scanResult.items != null) {
                                scanResult.items.remove(item);
                                scanResult.totalSize -= item.size;
                            }
                            // Deleted paths are grouped under one fixed key in the event's map;
                            // the set is created on first use and reused afterwards.
                            Set<String> selections = (Set<String>) selectionMap.getDeletedPaths().get("全部");
                            if (selections == null) {
                                selections = new HashSet<>();
                                selectionMap.getDeletedPaths().put("全部", selections);
                            }
                            selections.add(item.path);
                        } catch (Throwable e) {
                            return AppContext.getContext().getResources().
                                    getString(R.string.string_image_simple_clean_delete_fail);
                        }
                        return null;
                    }
                }).onSuccess(new Continuation<String, Object>() {
                    @Override
                    public Object then(Task<String> task) throws Exception {
                        if (TextUtils.isEmpty(task.getResult())) {
                            deletedSize += item.size;
                            // Removing from items also shrinks the adapter's list, since both
                            // refer to the same object.
                            items.remove(item);
                            deleteText.setText(Html.fromHtml(AppContext.getContext().
                                    getResources().
                                    getString(R.string.string_image_simple_clean_delete_success, SizeUtils.formatSize(deletedSize))));
                            // Deleting the last photo closes the screen, and finish() then posts
                            // the collected paths.
                            if (items.size() == 0) {
                                finish();
                            } else {
                                // getItemPosition returns POSITION_NONE, so this call rebuilds
                                // every live page and each one wraps its position over the new,
                                // smaller list.
                                adapter.notifyDataSetChanged();
                                // Deleting the last entry in the list moves the index back onto
                                // the new last entry.
                                if (currentIndex >= items.size()) {
                                    currentIndex = items.size() - 1;
                                }
                                // Moves the pager to the position that maps onto currentIndex
                                // with the new list size.
                                int pagePosition = viewPager.getCurrentItem();
                                // Keeps the pager near its current position while landing on a
                                // page whose wrapped index is currentIndex. For example, at
                                // position 10 with 3 items left and currentIndex 2: 10 - 10%3 + 2
                                // = 11, and 11%3 = 2.
                                viewPager.setCurrentItem(pagePosition - pagePosition % items.size() + currentIndex, false);
                                numText.setText((currentIndex + 1) + "/" + items.size());
                            }
                            // After the first successful delete, the overlay is shown again in its
                            // recycle-bin form until that guide is dismissed and its flag is
                            // stored.
                            if (!PrefStore.getBoolean(AppContext.getContext(),
                                    "sp_image_simple_clean_recycle_guide", false)) {
                                guideLayout.setVisibility(View.VISIBLE);
                                topIcon.setVisibility(View.VISIBLE);
                                topText.setVisibility(View.VISIBLE);
                                guideText.setVisibility(View.INVISIBLE);
                                guideImage.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            ShadowToast.show(Toast.makeText(AppContext.getContext(),
                                    task.getResult(), Toast.LENGTH_SHORT));
                        }

                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        }

        @Override
        public void onDragOverDeleteArea(boolean canDelete) {
            updateDeleteState(canDelete);
        }
    };

    /**
     * Every exit path (back button, data error in onCreate, empty list after a delete) goes
     * through here, so deleted paths are posted at most once and result code 101 is always set.
     */
    @Override
    public void finish() {
        if (!selectionMap.getDeletedPaths().isEmpty()) {
            EventBus.getDefault().post(selectionMap);
        }
        setResult(101);
        super.finish();
    }

    /**
     * Copies the image into the private recycle folder and stores a record for it.
     * Returns an error message on failure, null on success.
     */
    private String moveToRecycle(ImageItem item) {
        try {
            // getExternalFilesDir can return null, for example when shared storage is not
            // available; the method then returns the failure message and the caller deletes
            // nothing.
            File externalFilesDir = getExternalFilesDir(null);
            if (externalFilesDir != null) {
                String recyclePath = externalFilesDir.getAbsolutePath() + "/image_recycle/";
                File parentFile = new File(recyclePath);
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                // A .nomedia file stops media scanners from listing the recycled copies in the
                // gallery. If it cannot be created, the copy still goes ahead.
                File file = new File(parentFile, ".nomedia");
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (Exception e) {
                    }
                }
                List<ImageRecord> imageRecords = new ArrayList<>();
                // The record id is a random UUID with its dashes removed, and the same id also
                // names the copied file, so every copy gets its own name even when two originals
                // share a name.
                String imageId = UUID.randomUUID().toString().replace("-", "");
                String imageName = item.name;
                String imageSuffix = "";
                try {
                    if (!TextUtils.isEmpty(imageName)) {
                        // Inside this block, items is the parts of the file name, not the field.
                        // For "a.b.jpg" the parts are a, b, jpg and the suffix becomes ".jpg".
                        String[] items = imageName.split("\\.");
                        imageSuffix = "." + items[items.length - 1];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String autoName = "FileMagic_" + imageId;
                String oldPath = item.path;
                // The copy is stored without an extension; the original name and suffix are kept
                // only in the record.
                String newPath = recyclePath + autoName;
                File oldFile = new File(oldPath);
                File newFile = new File(newPath);
                // If the original file no longer exists, nothing is copied or recorded and null is
                // still returned, so the caller goes on to the delete step.
                if (oldFile.exists()) {
                    if (!newFile.exists()) {
                        newFile.createNewFile();
                    }
                    // The original is copied, not moved; the caller deletes it only after this
                    // method returns null.
                    FileUtils.copyFile(oldFile, newFile);
                    ImageRecord imageRecord = new ImageRecord();
                    imageRecord.id = imageId;
                    imageRecord.name = imageName;
                    imageRecord.recycleName = autoName;
                    imageRecord.suffix = imageSuffix;
                    imageRecord.originalPath = oldPath;
                    imageRecord.recyclePath = newPath;
                    // Size is read from the file on disk and deleteTime is the moment of the copy;
                    // category and modifiedTime come from the scan item.
                    imageRecord.size = oldFile.length();
                    imageRecord.deleteTime = System.currentTimeMillis();
                    imageRecord.category = item.category;
                    imageRecord.modifiedTime = item.modifiedTime;
                    imageRecords.add(imageRecord);
                }
                if (imageRecords.size() > 0) {
                    ImageDatabase.getInstance().insert(imageRecords.toArray(new ImageRecord[imageRecords.size()]));
                    // Tells listeners that the recycle bin contents changed so they can reload.
                    EventBus.getDefault().post(new RecycleBinChangedEvent());
                }
            } else {
                return AppContext.getContext().getResources().
                        getString(R.string.string_image_simple_clean_delete_fail);
            }

        } catch (Exception e) {
            return AppContext.getContext().getResources().
                    getString(R.string.string_image_simple_clean_delete_fail);
        }

        return null;
    }

    /**
     * Serves an effectively endless number of pages over the shared item list, building each
     * page's PhotoView and choosing how its image is loaded.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        List<ImageItem> items;

        public ImagePagerAdapter(List<ImageItem> items) {
            // Keeps a reference to the activity's list rather than a copy, so removals made by the
            // drag listener are seen here.
            this.items = items;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            View view = inflater.inflate(R.layout.item_image_simple_clean, container, false);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.pv_view);
            photoView.setOnDragDeleteListener(dragDeleteListener);
            int size = items.size();
            int realPosition = 0;
            if (size > 0) {
                // Wraps the pager position onto the list. With an empty list realPosition stays 0,
                // which fails the check below, so the page is added empty.
                realPosition = position % size;
            }
            if (realPosition < size) {
                ImageItem item = items.get(realPosition);
                // Still images go through loadCachedImage, which bypasses Glide's memory cache.
                // Animated formats use the plain request, leaving Glide's default settings in
                // place.
                if (!ImageFormats.isAnimated(PathUtils.getExtension(item.path))) {
                    loadCachedImage(item, photoView);
                } else {
                    loadImage(item, photoView);
                }
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are recreated after each delete, so removing the view here keeps the container
            // from collecting stale pages.
            container.removeView((View) object);
        }

        /**
         * Scales the image with fitCenter and skips the memory cache, so full-size photos are not
         * kept in memory while swiping. On failure it shows a fixed placeholder.
         */
        private void loadCachedImage(ImageItem item, PhotoView photoView) {
            Glide.with(ImageSimpleCleanActivity.this).load(item.path).
                    fitCenter().
                    skipMemoryCache(true).
                    listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (photoView != null) {
                                photoView.setImageResource(R.drawable.image_simple_clean_load_fail);
                            }
                            // Returning false leaves Glide's own failure handling on the target in
                            // place after the placeholder is set.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(photoView);
        }

        /**
         * Same failure placeholder as loadCachedImage, but with Glide's default memory caching and
         * scaling, used for animated formats.
         */
        private void loadImage(ImageItem item, PhotoView photoView) {
            Glide.with(ImageSimpleCleanActivity.this).load(item.path).
                    listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (photoView != null) {
                                photoView.setImageResource(R.drawable.image_simple_clean_load_fail);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(photoView);
        }

        // Endless paging: positions are wrapped onto the list with a modulo
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so no page
            // keeps showing an item that has been removed or has moved to another wrapped index.
            return POSITION_NONE;
        }
    }
}
