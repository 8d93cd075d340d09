/*
 * A vertical list that owns its rows and gets them from the callback: refresh asks onLoadData to
 * fill a new list, swaps it in and rebinds everything. The adapter uses each ListItem's type as
 * the view type, asks the callback to create holders for it, and binds only holders that implement
 * Binder. The callback must be set before refresh; without one, refresh empties the list.
 */
package com.baselib.ui.views.recyclerview.stickyrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.sdk.ListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list whose rows the callback loads on each refresh(); a row's view type is its item's
 * type, and holders that are Binders get their item.
 */
public class CommonRecyclerView extends RecyclerView {

    public interface Callback {
        RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType);

        void onLoadData(List<ListItem> list);
    }

    public interface Binder {
        void bind(ListItem item);
    }

    private Callback callback;
    private final List<ListItem> items = new ArrayList<>();

    public CommonRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                // E.g. a WifiChildItem gives type 4, so the callback's factory receives 4.
                return items.get(position).getType();
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Rows only exist after refresh, so a callback is normally set by the time this
                // runs.
                return callback.onCreateViewHolder(parent.getContext(), parent, viewType);
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                // Holders that are not Binders are left showing whatever they had.
                if (holder instanceof Binder) ((Binder) holder).bind(items.get(position));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void refresh() {
        // Filled into a new list first, so if onLoadData throws, the shown rows stay as they were.
        List<ListItem> list = new ArrayList<>();
        if (callback != null) callback.onLoadData(list);
        items.clear();
        items.addAll(list);
        // Rebinds every row; no change-by-change diff.
        getAdapter().notifyDataSetChanged();
    }
}
