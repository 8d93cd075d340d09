/*
 * Shows a full-page error panel with a retry button for a failed page load, inflated from a layout
 * into this FrameLayout. A host registers a RefreshListener and then calls showError. That call
 * toggles visibility, picks the hint text by whether NetworkUtils reports a network, and recolors
 * every view. A tap on the retry button goes through onClick to the listener. Each hint method
 * changes only the views it touches, so text and visibility left by an earlier showError call stay
 * until they are overwritten.
 */
package com.miletix.filesgo.ui.widget.webview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.miletix.filesgo.R;
import org.interlaken.common.net.NetworkUtils;

public class NetworkLinkErrorView extends FrameLayout implements View.OnClickListener {

    /**
     * Null until setRefreshBtnClickListener is called, and onClick does nothing while it is null.
     */
    private RefreshListener refreshListener;
    private TextView refreshButton;
    /**
     * Holds the application context rather than the one passed to the constructor, so the view
     * keeps no reference to the caller's context.
     */
    private Context context;
    private ScrollView parentView;
    private ImageView errorImage;
    private TextView errorTitle;
    private TextView errorSummary;
    private TextView subSummary1;
    private TextView subSummary2;
    private TextView subSummary3;
    /**
     * Built only below API 21, so it stays null on newer devices.
     */
    private ColorStateList colorStateList;

    public interface RefreshListener {
        void onRefresh();

    }

    public NetworkLinkErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context.getApplicationContext();
        initViews();
    }

    private void initViews() {

        // Passing this as the root attaches the layout's children to this view, which the
        // findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.network_link_error, this);
        parentView = (ScrollView) findViewById(R.id.parent_view);
        errorTitle = (TextView) findViewById(R.id.error_title);
        errorSummary = (TextView) findViewById(R.id.error_summary);
        subSummary1 = (TextView) findViewById(R.id.error_sub_summary1);
        subSummary2 = (TextView) findViewById(R.id.error_sub_summary2);
        subSummary3 = (TextView) findViewById(R.id.error_sub_summary3);
        refreshButton = (TextView) findViewById(R.id.network_refresh);
        refreshButton.setOnClickListener(this);
        int mainColor = context.getResources().getColor(R.color.blue_text_color);
        // Below API 21 the button text turns white while pressed or selected and is blue
        // otherwise. State sets are matched in order, so the empty set placed last acts as the
        // default. From API 21 on, the text is a single blue color.
        if (Build.VERSION.SDK_INT < 21) {
            colorStateList = new ColorStateList(new int[][]{
                    new int[]{android.R.attr.state_pressed}, new int[]{android.R.attr.state_selected},
                    new int[]{}
            }, new int[]{
                    context.getResources().getColor(R.color.default_white_text_color),
                    context.getResources().getColor(R.color.default_white_text_color),
                    mainColor
            });
            refreshButton.setTextColor(colorStateList);
        } else {
            refreshButton.setTextColor(mainColor);
        }
        errorImage = (ImageView) findViewById(R.id.iv_error);

    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int i = v.getId();
        // Only the retry button has this view as its click listener, so any other id is ignored.
        if (i == R.id.network_refresh) {
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }

    }

    public void release() {
    }

    public Bitmap getThumbnail() {
        return null;
    }

    public void setRefreshBtnClickListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * With isShowError false the panel is only hidden with GONE and its texts are left as they
     * are. themeChanged is passed to applyTheme, which does not read it.
     */
    public void showError(boolean isShowError, boolean themeChanged) {
        if (isShowError) {
            setVisibility(View.VISIBLE);
            errorImage.setImageResource(R.drawable.supa_error_white);
            // A reachable network means the page itself failed, so the single "not available"
            // suggestion is shown; with no network, three suggestions are shown.
            if (NetworkUtils.isNetworkAvailable(context)) {
                showUnavailableHint();
            } else {
                showNoNetworkHint();
            }
            applyTheme(themeChanged);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Makes all three sub lines visible and prefixes each suggestion with "- ".
     */
    private void showNoNetworkHint() {
        errorTitle.setText(R.string.web_error_no_internet);
        errorSummary.setText(R.string.web_error_suggest_title);

        subSummary1.setVisibility(View.VISIBLE);
        subSummary2.setVisibility(View.VISIBLE);
        subSummary3.setVisibility(View.VISIBLE);
        subSummary1.setText("- " + context.getString(R.string.web_error_suggest_airplane));
        subSummary2.setText("- " + context.getString(R.string.web_error_suggest_mobile_data));
        subSummary3.setText("- " + context.getString(R.string.web_error_suggest_check_signal));

    }

    /**
     * Hides the second and third lines so that only one suggestion shows. errorSummary is not set
     * here and keeps whatever text it last had.
     */
    private void showUnavailableHint() {
        errorTitle.setText(R.string.web_error_not_avaliable);

        subSummary1.setVisibility(View.VISIBLE);
        subSummary1.setText("- " + context.getString(R.string.web_error_suggest_check_network));
        subSummary2.setVisibility(View.GONE);
        subSummary3.setVisibility(View.GONE);

    }

    /**
     * Every color comes from the fixed def_theme resources whatever themeAnim is, and the retry
     * button always gets the error_retry background.
     */
    private void applyTheme(boolean themeAnim) {
        parentView.setBackgroundColor(context.getResources().getColor(R.color.def_theme_bg_color));
        errorTitle.setTextColor(context.getResources().getColor(R.color.def_theme_main_text_color));
        errorSummary.setTextColor(context.getResources().getColor(R.color.def_theme_error_summary_text_color));
        subSummary1.setTextColor(context.getResources().getColor(R.color.def_theme_error_summary_text_color));
        subSummary2.setTextColor(context.getResources().getColor(R.color.def_theme_error_summary_text_color));
        subSummary3.setTextColor(context.getResources().getColor(R.color.def_theme_error_summary_text_color));
        refreshButton.setBackgroundResource(R.drawable.error_retry);
    }
}
