/*
 * A parcelable holding an offset, a size and an optional name. The name is written behind a
 * presence byte, and an empty string is written as absent, so an empty name reads back as null.
 */
package bravidex.engine;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

public final class VdbInfo implements Parcelable {

    public long vdbOffset;
    public long vdbSize;
    public String vdbName;

    public long getVdbOffset() {
        return vdbOffset;
    }

    public void setVdbOffset(long vdbOffset) {
        this.vdbOffset = vdbOffset;
    }

    public long getVdbSize() {
        return vdbSize;
    }

    public void setVdbSize(long vdbSize) {
        this.vdbSize = vdbSize;
    }

    public void setVdbName(String vdbName) {
        this.vdbName = vdbName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(vdbOffset);
        parcel.writeLong(vdbSize);
        if (TextUtils.isEmpty(vdbName)) {
            parcel.writeByte((byte) 0x00);
        } else {
            parcel.writeByte((byte) 0x01);
            parcel.writeString(vdbName);
        }
    }

    public VdbInfo() {
    }

    public VdbInfo(Parcel parcel) {
        this();
        this.vdbOffset = parcel.readLong();
        this.vdbSize = parcel.readLong();
        // Only a presence byte of exactly 1 makes the constructor read the name; any other value
        // leaves it null.
        this.vdbName = Intrinsics.compare(parcel.readByte(), 1) == 0 ? parcel.readString() : null;
    }

    public static final VdbInfoCreator CREATOR = new VdbInfoCreator();

    public static final class VdbInfoCreator implements Parcelable.Creator<VdbInfo> {

        @Override
        public VdbInfo createFromParcel(Parcel parcel) {
            return new VdbInfo(parcel);
        }

        @Override
        public VdbInfo[] newArray(int i) {
            return new VdbInfo[i];
        }
    }

    @Override
    public String toString() {
        // Returns Object's default class-and-hash string, not the offset, size or name.
        return super.toString();
    }
}
