package com.miletix.filesgo.vip.pay;

import com.ads.sdk.GoodsItem;

/** What a pay fragment asks of the page that hosts it. */
public interface PayHost {

    /** The goods and price are on screen. */
    void onProductShown(GoodsItem product);

    /** The user wants to buy the goods. */
    void onPurchaseClick(GoodsItem product);

    boolean isHostFinishing();

    void finishDelayed(long millis);
}
