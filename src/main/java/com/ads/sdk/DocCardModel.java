/*
 * A card model fixed to TYPE_DOC, which DefaultItemBinder maps to DocCardHolder.
 */
package com.ads.sdk;

public class DocCardModel extends CardModel {
    public DocCardModel() {
        super(TYPE_DOC);
    }
}
