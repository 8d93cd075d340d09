/*
 * Writes a 300×200 JPEG of random pixels at quality 100 and walks through the feature. launch2
 * from a plain host shows an explanatory dialog whose positive button starts the result screen.
 * That screen asks for a gallery pick, and the picked file is saved compressed in DCIM/Camera
 * under a time-based name while the original is deleted. The test checks the saved-space title,
 * the database record and the last-compress preference. It also checks that recreating the
 * activity keeps the title and starts no second pick. NATIVE graphics mode gives real setPixel and
 * compress behaviour.
 */
package com.soldenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.ads.sdk.PrefsHelper;
import com.ads.sdk.PrivacyAgreement;
import com.miletix.filesgo.R;
import com.miletix.filesgo.db.compress.CompressDbManager;
import com.miletix.filesgo.db.compress.CompressRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureCompressResultActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPickedPhotoIsSavedSmallerUnderANewNameAndTheOriginalDeleted() throws Exception {
        PrivacyAgreement.accept(app);
        File photo = new File(Environment.getExternalStorageDirectory(), "Pictures/holiday.jpg");
        photo.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // A fixed seed makes the noise, and so the original file size, repeat on every run. Noise
        // at quality 100 gives a large file that recompressing can shrink.
        Random random = new Random(1);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            }
        }
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        long originalSize = photo.length();

        // the first call explains the feature; its button opens the screen
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PictureCompressResultActivity.launch2(host);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PictureCompressResultActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<PictureCompressResultActivity> controller = Robolectric.buildActivity(PictureCompressResultActivity.class, started).setup();
        PictureCompressResultActivity screen = controller.get();
        // The screen starts the gallery pick for a result as soon as it is set up; the test
        // answers it with the photo's file URI.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Taken before the result arrives, this is the lower bound for both the file name and the
        // saved preference time.
        long before = System.currentTimeMillis();
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TextView title = screen.findViewById(R.id.tv_title);
        // While the title still ends in "--" the loop sleeps and idles the main looper, up to 200
        // times 20 ms, about 4 seconds, so work posted back from the compression gets applied.
        for (int i = 0; i < 200 && title.getText().toString().endsWith("--"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        long after = System.currentTimeMillis();

        assertFalse("the original is deleted", photo.exists());
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File[] saved = camera.listFiles();
        assertEquals(1, saved.length);
        String name = saved[0].getName();
        assertTrue(name, name.matches("\\d+\\.jpg"));
        // Strips the four characters of ".jpg" to get the numeric stamp.
        long stamp = Long.parseLong(name.substring(0, name.length() - 4));
        assertTrue("the name is the time plus 0 to 999", stamp >= before && stamp <= after + 999);
        assertTrue("compressed", saved[0].length() > 0 && saved[0].length() < originalSize);
        // The title is the save_space string filled with the formatted bytes saved, original size
        // minus compressed size.
        assertEquals(app.getString(R.string.save_space, clean.SizeFormatter.format(originalSize - saved[0].length())), title.getText().toString());

        // App's weekly purge finds the record and the time of the last save
        List<CompressRecord> records = CompressDbManager.getInstance().getAll();
        assertEquals(1, records.size());
        assertEquals(saved[0].getPath(), records.get(0).getPath());
        assertEquals(originalSize, records.get(0).getOriginalSize());
        assertEquals(saved[0].length(), records.get(0).getCompressedSize());
        long lastCompress = PrefsHelper.getLong(app, "sp_last_photo_compress", 0L);
        assertTrue(lastCompress >= before && lastCompress <= after);

        // turning the phone keeps the shown result and does not open the gallery again
        screen = controller.recreate().get();
        // Drains every intent the recreated activity started for a result; none of them may be a
        // gallery pick.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
            assertFalse("no second gallery", Intent.ACTION_PICK.equals(next.intent.getAction()));
        }
        assertEquals(title.getText().toString(), ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
    }
}
