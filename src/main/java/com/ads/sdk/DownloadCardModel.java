/*
 * A card model fixed to TYPE_DOWNLOAD, which DefaultItemBinder maps to DownloadCardHolder.
 */
package com.ads.sdk;

public class DownloadCardModel extends CardModel {
    public DownloadCardModel() {
        super(TYPE_DOWNLOAD);
    }
}
