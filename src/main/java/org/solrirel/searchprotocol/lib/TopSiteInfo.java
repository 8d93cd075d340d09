/*
 * Parcelable value for one top-site tile and its sort order. The Parcel constructor mirrors
 * writeToParcel field for field: title, url, icon, then order. Any change must keep the two
 * sequences identical, or later fields are read from the wrong bytes.
 */
package org.solrirel.searchprotocol.lib;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A top site shown under the search bar: title, link and icon.
 */
public class TopSiteInfo implements Parcelable {
    public String title;
    public String url;
    public String iconUrl;
    public int order;

    public TopSiteInfo() {
    }

    protected TopSiteInfo(Parcel in) {
        title = in.readString();
        url = in.readString();
        iconUrl = in.readString();
        order = in.readInt();
    }

    /**
     * Lets Parcel and binder code rebuild single instances and typed arrays of them.
     */
    public static final Creator<TopSiteInfo> CREATOR = new Creator<TopSiteInfo>() {
        @Override
        public TopSiteInfo createFromParcel(Parcel in) {
            return new TopSiteInfo(in);
        }

        @Override
        public TopSiteInfo[] newArray(int size) {
            return new TopSiteInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(iconUrl);
        dest.writeInt(order);
    }
}
