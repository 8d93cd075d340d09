/*
 * Builds one storage row from the storage_info_view layout: an icon, a title, a usage summary, a
 * progress bar, an in-use flag and a tinted arrow. It exposes setters so a parent such as
 * StorageMainView can fill the row in. Colors and the pressed background are applied once, right
 * after inflation; the setters change only content and visibility.
 */
package com.miletix.filesgo.ui.widget.webview.download_v2.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miletix.filesgo.R;

public class StorageInfoView extends LinearLayout {
    private LinearLayout rootView;
    private ImageView storageIcon;
    private TextView titleView;
    private TextView summaryView;
    private ProgressBar progressBar;
    private ImageView usingFlagView;

    public StorageInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StorageInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout is inflated into this view itself, so the lookups below search its children. The
     * title, summary and arrow views must exist there, because they are used without null checks.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.storage_info_view, this);
        setOrientation(LinearLayout.HORIZONTAL);
        rootView = findViewById(R.id.root_view);
        usingFlagView = findViewById(R.id.using_flag_view);
        storageIcon = (ImageView) findViewById(R.id.storage_icon);
        titleView = (TextView) findViewById(R.id.storage_title);
        summaryView = (TextView) findViewById(R.id.storage_summary);
        progressBar = (ProgressBar) findViewById(R.id.storage_progress);
        titleView.setTextColor(getResources().getColor(R.color.def_theme_main_text_color));
        summaryView.setTextColor(getResources().getColor(R.color.def_theme_summary_text_color));
        ImageView arrowView = (ImageView) findViewById(R.id.arrow_view);
        arrowView.setColorFilter(getResources().getColor(R.color.def_theme_summary_text_color));
        rootView.setBackgroundResource(R.drawable.selector_bg);
    }

    /**
     * Sets the drawable as the icon's background, not as its image content.
     */
    public void setStorageIcon(int resId) {
        if (storageIcon != null) {
            storageIcon.setBackgroundResource(resId);
        }
    }

    public void setStorageTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setStorageSummary(String summary) {
        if (summaryView != null) {
            summaryView.setText(summary);
        }
    }

    /**
     * The value is read against the bar's own maximum; StorageMainView passes a used-space
     * percentage.
     */
    public void setStorageProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    /**
     * Hiding uses GONE, so the bar gives up its space in the row instead of leaving a gap.
     */
    public void setProgressBarVisible(boolean visible) {
        if (progressBar != null) {
            if (visible) {
                progressBar.setVisibility(VISIBLE);
            } else {
                progressBar.setVisibility(GONE);
            }
        }
    }

    public void setStorageSummaryVisible(boolean visible) {
        if (summaryView != null) {
            if (visible) {
                summaryView.setVisibility(VISIBLE);
            } else {
                summaryView.setVisibility(GONE);
            }
        }
    }

    /**
     * Unlike the other setters this one has no null check, so the layout must contain
     * using_flag_view.
     */
    public void setUsingFlagViewVisible(boolean visible) {
        if (visible) {
            usingFlagView.setVisibility(VISIBLE);
        } else {
            usingFlagView.setVisibility(GONE);
        }
    }
}
