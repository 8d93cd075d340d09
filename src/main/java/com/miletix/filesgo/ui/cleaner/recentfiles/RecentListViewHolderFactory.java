/*
 * Builds rows for the recent-files list by view type. createListViewHolder first inflates the
 * layout for the type through inflateListItem, then wraps that view in the holder for the same
 * type. Type 2 gets a RecentGroupViewHolder without the listener. Type 3 gets a
 * RecentListRvViewHolder and type 4 a RecentListViewHolder, both with the listener. Any other type
 * yields a null view and a null holder.
 */
package com.miletix.filesgo.ui.cleaner.recentfiles;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.cleaner.downloadclean.callback.DownloadCleanListener;

public class RecentListViewHolderFactory {

    private static View inflateListItem(Context activity, ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 2:
                view = LayoutInflater.from(activity).inflate(R.layout.layout_list_item_recent_group, parent, false);
                break;
            case 3:
                view = LayoutInflater.from(activity).inflate(R.layout.layout_list_item_recent_listrv, parent, false);
                break;
            case 4:
                view = LayoutInflater.from(activity).inflate(R.layout.layout_list_item_recent_list, parent, false);
                break;
        }
        return view;
    }

    public static RecyclerView.ViewHolder createListViewHolder(Activity activity, ViewGroup parent, int viewType, DownloadCleanListener l) {
        View view = inflateListItem(activity, parent, viewType);
        RecyclerView.ViewHolder holder = null;
        // These cases must stay in step with inflateListItem, because each holder is built on the
        // view inflated for the same type.
        switch (viewType) {
            case 2:
                holder = new RecentGroupViewHolder(activity, view);
                break;
            case 3:
                holder = new RecentListRvViewHolder(activity, view, l);
                break;
            case 4:
                holder = new RecentListViewHolder(activity, view, l);
                break;

        }
        return holder;
    }
}
