/*
 * Drives DownloadListActivity against downloads queued directly on the DownloadManager and served
 * by a local LoopbackFiles server. One finished and one failed download fill the list first. The
 * test then deletes the failed one from its dialog, renames and opens the finished file, shares it
 * through a notification intent, pauses and resumes a slow download with taps, and deletes
 * everything in edit mode. Statuses are looked up by title and rows by displayed name, so each
 * step relies on the names the earlier steps left.
 */
package com.miletix.filesgo.ui.widget.webview.download_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ads.sdk.PrivacyAgreement;
import com.apollo.downloadlibrary.DownloadManager;
import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.widget.webview.WebDownloadUtil;
import com.okdownload.DownloadInfo;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DownloadListTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsPausesResumesRenamesAndDeletesDownloads() throws Exception {
        PrivacyAgreement.accept(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With Robolectric's 4096-byte blocks, 1000 blocks with 250 free make 4096000 bytes in
        // total and 1024000 free, which the list shows as 1000.0 KB free of 3.9 MB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 250, 250);
        LoopbackFiles server = new LoopbackFiles();
        DownloadManager manager = DownloadManager.getInstance(app);
        String dir = WebDownloadUtil.getDownloadDir();
        manager.enqueue(new DownloadManager.DownloadRequest(Uri.parse(server.url("/file/a.txt?size=2000"))).setDestination(dir, "a.txt").setTitle("a.txt"));
        // The server answers 404 for this path, and that becomes the task's status.
        manager.enqueue(new DownloadManager.DownloadRequest(Uri.parse(server.url("/gone/b.txt"))).setDestination(dir, "b.txt").setTitle("b.txt"));
        // Both downloads must have ended before the list opens, so it shows one finished row and
        // one failed row.
        assertTrue(LoopbackFiles.await(() -> status(manager, "a.txt") == 200 && status(manager, "b.txt") == 404));

        Intent intent = new Intent(app, DownloadListActivity.class).putExtra("extra_from", "download_ball");
        Activity list = Robolectric.buildActivity(DownloadListActivity.class, intent).setup().get();
        // The condition is always true and the result is not asserted.
        LoopbackFiles.await(() -> true);
        RecyclerView rows = list.findViewById(R.id.data_list);
        assertEquals("two headers and two downloads", 4, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.storage_view).getVisibility());
        assertEquals("1000.0 KB free of 3.9 MB", ((TextView) list.findViewById(R.id.tv_storage_status)).getText().toString());

        // the failed download: a tap shows why, and its dialog deletes it
        row(rows, "b.txt").performClick();
        Dialog failed = ShadowDialog.getLatestDialog();
        assertEquals("The server answered 404.", ((TextView) failed.findViewById(R.id.dialog_message)).getText().toString());
        // The right button deletes the task: the list drops to 3 items and no task titled b.txt is
        // left, so the helper returns -1.
        failed.findViewById(R.id.dialog_right_button).performClick();
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals(-1, status(manager, "b.txt"));

        // rename the finished file: the name without its extension is offered
        row(rows, "a.txt").findViewById(R.id.download_rename).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText input = rename.findViewById(R.id.rename_input);
        // The offered name leaves out .txt, and saving puts the extension back, giving
        // renamed.txt.
        assertEquals("a", input.getText().toString());
        input.setText("renamed");
        rename.findViewById(R.id.rename_ok).performClick();
        assertTrue(new File(dir, "renamed.txt").isFile());
        // The file is moved, not copied: the old name no longer exists.
        assertFalse(new File(dir, "a.txt").exists());

        // open hands the file to a viewer; a download notification's Intent shares a finished file
        row(rows, "renamed.txt").findViewById(R.id.download_open).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        // With b.txt deleted, the renamed file is the only task, so index 0 is that file.
        DownloadInfo finished = manager.getAllTasks().get(0);
        Intent notification = new Intent(app, DownloadListActivity.class).putExtra("extra_from", "notification")
                .putExtra("extra_download_notify_icon", true).putExtra("extra_download_info", finished);
        // The notify-icon extra together with a finished task makes the list start a chooser whose
        // wrapped intent is ACTION_SEND.
        Robolectric.buildActivity(DownloadListActivity.class, notification).setup();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // a slow download is paused by a tap and resumed by the next one
        manager.enqueue(new DownloadManager.DownloadRequest(Uri.parse(server.url("/slow/c.bin?size=100000"))).setDestination(dir, "c.bin").setTitle("c.bin"));
        // Waits until the task reports 192 and its row is shown, so the tap below reaches a
        // download that has not finished.
        assertTrue(LoopbackFiles.await(() -> status(manager, "c.bin") == 192 && row(rows, "c.bin") != null));
        row(rows, "c.bin").performClick();
        // Status 193 is read straight after the tap, with no wait, so the tap changes the status
        // at once.
        assertEquals(193, status(manager, "c.bin"));
        LoopbackFiles.await(() -> true);
        row(rows, "c.bin").performClick();
        // The second tap resumes the download, and the full 100000 bytes arrive.
        assertTrue(LoopbackFiles.await(() -> status(manager, "c.bin") == 200));
        assertEquals(100000, new File(dir, "c.bin").length());

        // edit mode: select all, delete with the files
        list.findViewById(R.id.right_image2).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.edit_bar).getVisibility());
        // The select-all box selects both remaining downloads, renamed.txt and c.bin.
        list.findViewById(R.id.select_checkbox).performClick();
        assertEquals("2 selected", ((TextView) list.findViewById(R.id.selected_text)).getText().toString());
        list.findViewById(R.id.delete_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick();
        // Confirming removes both tasks and their files, leaving the empty view shown.
        assertTrue(LoopbackFiles.await(() -> manager.getAllTasks().isEmpty() && !new File(dir, "c.bin").exists()));
        assertFalse(new File(dir, "renamed.txt").exists());
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_view).getVisibility());
        server.stop();
    }

    /**
     * Returns the status of the first task with that title, or -1 when the manager has none, which
     * is how a deleted task shows up.
     */
    private static int status(DownloadManager manager, String title) {
        for (DownloadInfo info : manager.getAllTasks()) {
            if (title.equals(info.title)) {
                return info.status;
            }
        }
        return -1;
    }

    /** The row showing that file name, or null. */
    private static View row(RecyclerView rows, String name) {
        // Lays the list out on a 1080 by 1920 area on every call so the RecyclerView binds its
        // current data; only rows attached after this layout can be found.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.download_title);
            if (title != null && name.equals(title.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }
}
