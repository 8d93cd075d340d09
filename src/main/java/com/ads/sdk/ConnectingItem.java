package com.ads.sdk;

/** The current connection; type 1 connecting, 2 connected, 4 failed. */
public class ConnectingItem extends ListItem {
    public int type;
    public String ssid;

    @Override
    public int getType() {
        return 2;
    }
}
