/*
 * Writes three files into Robolectric's shared storage and checks the home scan once MainActivity
 * starts. It checks the document and image sizes kept in HomeScanState, the total cleanable size
 * in HomeStatus and the status text shown. The scan fills these static fields from another thread,
 * so the test polls them before idling the looper.
 */
package com.miletix.filesgo.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.main.fragment.HomeScanState;
import com.miletix.filesgo.ui.main.fragment.home.HomeStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** The home scan finds the files on the shared storage and shows what can be cleaned. */
@RunWith(RobolectricTestRunner.class)
public class HomeScanTest {

    @Test
    public void homeScanFillsStateFromSharedStorage() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // as on a device, the Download folder is in the shared storage
        ShadowEnvironment.setExternalStoragePublicDirectory(root.toPath());
        // The three files total 3000 + 5192 + 1024 = 9216 bytes, exactly 9.0 KB; the Download PDF
        // counts in the total but not in docResult, which must hold 3000.
        write(new File(root, "Documents/report.pdf"), 3000);
        write(new File(root, "DCIM/photo.jpg"), 5192);
        write(new File(root, "Download/notes.pdf"), 1024);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView status = main.findViewById(R.id.home_scan_text);
        // Waits up to 5 s, in 100 ms sleeps without idling, for the worker to set the static
        // total, which stays 0 until then.
        for (int i = 0; i < 50 && HomeStatus.cleanableSize == 0; i++) {
            Thread.sleep(100);
        }
        // Two seconds of main-looper time then apply the text update the scan posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(3000, HomeScanState.docResult.size);
        assertEquals(5192, HomeScanState.imageResult.size);
        assertEquals(9216, HomeStatus.cleanableSize);
        assertEquals("9.0 KB can be cleaned", status.getText().toString());
    }

    /**
     * Creates any missing parent folders first; the file holds size zero bytes.
     */
    private static void write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }
}
