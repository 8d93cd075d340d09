package com.ads.sdk;

/** A card of a result page's list; its type is the row's view type. */
public abstract class BaseResultItem extends ListItem {
}
