// Stand-in for the maker's content-feed library (com.galmera.newhorizons, wrapping the Baidu, Pangle and Kuaishou content SDKs; not served): the feed: a tab a source, in the given colours. The SDKs' content is
// not had, so each tab's list is empty.
package com.galmera.newhorizons;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import clean.FeedItemClickListener;

/**
 * Call configure before the view is created, since onCreateView reads sources and tabs unchecked.
 * A tap recolours every tab; the chosen one gets the indicator colour with alpha ANDed by 0x33.
 */
public class ContentFragment extends Fragment {
    private SourceDataSet sources;
    private TabConfiguration tabs;
    private boolean autoRefresh;
    private FeedItemClickListener listener;
    private LinearLayout tabStrip;
    private TextView list;

    public static void configure(ContentFragment fragment, String mode, SourceDataSet sources, TabConfiguration tabs) {
        fragment.sources = sources;
        fragment.tabs = tabs;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void setOnItemClickListener(FeedItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(tabs.backgroundColor);
        tabStrip = new LinearLayout(inflater.getContext());
        root.addView(tabStrip);
        for (int i = 0; i < sources.sources.size(); i++) {
            TextView tab = new TextView(inflater.getContext());
            tab.setText(sources.sources.get(i).getTitle());
            tab.setPadding(24, 24, 24, 24);
            final int index = i;
            tab.setOnClickListener(v -> select(index));
            tabStrip.addView(tab);
        }
        list = new TextView(inflater.getContext());
        list.setGravity(Gravity.CENTER);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        select(0);
        return root;
    }

    private void select(int index) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            tab.setTextColor(i == index ? tabs.selectedTitleColor : tabs.normalTitleColor);
            tab.setBackgroundColor(i == index ? tabs.indicatorColor & 0x33FFFFFF : 0);
        }
        list.setText(sources.sources.isEmpty() ? "No sources" : "No " + sources.sources.get(index).getTitle() + " yet");
    }
}
