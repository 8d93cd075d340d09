package com.ads.sdk;

/** A row of the Wi-Fi list; its type is the row's view type (1 switch, 2 connection, 3 group, 4 network). */
public abstract class ListItem {
    public abstract int getType();
}
