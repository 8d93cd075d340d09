/*
 * Shows a full-size tip overlay inflated from a layout, with its content pushed down below the
 * status bar. A tap on the root container removes the view from its parent and then calls the
 * listener's onConfirm. Detaching from the window calls onDismiss, so after such a tap the
 * listener gets onDismiss first and onConfirm second.
 */
package com.miletix.filesgo.ui.widget.webview.videodownload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import clean.DialogUtil;

import com.miletix.filesgo.R;

public class FindVideoTipView extends FrameLayout implements View.OnClickListener {
    private FrameLayout rootContainer;
    private FrameLayout contentLayout;

    /**
     * Optional; while it is null, both callbacks are skipped.
     */
    private TipListener listener;

    public FindVideoTipView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_can_download_video_tip, this);
        rootContainer = (FrameLayout) findViewById(R.id.root_container);
        rootContainer.setOnClickListener(this);
        contentLayout = (FrameLayout) findViewById(R.id.content_l);

        int statusH = DialogUtil.getStatusBarHeight(context);

        // A height of 0 keeps the layout's own margin; otherwise the margin is the status bar
        // height plus 8 dp, e.g. a 72 px status bar and an 8 dp gap that converts to 24 px give 96
        // px.
        if (statusH > 0) {
            LayoutParams lp = (LayoutParams) contentLayout.getLayoutParams();
            lp.topMargin = statusH + DialogUtil.dp2px(context, 8.0F);
        }
    }

    public void setListener(TipListener listener) {
        this.listener = listener;
    }

    /**
     * Hides the view first so it is gone even when its parent is not a ViewGroup and cannot remove
     * it.
     */
    public void dismiss() {
        setVisibility(View.GONE);
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.root_container) {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    /**
     * Fires on any detach, not only through dismiss, for example when an ancestor is removed from
     * the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (listener != null) {
            listener.onDismiss();
        }
    }

    public interface TipListener {
        void onDismiss();

        void onConfirm();
    }
}
