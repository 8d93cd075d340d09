/*
 * Base holder for rows that host a nested list of cards. The constructor creates a CardAdapter
 * over the items list with a DefaultItemBinder. bind runs only the patch check and the superclass
 * bind, and it declares the OnCardSelectListener callback that the card holders call on tap.
 */
package com.ads.sdk;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCardHolder extends BaseViewHolder implements View.OnClickListener {

    public static  ChangeQuickRedirect changeQuickRedirect;

    private final boolean defaultFlag = false;
    public CardAdapter adapter;
    public Context context;
    public List<CardModel> items = new ArrayList();

    public BaseCardHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        // The adapter is built once per holder, together with the items list created at field
        // initialisation.
        this.adapter = new CardAdapter(context, this.items, new DefaultItemBinder());
    }

    public void onClick(View v) {
    }

    public void bind(CardModel model) {
        if (!PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 40750, new Class[]{CardModel.class}, Void.TYPE).isSupported) {
            super.bind(model);
        }
    }

    /**
     * The card holders in this package call this with their bound model when tapped.
     */
    public interface OnCardSelectListener {
        void onCardSelected(CardModel model);
    }
}
