/*
 * A card model fixed to TYPE_DUP, which DefaultItemBinder maps to DupCardHolder.
 */
package com.ads.sdk;

public class DupCardModel extends CardModel {
    public DupCardModel() {
        super(TYPE_DUP);
    }
}
