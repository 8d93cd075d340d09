/*
 * Checks the rename screen for a download: the name arrives in the param_file_name extra and is
 * shown without its last extension, and on confirm the text is checked, trimmed, given back its
 * extension and stored under sp_edit_download_file_name_temp. A name with a colon is refused with
 * a toast while the screen stays open, and with no name extra the screen finishes at once. For
 * contacts.2017.html, confirming the prefilled text saves contacts.2017.html again, so only the
 * part after the last dot is handled as the extension.
 */
package com.miletix.filesgo.ui.widget.webview.download_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.ads.sdk.PrefsHelper;
import com.ads.sdk.PrivacyAgreement;
import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.widget.webview.download_v2.location.EditDownloadFileNameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditDownloadFileNameTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void editsTheNameWithoutItsExtensionAndRefusesIllegalOnes() {
        PrivacyAgreement.accept(app);
        Intent intent = new Intent(app, EditDownloadFileNameActivity.class).putExtra("param_file_name", "mypdf.pdf");
        Activity edit = Robolectric.buildActivity(EditDownloadFileNameActivity.class, intent).setup().get();
        EditText name = edit.findViewById(R.id.edit_view);
        assertEquals("mypdf", name.getText().toString());

        // The colon makes the name invalid; the screen must stay open and show the invalid-name
        // toast.
        name.setText("bad:name");
        edit.findViewById(R.id.right_text).performClick();
        assertFalse(edit.isFinishing());
        assertEquals(app.getString(R.string.toast_invalid_file_name), ShadowToast.getTextOfLatestToast());

        // Leading and trailing spaces are dropped and the extension restored: "  report " becomes
        // report.pdf.
        name.setText("  report ");
        edit.findViewById(R.id.right_text).performClick();
        assertTrue(edit.isFinishing());
        assertEquals("report.pdf", PrefsHelper.getString(app, "sp_edit_download_file_name_temp", null));

        // Built without an intent extra, so there is no name to show and the activity finishes
        // during setup.
        Activity empty = Robolectric.buildActivity(EditDownloadFileNameActivity.class).setup().get();
        assertTrue("no name to edit", empty.isFinishing());

        // a dotted base name, as prefilled, saves
        intent.putExtra("param_file_name", "contacts.2017.html");
        Activity dotted = Robolectric.buildActivity(EditDownloadFileNameActivity.class, intent).setup().get();
        dotted.findViewById(R.id.right_text).performClick();
        assertTrue(dotted.isFinishing());
        assertEquals("contacts.2017.html", PrefsHelper.getString(app, "sp_edit_download_file_name_temp", null));
    }
}
