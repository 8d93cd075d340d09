package clean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The reading side of AveScanInfo's parcel forms: a string list as a count, then (if not 0)
 * writeStringList; an optional Parcelable as a presence byte, then writeParcelable.
 */
public final class ParcelUtils {
    public static final ParcelUtils INSTANCE = new ParcelUtils();

    private ParcelUtils() {
    }

    public void writeString(String value, Parcel parcel) {
        parcel.writeString(value);
    }

    public String readString(Parcel parcel) {
        return parcel.readString();
    }

    /** A count of 0 (what null and empty lists are written as) reads as an empty list. */
    public List<String> readStringList(Parcel parcel) {
        return parcel.readInt() == 0 ? new ArrayList<>() : parcel.createStringArrayList();
    }

    public void writeByteArray(byte[] value, Parcel parcel) {
        parcel.writeByteArray(value);
    }

    public byte[] readByteArray(Parcel parcel) {
        return parcel.createByteArray();
    }

    public Parcelable readParcelable(Parcel parcel, ClassLoader loader) {
        return parcel.readByte() == 0x01 ? parcel.readParcelable(loader) : null;
    }
}
