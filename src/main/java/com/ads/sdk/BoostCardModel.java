/*
 * A home card model of type TYPE_BOOST, which is CardAdapter's view type.
 */
package com.ads.sdk;

public class BoostCardModel extends CardModel {
    public BoostCardModel() {
        super(TYPE_BOOST);
    }
}
