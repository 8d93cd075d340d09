/*
 * Adapts a list of CardModel to RecyclerView. Each model's type field is its view type, the
 * DefaultItemBinder builds a holder for that type, and the holder binds itself to the model. The
 * list is kept as given, so changes to it appear only after the caller notifies the adapter.
 */
package com.ads.sdk;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** The home card lists: each model's type picks its holder through the binder. */
public class CardAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context context;
    private final List<CardModel> items;
    private final DefaultItemBinder binder;

    public CardAdapter(Context context, List<CardModel> items, DefaultItemBinder binder) {
        this.context = context;
        this.items = items;
        this.binder = binder;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return binder.create(context, parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
