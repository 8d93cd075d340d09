/*
 * Holds one plug-in name and carries it across a Parcel. writeToParcel writes the single string,
 * and the Parcel constructor, reached through CREATOR, reads it back from the same position.
 */
package bravidex.cloudscan.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A plug-in (bundled library) the cloud scan reports inside an app, by name.
 */
public class PluginInfoStruct implements Parcelable {
    public String name;

    public PluginInfoStruct(String name) {
        this.name = name;
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them. A mismatch would misread
     * every later value in the parcel.
     */
    protected PluginInfoStruct(Parcel in) {
        name = in.readString();
    }

    public static final Creator<PluginInfoStruct> CREATOR = new Creator<PluginInfoStruct>() {
        @Override
        public PluginInfoStruct createFromParcel(Parcel in) {
            return new PluginInfoStruct(in);
        }

        @Override
        public PluginInfoStruct[] newArray(int size) {
            return new PluginInfoStruct[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }
}
