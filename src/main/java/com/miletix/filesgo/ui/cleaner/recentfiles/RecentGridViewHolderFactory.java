/*
 * Creates the row for the recent-files grid. createGridViewHolder inflates the row view through
 * inflateGridItem and wraps it, with the listener, in a RecentGridViewHolder. Only view type 3 is
 * handled: any other type leaves both the view and the holder null, and the null holder is
 * returned.
 */
package com.miletix.filesgo.ui.cleaner.recentfiles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.cleaner.downloadclean.callback.DownloadCleanListener;

public class RecentGridViewHolderFactory {

    public static View inflateGridItem(Context activity, ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 3:
                // attachToRoot is false because the RecyclerView attaches the row itself; parent
                // only supplies the layout params.
                view = LayoutInflater.from(activity).inflate(R.layout.layout_list_item_recent_grid, parent, false);
                break;
        }
        return view;
    }

    public static RecyclerView.ViewHolder createGridViewHolder(Context activity, ViewGroup parent, int viewType, DownloadCleanListener l) {
        View view = inflateGridItem(activity, parent, viewType);
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 3:
                holder = new RecentGridViewHolder(activity, view, l);
                break;
        }
        return holder;
    }
}
