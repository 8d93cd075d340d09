/*
 * A Wi-Fi list header row (view type 3) with its title.
 */
package com.ads.sdk;

public class GroupItem extends ListItem {
    public String title;

    @Override
    public int getType() {
        return 3;
    }
}
