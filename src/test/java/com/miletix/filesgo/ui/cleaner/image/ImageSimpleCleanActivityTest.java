/*
 * Writes two images and a text file to the shadow external storage, starts
 * ImageSimpleCleanActivity for a result from a bare host activity, and checks that only the images
 * are counted. An upward drag on the shown PhotoView deletes that image. The test polls until the
 * 1/2 counter changes. It then checks that the file is gone, that one ImageDatabase record
 * describes it, that its copy sits in image_recycle and that the delete label shows its size.
 * Finally it opens the recycle bin screen, leaves through the back button, and checks the result
 * code and the single ImageDeletedEvent caught by the Deleted subscriber on the default EventBus.
 */
package com.miletix.filesgo.ui.cleaner.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import clean.ImageDeletedEvent;

import com.baselib.ui.views.MyViewPager;
import com.baselib.ui.views.photoview.PhotoView;
import com.miletix.filesgo.R;
import com.miletix.filesgo.db.image.ImageDatabase;
import com.miletix.filesgo.db.image.ImageRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ImageSimpleCleanActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Collects every ImageDeletedEvent posted while registered. EventBus finds subscriber methods
     * by reflection, so onDeleted must stay public and annotated.
     */
    public static class Deleted {
        final List<ImageDeletedEvent> events = new ArrayList<>();

        @Subscribe
        public void onDeleted(ImageDeletedEvent event) {
            events.add(event);
        }
    }

    @Test
    public void imagesOnTheStorageAreShownAndADraggedOneGoesToTheRecycleBin() throws Exception {
        // The sizes of 1500 and 2500 bytes differ, so the later asserts can tell which image was
        // dragged from the copy's length and the size text.
        File first = write(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/one.jpg"), 1500);
        File second = write(new File(Environment.getExternalStorageDirectory(), "Pictures/two.png"), 2500);
        // The .txt file sits on the same storage and must be left out of the 1/2 count.
        write(new File(Environment.getExternalStorageDirectory(), "Documents/notes.txt"), 10);
        Deleted deleted = new Deleted();
        // Registered before the screen starts so the event posted on exit is caught, and
        // unregistered at the end so the default bus drops it.
        EventBus.getDefault().register(deleted);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImageSimpleCleanActivity.start(host);
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        // start must launch the screen for a result with request code 1014.
        assertEquals(1014, request.requestCode);
        Intent started = request.intent;
        ActivityController<ImageSimpleCleanActivity> controller = Robolectric.buildActivity(ImageSimpleCleanActivity.class, started).setup();
        ImageSimpleCleanActivity screen = controller.get();
        assertEquals("the two images, not the text file", "1/2", ((TextView) screen.findViewById(R.id.tv_num)).getText().toString());

        MyViewPager pager = screen.findViewById(R.id.vp_view);
        PhotoView shown = (PhotoView) pager.getChildAt(0).findViewById(R.id.pv_view);
        // A 2000 px upward drag is the gesture that deletes the shown image.
        dragUp(shown, 2000);
        // The counter is not updated synchronously, so the loop sleeps 20 ms and drains the looper
        // up to 100 times, about 2 s, until it leaves 1/2.
        for (int i = 0; i < 100 && ((TextView) screen.findViewById(R.id.tv_num)).getText().toString().equals("1/2"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1/1", ((TextView) screen.findViewById(R.id.tv_num)).getText().toString());
        // The first page may hold either file, so whichever file no longer exists is treated as
        // the dragged one.
        File gone = first.exists() ? second : first;
        assertFalse("the dragged image is deleted", gone.exists());
        List<ImageRecord> records = ImageDatabase.getInstance().getAll();
        assertEquals(1, records.size());
        ImageRecord record = records.get(0);
        assertEquals(gone.getPath(), record.originalPath);
        assertEquals(gone.getName(), record.name);
        // The suffix keeps its dot: for one.jpg it is .jpg.
        assertEquals(gone.getName().substring(gone.getName().lastIndexOf('.')), record.suffix);
        // The bin copy is renamed with a FileMagic_ prefix and no extension, while the record
        // keeps the original name and suffix.
        assertTrue(record.recycleName.startsWith("FileMagic_") && !record.recycleName.contains("."));
        File copy = new File(record.recyclePath);
        assertEquals("the copy in the bin is the whole file", gone == first ? 1500 : 2500, copy.length());
        assertEquals(new File(screen.getExternalFilesDir(null), "image_recycle"), copy.getParentFile());
        // The size text uses 1024-byte units with one decimal: 1500 / 1024 ≈ 1.46 shows as 1.5 KB,
        // and 2500 / 1024 ≈ 2.44 shows as 2.4 KB.
        assertTrue(((TextView) screen.findViewById(R.id.tv_delete)).getText().toString().contains(gone == first ? "1.5 KB" : "2.4 KB"));

        screen.findViewById(R.id.tv_recycle).performClick();
        Intent bin = shadowOf(screen).getNextStartedActivity();
        ImageRecycleActivity recycle = Robolectric.buildActivity(ImageRecycleActivity.class, bin).setup().get();
        // The first child of the recycle screen's content frame is a ListView with one row per bin
        // record, and each row's text starts with the image name.
        ListView rows = (ListView) ((ViewGroup) recycle.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(String.valueOf(rows.getAdapter().getItem(0)).startsWith(gone.getName()));

        screen.findViewById(R.id.iv_back).performClick();
        // Leaving through iv_back after a deletion must set result code 101 and post exactly one
        // deletion event.
        assertEquals(101, shadowOf(screen).getResultCode());
        assertEquals(1, deleted.events.size());
        // The event maps a category key to deleted paths. Under the key 全部 it must hold just the
        // dragged file's path.
        assertEquals(Set.of(gone.getPath()), deleted.events.get(0).getDeletedPaths().get("全部"));
        EventBus.getDefault().unregister(deleted);
    }

    /**
     * DOWN at y = by + 100, then MOVE and UP at y = 100, 10 ms apart, so the finger travels up
     * exactly by pixels; with by = 2000 that is a 2000 px swipe upward.
     */
    private static void dragUp(PhotoView view, float by) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, by + 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    static File write(File file, int size) throws Exception {
        // Creates the parent folders first, then fills the file with size zero-valued bytes; only
        // the length and extension matter to the checks.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }
}
