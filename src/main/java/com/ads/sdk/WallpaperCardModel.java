/*
 * A card model whose type is always TYPE_WALLPAPER.
 */
package com.ads.sdk;

public class WallpaperCardModel extends CardModel {
    public WallpaperCardModel() {
        super(TYPE_WALLPAPER);
    }
}
