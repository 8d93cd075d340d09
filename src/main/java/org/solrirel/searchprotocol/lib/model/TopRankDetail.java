/*
 * Parcelable value for one entry of a top-rank list, carrying three strings and no order. The
 * Parcel constructor reads them in the sequence writeToParcel writes them, which is what lets an
 * instance cross a binder call intact.
 */
package org.solrirel.searchprotocol.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a top-rank category: title, link and image.
 */
public class TopRankDetail implements Parcelable {
    public String title;
    public String url;
    public String imageUrl;

    public TopRankDetail() {
    }

    protected TopRankDetail(Parcel in) {
        title = in.readString();
        url = in.readString();
        imageUrl = in.readString();
    }

    public static final Creator<TopRankDetail> CREATOR = new Creator<TopRankDetail>() {
        @Override
        public TopRankDetail createFromParcel(Parcel in) {
            return new TopRankDetail(in);
        }

        @Override
        public TopRankDetail[] newArray(int size) {
            return new TopRankDetail[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(imageUrl);
    }
}
