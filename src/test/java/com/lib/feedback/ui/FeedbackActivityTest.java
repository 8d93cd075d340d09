/*
 * Walks the feedback screen through a failed send, a successful send and the two contact buttons.
 * The server URL is read from a system property. First it points at a local address on port 1,
 * where a too-short description gets a toast, and a valid one fails without a dialog and leaves
 * submit enabled. Then a local test server receives a picked image, and the returned image URL is
 * sent with the tagged text, the contact and the id given to start. The share buttons confirm a
 * dialog, then either toast a missing app, or copy a name and launch the app, or open an
 * mqqopensdkapi link.
 */
package com.lib.feedback.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ads.sdk.PrivacyAgreement;
import com.lib.feedback.R;
import com.lib.feedback.server.FeedbackServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void sendsImagesThenTextAndOffersWeChatAndQq() throws Exception {
        PrivacyAgreement.accept(app);
        // The 7 passed here comes back as the pid field of the sent feedback.
        FeedbackActivity.start(app, 7);
        Intent start = shadowOf(app).getNextStartedActivity();

        // Set before the build, and changed before the second build, so each activity uses the URL
        // current when it was built.
        System.setProperty("filesgo.feedback_url", "http://127.0.0.1:1/");
        Activity failing = Robolectric.buildActivity(FeedbackActivity.class, start).setup().get();
        describe(failing, "abc");
        failing.findViewById(R.id.tv_feedback_submit).performClick();
        // "abc" is rejected before any send with the prompt toast; "the app crashes" passes that
        // check.
        assertEquals(failing.getString(R.string.feedback_desc_num_prompt), ShadowToast.getTextOfLatestToast());
        describe(failing, "the app crashes");
        failing.findViewById(R.id.tv_feedback_submit).performClick();
        // Real sleeps interleaved with one second of looper time each let the failing request
        // return and post its result, about a second in all.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            settle();
        }
        assertNull("a failed send shows no success dialog", ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(failing.isFinishing());
        assertTrue("a failed send can be tried again", failing.findViewById(R.id.tv_feedback_submit).isEnabled());

        FeedbackServer server = new FeedbackServer();
        System.setProperty("filesgo.feedback_url", server.baseUrl());
        Activity activity = Robolectric.buildActivity(FeedbackActivity.class, start).setup().get();
        RecyclerView types = activity.findViewById(R.id.rv_feedback_type);
        // The fourth type entry is the one whose tag, [Crash], is prefixed to the content below.
        types.getChildAt(3).performClick();
        RecyclerView images = activity.findViewById(R.id.rv_feedback_image);
        // Tapping the first image cell opens the platform content picker for a result.
        images.getChildAt(0).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(app.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 16x16 PNG in the cache acts as the picked file, returned as a file URI.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Polls until the image list's adapter holds two items, meaning the picked image was
        // added.
        waitFor(() -> images.getAdapter().getItemCount() == 2);

        describe(activity, "the app crashes");
        ((EditText) activity.findViewById(R.id.et_feedback_contact)).setText("me@example.com");
        activity.findViewById(R.id.tv_feedback_submit).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        Map<String, String> sent = server.feedback().get(0);
        assertEquals("[Crash] the app crashes", sent.get("content"));
        // The images field is a JSON array holding the URL the server returned for the upload,
        // which shows the image was sent before the text.
        assertEquals("[\"" + server.baseUrl() + "images/1.jpg\"]", sent.get("images"));
        assertEquals("me@example.com", sent.get("contact"));
        assertEquals("7", sent.get("pid"));
        // Confirming the success dialog finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(activity.isFinishing());
        server.stop();

        // The failed activity is still alive and is reused for the share buttons.
        failing.findViewById(R.id.tv_feedback_wechat_bg).performClick();
        confirmShareDialog();
        // Without the chat app's package installed, confirming only shows the not-installed toast.
        assertEquals(failing.getString(R.string.not_install_wechat), ShadowToast.getTextOfLatestToast());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        failing.findViewById(R.id.tv_feedback_wechat_bg).performClick();
        confirmShareDialog();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Once the package is installed, the name is put on the clipboard and the app's launcher
        // activity is started.
        assertEquals(failing.getString(R.string.we_chat_name), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("com.tencent.mm.ui.LauncherUI", shadowOf(failing).getNextStartedActivity().getComponent().getClassName());

        failing.findViewById(R.id.tv_feedback_qq_group_bg).performClick();
        confirmShareDialog();
        // The QQ group button starts an intent whose data uses the mqqopensdkapi scheme.
        Uri qq = shadowOf(failing).getNextStartedActivity().getData();
        assertNotNull(qq);
        assertEquals("mqqopensdkapi", qq.getScheme());
    }

    private static void describe(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_feedback_desc)).setText(text);
    }

    private static void confirmShareDialog() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    /**
     * Polls up to 50 rounds of a real 100 ms sleep plus one second of looper time. It does not
     * fail by itself; the next assert does.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            settle();
        }
    }

    /**
     * Advances the main looper by one second, running everything posted within that span.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
