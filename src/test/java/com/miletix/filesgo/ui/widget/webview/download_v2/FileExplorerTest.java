/*
 * Walks the folder picker over the emulated external storage and checks that the chosen folder
 * becomes the download path. Folders are created first; with no SD card the picker opens on the
 * download folder, and the root view leads to a storage list whose external entry is hidden.
 * Internal storage lists its folders without the dot folder, and clicking Movies then Clips builds
 * breadcrumbs found by the content description "path". Clicking the middle crumb returns to
 * Movies, and saving finishes the screen and stores both the absolute path and the path relative
 * to the storage root.
 */
package com.miletix.filesgo.ui.widget.webview.download_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ads.sdk.PrefsHelper;
import com.ads.sdk.PrivacyAgreement;
import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.widget.webview.WebDownloadUtil;
import com.miletix.filesgo.ui.widget.webview.download_v2.location.FileExplorerActivity;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileExplorerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void browsesInternalStorageAndSavesTheChosenFolder() {
        PrivacyAgreement.accept(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File root = Environment.getExternalStorageDirectory();
        new File(root, "Movies/Clips").mkdirs();
        new File(root, "alpha").mkdirs();
        // .hidden starts with a dot and must not appear in the listing below; Download is expected
        // there too, although this test does not create it.
        new File(root, ".hidden").mkdirs();

        Activity explorer = Robolectric.buildActivity(FileExplorerActivity.class).setup().get();
        // no SD card: it opens the download folder at once
        assertEquals(View.VISIBLE, explorer.findViewById(R.id.file_explorer_view).getVisibility());
        explorer.findViewById(R.id.root_folder_view).performClick();
        assertEquals(View.VISIBLE, explorer.findViewById(R.id.storage_main_view).getVisibility());
        assertEquals(View.GONE, explorer.findViewById(R.id.external_storage).getVisibility());

        explorer.findViewById(R.id.internal_storage).performClick();
        ListView folders = explorer.findViewById(R.id.listview);
        // The expected order matches a case-insensitive sort by name; ordinal comparison would put
        // Download and Movies before alpha, since capitals sort first.
        assertEquals("[alpha, Download, Movies]", names(folders).toString());
        // Position 2 of that list is Movies; after it opens, position 0 is Clips, its only folder.
        folders.performItemClick(null, 2, 2);
        folders.performItemClick(null, 0, 0);
        ArrayList<View> crumbs = new ArrayList<>();
        explorer.findViewById(R.id.indicator).findViewsWithText(crumbs, "path", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Crumb 1 leads back to Movies and crumb 2 is Clips, the folder now open.
        assertEquals(3, crumbs.size());
        assertEquals("Clips", ((TextView) crumbs.get(2)).getText().toString());

        // the breadcrumb goes back up to Movies
        crumbs.get(1).performClick();
        assertEquals("[Clips]", names(folders).toString());
        explorer.findViewById(R.id.save_path_btn).performClick();
        assertTrue(explorer.isFinishing());
        String movies = new File(root, "Movies").getAbsolutePath();
        assertEquals(movies, WebDownloadUtil.getDownloadPath());
        // The relative path is the absolute one with the storage root removed, keeping the leading
        // slash: root/Movies gives /Movies.
        assertEquals("/Movies", PrefsHelper.getString(app, "sp_key_download_relative_path", null));
    }

    /**
     * Asks the adapter for each row view and reads its file_name text, so the result holds every
     * entry whether or not the list has laid out its children.
     */
    private static ArrayList<String> names(ListView list) {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.file_name)).getText().toString());
        }
        return names;
    }
}
