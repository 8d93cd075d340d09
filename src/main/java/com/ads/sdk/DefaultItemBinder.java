/*
 * Builds the home list's holder for a card type. The banner and bottom-stats types get their own
 * layouts. Every other type inflates the shared home_card_item layout, takes a view id from
 * CARD_IDS when the type has one, and is wrapped in that type's feature holder, with
 * EmptyCardHolder as the fallback.
 */
package com.ads.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miletix.filesgo.R;

/** Makes the holder for a card type, with its layout. */
public class DefaultItemBinder {
    /** Each feature card's view id, by type: a click names the card. */
    private static final int[] CARD_IDS = {R.id.home_card_empty, R.id.home_card_audio, R.id.home_card_big_file,
            R.id.home_card_doc, R.id.home_card_download, R.id.home_card_dup, R.id.home_card_battery,
            R.id.home_card_boost, R.id.home_card_wallpaper};

    public BaseViewHolder create(Context context, ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (type) {
            case CardModel.TYPE_BANNER:
                return new BannerHolder(context, inflater.inflate(R.layout.main_center_vp, parent, false));
            case CardModel.TYPE_BOTTOM_STATS:
                return new BottomStatsHolder(context, inflater.inflate(R.layout.main_bottom_stats, parent, false));
            default:
                break;
        }
        // Types 9 and 10 have already returned, so only feature-card types and unknown values
        // reach this point.
        View card = inflater.inflate(R.layout.home_card_item, parent, false);
        // The bound check keeps higher types from reading past the nine-entry table. For example,
        // type 7 gets home_card_boost, while an unknown type 12 keeps the inflated layout's own
        // id.
        if (type < CARD_IDS.length) {
            card.setId(CARD_IDS[type]);
        }
        switch (type) {
            case CardModel.TYPE_AUDIO:
                return new AudioCleanHolder(context, card);
            case CardModel.TYPE_BIG_FILE:
                return new BigFileCardHolder(context, card);
            case CardModel.TYPE_DOC:
                return new DocCardHolder(context, card);
            case CardModel.TYPE_DOWNLOAD:
                return new DownloadCardHolder(context, card);
            case CardModel.TYPE_DUP:
                return new DupCardHolder(context, card);
            case CardModel.TYPE_BATTERY:
                return new BatteryCardHolder(context, card);
            case CardModel.TYPE_BOOST:
                return new BoostCardHolder(context, card);
            case CardModel.TYPE_WALLPAPER:
                return new WallpaperCardHolder(context, card);
            // TYPE_EMPTY and any unknown type both get the empty card.
            default:
                return new EmptyCardHolder(context, card);
        }
    }
}
