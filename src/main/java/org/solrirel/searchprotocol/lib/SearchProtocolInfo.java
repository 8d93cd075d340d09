/*
 * Parcelable carrying a position string and four boolean flags. Builder fills them as index 0
 * enabled, 1 visible, 2 cached and 3 hidden. copyFrom copies them, and a parcel carries them as a
 * string followed by a boolean array.
 */
package org.solrirel.searchprotocol.lib;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchProtocolInfo implements Parcelable {
    public String position;

    public boolean[] flags = new boolean[4];

    /**
     * Only enabled and cached have setters, so build always leaves flags 1 and 3 false.
     */
    public static class Builder {
        private boolean enabled;
        private boolean visible;
        private boolean cached;
        private boolean hidden;


        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public SearchProtocolInfo build() {
            return new SearchProtocolInfo(this);
        }

        public Builder setCached(boolean cached) {
            this.cached = cached;
            return this;
        }
    }

    private SearchProtocolInfo(Builder builder) {
        this.flags[0] = builder.enabled;
        this.flags[1] = builder.visible;
        this.flags[2] = builder.cached;
        this.flags[3] = builder.hidden;
    }

    public SearchProtocolInfo() {
        this.flags = new boolean[4];
    }

    /**
     * A null source is ignored. Flags are copied element by element over the source's length, so
     * the source array must not be longer than this object's array.
     */
    public void copyFrom(SearchProtocolInfo info) {
        if (info == null) {
            return;
        }
        this.position = info.position;
        for (int i = 0; i < info.flags.length; i++) {
            this.flags[i] = info.flags[i];
        }
    }


    protected SearchProtocolInfo(Parcel in) {
        position = in.readString();
        // The array's length comes from the parcel, so flags here may hold other than four
        // entries.
        flags = in.createBooleanArray();
    }

    public static final Creator<SearchProtocolInfo> CREATOR = new Creator<SearchProtocolInfo>() {
        @Override
        public SearchProtocolInfo createFromParcel(Parcel in) {
            return new SearchProtocolInfo(in);
        }

        @Override
        public SearchProtocolInfo[] newArray(int size) {
            return new SearchProtocolInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(position);
        // this.flags is needed because the parameter named flags hides the field.
        dest.writeBooleanArray(this.flags);
    }

    @Override
    public String toString() {
        // Each flag is labelled "dataModelArray" plus its index, e.g. "dataModelArray0:true,".
        StringBuffer stringBuffer = new StringBuffer("SearchProtocolInfo==");
        for (int i = 0; i < this.flags.length; i++) {
            stringBuffer.append("dataModelArray" + i);
            stringBuffer.append(":" + this.flags[i]);
            stringBuffer.append(",");
        }
        stringBuffer.append("position:");
        stringBuffer.append(position).append(",");
        stringBuffer.append("hashcode:" + this.hashCode());
        return stringBuffer.toString();
    }


}
