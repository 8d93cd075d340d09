package com.miletix.filesgo.ui.widget.webview.videodownload;

import android.app.Activity;
import android.app.Dialog;

import com.miletix.filesgo.R;

/** Shown while the page is searched for videos. */
public class VideoLoadingDialog extends Dialog {
    public VideoLoadingDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_video_loading);
    }
}
