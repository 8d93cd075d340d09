package com.ads.sdk;

/**
 * One item of the home card lists. The type picks the holder (DefaultItemBinder); compact cards
 * show only an icon and a title; size is the cleanable size a card shows in list mode.
 */
public class CardModel {
    public static final int TYPE_EMPTY = 0;
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_BIG_FILE = 2;
    public static final int TYPE_DOC = 3;
    public static final int TYPE_DOWNLOAD = 4;
    public static final int TYPE_DUP = 5;
    public static final int TYPE_BATTERY = 6;
    public static final int TYPE_BOOST = 7;
    public static final int TYPE_WALLPAPER = 8;
    public static final int TYPE_BANNER = 9;
    public static final int TYPE_BOTTOM_STATS = 10;

    public final int type;
    public boolean compact;
    public long size;
    public BaseCardHolder.OnCardSelectListener listener;

    public CardModel(int type) {
        this.type = type;
    }
}
