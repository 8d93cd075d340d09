/*
 * A feature card's view holder that binds a CardModel by showing or hiding the summary, size and
 * button, and lets subclasses fill the visible views. The three setters build on one another:
 * setCardContent calls setListContent, which calls setCompactContent. Subclasses supply onClick,
 * which taps on the card and on its button both reach.
 */
package com.ads.sdk;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import clean.SizeFormatter;

import com.miletix.filesgo.R;

/**
 * A feature card (layout home_card_item). Compact mode shows the icon and the title; list mode
 * also shows the summary, the size and the button. A tap on the card goes to the holder's onClick.
 */
public abstract class CardViewHolder extends BaseViewHolder implements View.OnClickListener {
    public Context context;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView summaryView;
    public final TextView sizeView;
    public final TextView buttonView;
    private boolean compactMode;

    public CardViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.iconView = itemView.findViewById(R.id.card_icon);
        this.titleView = itemView.findViewById(R.id.card_title);
        this.summaryView = itemView.findViewById(R.id.card_summary);
        this.sizeView = itemView.findViewById(R.id.card_size);
        this.buttonView = itemView.findViewById(R.id.card_button);
        // The holder listens on both the whole card and the button, so either tap reaches the same
        // onClick with the tapped view.
        itemView.setOnClickListener(this);
        buttonView.setOnClickListener(this);
    }

    @Override
    public void bind(CardModel model) {
        super.bind(model);
        // A null model counts as list mode, so all views stay visible.
        compactMode = model != null && model.compact;
        int listVisibility = compactMode ? View.GONE : View.VISIBLE;
        summaryView.setVisibility(listVisibility);
        sizeView.setVisibility(listVisibility);
        buttonView.setVisibility(listVisibility);
    }

    public boolean isCompactMode() {
        return compactMode;
    }

    public void setCompactContent(int drawableRes, int stringRes) {
        iconView.setImageResource(drawableRes);
        titleView.setText(stringRes);
    }

    /**
     * Clears the summary and size so a recycled holder keeps no text from an earlier card;
     * setCardContent then fills in the size again.
     */
    public void setListContent(int buttonStr, int titleStr, int drawableRes) {
        setCompactContent(drawableRes, titleStr);
        buttonView.setText(buttonStr);
        summaryView.setText("");
        sizeView.setText("");
    }

    /** List content with the card's cleanable size. */
    public void setCardContent(CardModel card, int buttonStr, int titleStr, int drawableRes) {
        setListContent(buttonStr, titleStr, drawableRes);
        sizeView.setText(SizeFormatter.format(card.size, ""));
    }
}
