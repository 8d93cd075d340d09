/*
 * A home card model of type TYPE_BIG_FILE, which is CardAdapter's view type.
 */
package com.ads.sdk;

public class BigFileCardModel extends CardModel {
    public BigFileCardModel() {
        super(TYPE_BIG_FILE);
    }
}
