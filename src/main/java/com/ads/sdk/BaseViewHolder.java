package com.ads.sdk;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A home list holder: CardAdapter binds each item's model to it. */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(CardModel model) {
    }
}
