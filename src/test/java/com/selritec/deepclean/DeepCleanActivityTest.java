/*
 * Seeds external storage with files of known sizes and opens the deep-clean screen. It reads the
 * RecyclerView rows back as strings to check their order, their sizes, the suggested-clean tip and
 * which categories are hidden. It then clicks rows: documents are deleted and lead to a transition
 * page, cleaning videos moves the tip, and the images row opens the image review over a scan
 * result built from both image files. Sizes print in units of 1024, so 3000 + 500 bytes show as
 * 3.4 KB.
 */
package com.selritec.deepclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ads.sdk.PrivacyAgreement;
import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.cleaner.image.ImageSimpleCleanActivity;
import com.miletix.filesgo.ui.main.fragment.home.HomeStatus;
import com.ads.sdk.StorageStats;
import com.miletix.filesgo.ui.result.ResultCommonTransitionActivity;
import com.scanengine.clean.files.rubbish.cache.scanner.ScanManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DeepCleanActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void rowsFollowTheConfigHideEmptyCategoriesAndARowCleansItsFiles() throws Exception {
        PrivacyAgreement.accept(app);
        File root = Environment.getExternalStorageDirectory();
        File photo = write(new File(root, "DCIM/p.jpg"), 3000);
        File video = write(new File(root, "Movies/v.mp4"), 9000);
        File doc = write(new File(root, "Documents/r.pdf"), 2000);
        // 1000 bytes is under 1024, so this row prints in bytes as 1000 B.
        write(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "d.zip"), 1000);
        // WeChat files, but WeChat is not installed: no WeChat row
        write(new File(root, "tencent/MicroMsg/img.jpg"), 500);

        DeepCleanActivity screen = Robolectric.buildActivity(DeepCleanActivity.class).setup().get();
        // config order: images, WeChat, videos, short videos, APKs, downloads, QQ, docs, apps; the empty ones are hidden
        assertEquals(List.of("header", "Images 3.4 KB", "Videos 8.8 KB 建议清理", "Downloads 1000 B", "Documents 2.0 KB", "", "Apps not used lately 0 B"), rows(screen));
        // the WeChat images join the images row; the hidden WeChat row still counts in the total
        assertEquals(16000, HomeStatus.cleanableSize);
        assertEquals("15.6 KB", text(list(screen).getChildAt(0), R.id.deep_header_size));

        // a category without a screen of its own cleans its files and goes on to the transition page
        list(screen).getChildAt(4).performClick();
        ShadowActivity.IntentForResult transition = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ResultCommonTransitionActivity.class.getName(), transition.intent.getComponent().getClassName());
        assertEquals(303, transition.intent.getIntExtra("RESULT_TYPE", -1));
        // The transition page receives the freed size, 2000 bytes, already formatted.
        assertEquals("2.0 KB", transition.intent.getStringExtra("commontransition_bottomcontent_text"));
        assertEquals(18, transition.requestCode);
        assertFalse(doc.exists());
        assertTrue(photo.exists() && video.exists());
        // The total equals the 2000 bytes just deleted.
        assertEquals("the home footer's total", 2000, StorageStats.getTotalSize());
        shadowOf(screen).receiveResult(transition.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("header", "Images 3.4 KB", "Videos 8.8 KB 建议清理", "Downloads 1000 B", "", "Apps not used lately 0 B"), rows(screen));
        // 13500 = 3500 + 9000 + 1000, the remaining visible rows. Neither the documents nor the
        // separate WeChat 500 are in it any more.
        assertEquals(13500, HomeStatus.cleanableSize);

        // cleaning the row with the tip moves the tip to the images and removes the emptied row
        list(screen).getChildAt(2).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("header", "Images 3.4 KB 建议清理", "Downloads 1000 B", "", "Apps not used lately 0 B"), rows(screen));

        // the images row opens the image review over its images
        list(screen).getChildAt(1).performClick();
        ShadowActivity.IntentForResult review = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ImageSimpleCleanActivity.class.getName(), review.intent.getComponent().getClassName());
        // The image review uses request code 17, while the transition page above used 18.
        assertEquals(17, review.requestCode);
        ScanManager.ScanItem current = ScanManager.getInstance().getCurrentResult();
        assertEquals(1014, current.requestCode);
        // Both image files feed the review, the DCIM photo first and the WeChat image second.
        assertEquals(2, current.items.size());
        assertEquals(photo.getPath(), current.items.get(0).path);
        assertEquals(new File(root, "tencent/MicroMsg/img.jpg").getPath(), current.items.get(1).path);
    }

    /**
     * A RecyclerView adds its child views only during layout. Measuring and laying it out at
     * 480×2000 makes getChildAt return rows, and 2000 px is tall enough for all of them.
     */
    private static RecyclerView list(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.deep_rl);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /**
     * Maps each row to "header", to "" when it has no title view, or else to "title size" with the
     * tip appended when it is non-empty.
     */
    private static List<String> rows(Activity screen) {
        RecyclerView list = list(screen);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.deep_header_size) != null) {
                rows.add("header");
            } else if (row.findViewById(R.id.deep_item_title) == null) {
                rows.add("");
            } else {
                String tip = text(row, R.id.deep_item_tip);
                rows.add(text(row, R.id.deep_item_title) + " " + text(row, R.id.deep_item_size) + (tip.isEmpty() ? "" : " " + tip));
            }
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Writes size zero bytes, creating missing parent directories first.
     */
    private static File write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }
}
