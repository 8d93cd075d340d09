// Stand-in for the maker's download engine (com.okdownload, not served; not liulishuo's): state of one download task.
package com.okdownload;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Readable fields are the engine's; some callers read the library's minified names, which
 * mirror() copies them into: a status, c id, e file path, g title, h control (1 paused by the
 * user), i MIME type, k allowed network type, l media-store URI, o URL.
 */
public class DownloadInfo implements Parcelable {
    public long id;
    public String url;
    public String title;
    public String mimeType;
    public String localPath;
    public String filePath;
    public int status;
    public long currentBytes;
    public long totalBytes = -1;
    public String errorMessage;
    public int waitReason;
    public int control;
    public int networkType = -1;
    public String mediaUri;

    public int a;
    public long c;
    public String e;
    public String g;
    public int h;
    public String i;
    public int k;
    public String l;
    public String o;

    public DownloadInfo() {
    }

    public DownloadInfo mirror() {
        a = status;
        c = id;
        e = filePath;
        g = title;
        h = control;
        i = mimeType;
        k = networkType;
        l = mediaUri;
        o = url;
        return this;
    }

    protected DownloadInfo(Parcel in) {
        id = in.readLong();
        url = in.readString();
        title = in.readString();
        mimeType = in.readString();
        localPath = in.readString();
        filePath = in.readString();
        status = in.readInt();
        currentBytes = in.readLong();
        totalBytes = in.readLong();
        errorMessage = in.readString();
        waitReason = in.readInt();
        control = in.readInt();
        networkType = in.readInt();
        mediaUri = in.readString();
        mirror();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(mimeType);
        dest.writeString(localPath);
        dest.writeString(filePath);
        dest.writeInt(status);
        dest.writeLong(currentBytes);
        dest.writeLong(totalBytes);
        dest.writeString(errorMessage);
        dest.writeInt(waitReason);
        dest.writeInt(control);
        dest.writeInt(networkType);
        dest.writeString(mediaUri);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            return new DownloadInfo(in);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };
}
