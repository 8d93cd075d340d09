package com.galmera.hulkadguidesdk.ui;

import android.app.Activity;

/** What the earning guide's button does; the host app sets it on AdGuideDialogActivity.cleanClickListener. */
public interface CleanClickListener {
    void onCleanClick(Activity activity);
}
