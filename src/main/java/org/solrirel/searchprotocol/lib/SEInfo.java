/*
 * Parcelable value for one search engine entry and its sort order. The Parcel constructor reads
 * the four fields in exactly the order writeToParcel writes them, so adding or reordering a field
 * means changing both together.
 */
package org.solrirel.searchprotocol.lib;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A search engine offered in the search bar: its name, icon and the search URL the query is added to.
 */
public class SEInfo implements Parcelable {
    public String name;
    public String iconUrl;
    public String searchUrl;
    public int order;

    public SEInfo() {
    }

    /**
     * readString gives back whatever writeString wrote, null included, so unset strings survive
     * the trip.
     */
    protected SEInfo(Parcel in) {
        name = in.readString();
        iconUrl = in.readString();
        searchUrl = in.readString();
        order = in.readInt();
    }

    public static final Creator<SEInfo> CREATOR = new Creator<SEInfo>() {
        @Override
        public SEInfo createFromParcel(Parcel in) {
            return new SEInfo(in);
        }

        @Override
        public SEInfo[] newArray(int size) {
            return new SEInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(iconUrl);
        dest.writeString(searchUrl);
        dest.writeInt(order);
    }
}
