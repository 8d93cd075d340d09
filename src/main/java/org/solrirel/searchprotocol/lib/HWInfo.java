/*
 * Parcelable record carrying URLs, labels, ordering values and a map of named integer options,
 * with selectOption choosing one option's value into selected. The parcel constructor reads fields
 * in exactly the order writeToParcel writes them, so both must change together.
 */
package org.solrirel.searchprotocol.lib;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class HWInfo implements Parcelable {
    public String url;
    public String iconUrl;
    public String targetUrl;
    public String tag;
    public String name;
    public String title;
    public int order = 0;
    public int priority;
    public String description;

    public Map<String, Integer> options;
    public int selected = -1;

    /**
     * Reads in writeToParcel's order: name, title, option count and pairs, priority, url, order,
     * iconUrl, targetUrl, description, tag, selected.
     */
    protected HWInfo(Parcel in) {
        name = in.readString();
        title = in.readString();
        int size = in.readInt();
        options = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            Integer value = (Integer) in.readValue(Integer.class.getClassLoader());
            options.put(key, value);
        }
        priority = in.readInt();
        url = in.readString();
        order = in.readInt();
        iconUrl = in.readString();
        targetUrl = in.readString();
        description = in.readString();
        tag = in.readString();
        selected = in.readInt();
    }

    public HWInfo() {

    }

    public static final Creator<HWInfo> CREATOR = new Creator<HWInfo>() {
        @Override
        public HWInfo createFromParcel(Parcel in) {
            return new HWInfo(in);
        }

        @Override
        public HWInfo[] newArray(int size) {
            return new HWInfo[size];
        }
    };

    /**
     * Sets selected to the value under the key equal to option, else to the value under "default",
     * else -1. Example: with {"a":2, "default":0}, option "a" gives 2 and "z" gives 0. A matched
     * value below zero also falls back to the default. options must be non-null here.
     */
    public void selectOption(String option) {
        selected = -1;
        int defaultValue = -1;
        for (Map.Entry<String, Integer> stringIntegerEntry : options.entrySet()) {
            final String key = stringIntegerEntry.getKey();
            if (TextUtils.equals(option, key)) {
                selected = stringIntegerEntry.getValue();
                break;
            } else if (TextUtils.equals(key, "default")) {
                defaultValue = stringIntegerEntry.getValue();
            }
        }
        if (selected < 0) {
            selected = defaultValue;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(title);
        // The entry count goes first so the reader knows how many key/value pairs follow. options
        // must be non-null, and the no-argument constructor leaves it unset.
        dest.writeInt(options.size());
        for (Map.Entry<String, Integer> stringIntegerEntry : options.entrySet()) {
            dest.writeString(stringIntegerEntry.getKey());
            dest.writeValue(stringIntegerEntry.getValue());
        }
        dest.writeInt(priority);
        dest.writeString(url);
        dest.writeInt(order);
        dest.writeString(iconUrl);
        dest.writeString(targetUrl);
        dest.writeString(description);
        dest.writeString(tag);
        dest.writeInt(selected);
    }
}
