/*
 * A horizontal bar running from 0 to 100. updateProgress shows it while progress is below 100 and
 * hides it at 100 or more, so the next load that reports a lower value shows it again.
 */
package com.miletix.filesgo.ui.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/** A page's loading progress; hidden once the page is loaded. */
public class BrowserProgressBar extends ProgressBar {
    public BrowserProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal);
        setMax(100);
    }

    public void updateProgress(int progress) {
        setProgress(progress);
        setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }
}
