/*
 * Checks that the home's scan text and total-cleaned footer show the result of a deep clean done
 * in another activity. A 2000-byte file under Documents is found by the home scan, and then the
 * home is paused and stopped. A deep clean of the documents row is completed by returning
 * RESULT_OK for the screen it started for result. The home is then restarted and resumed, and its
 * numbers are read again.
 */
package com.miletix.filesgo.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ads.sdk.PrivacyAgreement;
import com.miletix.filesgo.R;
import com.selritec.deepclean.DeepCleanActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Back on the home from a deep clean, its scan text and footer show what the clean left. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class HomeCleanReturnTest {

    @Test
    public void homeShowsTheCleanOnReturn() throws Exception {
        PrivacyAgreement.accept(RuntimeEnvironment.getApplication());
        File doc = new File(Environment.getExternalStorageDirectory(), "Documents/r.pdf");
        doc.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(doc)) {
            // 2000 zero bytes: 2000 / 1024 is about 1.95, shown rounded as 2.0 KB.
            out.write(new byte[2000]);
        }
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        TextView status = home.get().findViewById(R.id.home_scan_text);
        // The scan finishes off the main thread, so this polls up to 50 times, sleeping 100 ms and
        // idling the main looper each round so posted text updates apply, and stops early on a
        // match.
        for (int i = 0; i < 50 && !"2.0 KB can be cleaned".contentEquals(status.getText()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("2.0 KB can be cleaned", status.getText().toString());
        // Pause and stop leave the home alive behind the deep clean, as when another screen is
        // opened over it.
        home.pause().stop();

        // The deep clean is built as its own activity; the idle lets its list rows be laid out
        // before child 1 is read.
        DeepCleanActivity clean = Robolectric.buildActivity(DeepCleanActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = clean.findViewById(R.id.deep_rl);
        // Child 1 of the list is the documents row; its click starts a screen for result, which
        // the next line answers.
        rows.getChildAt(1).performClick();
        // the documents row cleans its files; back from the transition page the deep clean counts again
        shadowOf(clean).receiveResult(shadowOf(clean).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // Restart then resume runs onRestart, onStart and onResume on the same instance, so the
        // status view found earlier is still the one on screen.
        home.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing is left to clean. The footer shows the same 2000 bytes as 2.0KB, with no space,
        // unlike the scan text.
        assertEquals("0 B can be cleaned", status.getText().toString());
        assertEquals("Cleaned in total: 2.0KB", ((TextView) home.get().findViewById(R.id.bottom_total_size)).getText().toString());
    }
}
