/*
 * A home card model of type TYPE_BANNER, which is CardAdapter's view type.
 */
package com.ads.sdk;

public class BannerCardModel extends CardModel {
    public BannerCardModel() {
        super(TYPE_BANNER);
    }
}
