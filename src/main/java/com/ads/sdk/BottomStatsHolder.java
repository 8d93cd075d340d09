/*
 * Fills the bottom statistics row with the total cleaned size and the total time taken from
 * StorageStats. Each bind reads fresh totals, formats them with FormatUtils and inserts them into
 * HTML-capable string resources for the two text views.
 */
package com.ads.sdk;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.baselib.utils.FormatUtils;
import com.miletix.filesgo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BottomStatsHolder extends BaseViewHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final Context context;
    private final TextView startTimeView;
    private final TextView totalSizeView;
    private BottomStatsModel card;
    private final boolean defaultFlag = false;

    public BottomStatsHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.startTimeView = (TextView) itemView.findViewById(R.id.bottom_start_time);
        this.totalSizeView = (TextView) itemView.findViewById(R.id.bottom_total_size);
    }

    public void bind(CardModel model) {
        if (!PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 40733, new Class[]{CardModel.class}, Void.TYPE).isSupported) {
            super.bind(model);
            // Only a BottomStatsModel fills the views; any other model leaves the previous text in
            // place.
            if (model != null && model instanceof BottomStatsModel) {
                this.card = (BottomStatsModel) model;
                // Without a context no strings can be loaded, so the texts are left as they were.
                if (this.context != null) {
                    long totalSize = StorageStats.getTotalSize();
                    String[] sizeArray = FormatUtils.splitSize(totalSize);
                    long totalTime = StorageStats.getTotalTime();
                    String formatTime = FormatUtils.formatDuration(totalTime);
                    // The two parts from splitSize are joined with no separator between them.
                    String text = sizeArray[0] + sizeArray[1];
                    // Html.fromHtml lets the format resources carry markup around the inserted
                    // values, which are prefixed with an empty string so they are passed as text.
                    this.startTimeView.setText(Html.fromHtml(this.context.getString(R.string.main_bottom_total_time, "" + formatTime)));
                    this.totalSizeView.setText(Html.fromHtml(this.context.getString(R.string.main_bottom_total_size, text)));
                }

            }
        }
    }
}
