/*
 * Builds the view holder for result-page cards and names the statistics page for each result type.
 * createViewHolder inflates the guide-card layout for every call, whatever its arguments;
 * GuideHolder then fills that card either from a native ad's texts or from the TITLES and TEXTS
 * string tables, which are indexed by card type.
 */
package com.miletix.filesgo.ui.result;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ads.sdk.ListItem;
import com.ads.sdk.ResultAdItem;
import com.ads.sdk.ResultGuideItem;
import com.baselib.ui.views.recyclerview.stickyrecyclerview.CommonRecyclerView;
import com.miletix.filesgo.R;

/** The result pages' cards: a feature card (title, text, button) or a native ad's texts. */
public class ResultPageHelper {
    /**
     * Index 0 is a filler so that card types 1 to 7 can index TITLES and TEXTS directly; TEXTS
     * follows the same order.
     */
    private static final int[] TITLES = {0, R.string.feature_anti_virus, R.string.feature_notification_clean,
            R.string.feature_app_lock, R.string.feature_junk_clean, R.string.feature_memory_boost,
            R.string.feature_cpu_cooler, R.string.feature_power_saver};
    private static final int[] TEXTS = {0, R.string.guide_text_anti_virus, R.string.guide_text_notification_clean,
            R.string.guide_text_app_lock, R.string.guide_text_junk_clean, R.string.guide_text_memory_boost,
            R.string.guide_text_cpu_cooler, R.string.guide_text_power_saver};

    /**
     * The view type and the other arguments are not read, so every card gets the same layout;
     * inflating with attachToRoot false leaves attaching to the RecyclerView.
     */
    public static RecyclerView.ViewHolder createViewHolder(Context context, ViewGroup parent, int viewType, String fromSource,
                                                          int transitionType, int resultType, boolean special) {
        return new GuideHolder(LayoutInflater.from(context).inflate(R.layout.item_result_guide, parent, false));
    }

    /** The statistics name of the page a result type opens. */
    public static String getSourceName(int resultType) {
        // Result types that share a page share a name: 303, 333 and 519 all give
        // "JunkFilesResultPage", and any type not listed gives "ResultPage".
        switch (resultType) {
            case 302: return "CpuCoolerResultPage";
            case 303: case 333: case 519: return "JunkFilesResultPage";
            case 304: return "PowerSaverResultPage";
            case 305: return "VirusResultPage";
            case 307: return "MemoryBoostResultPage";
            case 308: return "NotifyCleanerResultPage";
            case 310: case 311: return "WifiResultPage";
            case 315: return "FullScanResultPage";
            case 328: return "WifiBoostResultPage";
            default: return "ResultPage";
        }
    }

    static class GuideHolder extends RecyclerView.ViewHolder implements CommonRecyclerView.Binder {
        private final TextView title, text, button;

        GuideHolder(View view) {
            super(view);
            title = view.findViewById(R.id.result_guide_title);
            text = view.findViewById(R.id.result_guide_text);
            button = view.findViewById(R.id.result_guide_button);
        }

        @Override
        public void bind(ListItem listItem) {
            // Every item bound here must be a ResultGuideItem, or the cast throws; ad items are
            // tested first so they show the native ad's texts instead of a type's strings.
            ResultGuideItem item = (ResultGuideItem) listItem;
            if (item instanceof ResultAdItem) {
                title.setText(((ResultAdItem) item).nativeAd.l());
                text.setText(((ResultAdItem) item).nativeAd.b());
            } else {
                // The type indexes the tables directly and must lie from 1 to 7; type 4, for
                // example, shows feature_junk_clean and guide_text_junk_clean.
                title.setText(TITLES[item.getType()]);
                text.setText(TEXTS[item.getType()]);
            }
            // One listener serves both the whole card and its button, so either tap hands the
            // bound item to its clickListener; it is set on each bind so a recycled holder reports
            // the item it now shows.
            View.OnClickListener click = v -> item.clickListener.onClick(item);
            itemView.setOnClickListener(click);
            button.setOnClickListener(click);
        }
    }
}
