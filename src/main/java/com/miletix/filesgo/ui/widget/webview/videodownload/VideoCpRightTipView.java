/*
 * Inflates a tip panel with a description and a close button; only the close button acts, removing
 * this view from its parent through DialogUtil.removeFromParent.
 */
package com.miletix.filesgo.ui.widget.webview.videodownload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clean.DialogUtil;

import com.miletix.filesgo.R;

public class VideoCpRightTipView extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout rootContainer;
    private TextView descText;
    private ImageView closeButton;

    public VideoCpRightTipView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_video_cp_right, this);
        rootContainer = (RelativeLayout) findViewById(R.id.root_container);
        // Setting a click listener makes the root clickable, so taps on it are taken here and do
        // not reach views beneath, while onClick ignores them.
        rootContainer.setOnClickListener(this);
        closeButton = (ImageView) findViewById(R.id.id_close_btn);
        closeButton.setOnClickListener(this);
        descText = (TextView) findViewById(R.id.id_desc);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_close_btn) {
            DialogUtil.removeFromParent(this);

        }
    }
}
