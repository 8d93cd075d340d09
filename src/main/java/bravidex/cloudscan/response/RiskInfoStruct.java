/*
 * Pairs a risk level with a risk name and parcels them. writeToParcel writes the int and then the
 * string, and the Parcel constructor behind CREATOR reads them back in that same order.
 */
package bravidex.cloudscan.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The risk the virus database names for a scanned app: its level (the record's bits) and name.
 */
public class RiskInfoStruct implements Parcelable {
    public int level;
    public String name;

    public RiskInfoStruct(int level, String name) {
        this.level = level;
        this.name = name;
    }

    /**
     * Level is read before name because writeToParcel writes them in that order. Changing the
     * order on one side only would shift every field read after it.
     */
    protected RiskInfoStruct(Parcel in) {
        level = in.readInt();
        name = in.readString();
    }

    public static final Creator<RiskInfoStruct> CREATOR = new Creator<RiskInfoStruct>() {
        @Override
        public RiskInfoStruct createFromParcel(Parcel in) {
            return new RiskInfoStruct(in);
        }

        @Override
        public RiskInfoStruct[] newArray(int size) {
            return new RiskInfoStruct[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(level);
        dest.writeString(name);
    }
}
