/*
 * Parcelable category with an id, name, summary, image and target URLs, and a list of
 * TopRankDetail entries. The parcel constructor reads the fields in the same order writeToParcel
 * writes them.
 */
package org.solrirel.searchprotocol.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TopRankCategory implements Parcelable {
    private String id;
    private String name;
    private String summary;
    private String imageUrl;
    private String targetUrl;

    /**
     * Set through setDetails and carried in parcels; this class has no getter for it.
     */
    private List<TopRankDetail> details;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDetails(List<TopRankDetail> details) {
        this.details = details;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    /**
     * No-argument constructor for building instances through the setters.
     */
    public TopRankCategory() {
    }

    protected TopRankCategory(Parcel in) {
        id = in.readString();
        name = in.readString();
        summary = in.readString();
        imageUrl = in.readString();
        targetUrl = in.readString();
        // Rebuilds the detail list with TopRankDetail.CREATOR; a null list written by
        // writeTypedList comes back as null.
        details = in.createTypedArrayList(TopRankDetail.CREATOR);
    }

    public static final Creator<TopRankCategory> CREATOR = new Creator<TopRankCategory>() {
        @Override
        public TopRankCategory createFromParcel(Parcel in) {
            return new TopRankCategory(in);
        }

        @Override
        public TopRankCategory[] newArray(int size) {
            return new TopRankCategory[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(summary);
        dest.writeString(imageUrl);
        dest.writeString(targetUrl);
        // Written last, matching the read order in the parcel constructor.
        dest.writeTypedList(details);
    }

    @Override
    public String toString() {
        // Lists the five string fields only; details are left out.
        return "id:" + id + "==name:" + name + "==summary:" + summary + "==imageUrl:" + imageUrl + "==targetUrl:" + targetUrl;
    }
}
