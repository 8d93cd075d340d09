/*
 * Holds one app's scan record: package identity, version, tags, signature digest, APK path, size
 * and hash, per-entry digests, two status bytes, optional risk and plugin results and a database
 * ID. The nested creator either rebuilds a record from a Parcel or builds a fresh one from a
 * PackageInfo, setting the system and tag-match bits and hashing the first signing certificate.
 * writeToParcel and the Parcel constructor must keep the same field order. fileEntries, cacheId,
 * scanStamp and scanMode are never parcelled, so after a round trip they read back as null, -1, -1
 * and 0.
 */
package bravidex.engine;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import bravidex.cloudscan.response.PluginInfoStruct;
import bravidex.cloudscan.response.RiskInfoStruct;

import clean.TagCollector;
import kotlin.jvm.internal.Intrinsics;
import clean.ParcelUtils;
import clean.HexUtils;
import clean.HashUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * AVE应用扫描结果信息
 */
public final class AveScanInfo implements Parcelable {

    public String packageName;
    public String appLabel;
    /**
     * createFromPackage fills this from getLongVersionCode on API 28 and later, otherwise from the
     * int versionCode.
     */
    public long versionCode;
    public String versionName;
    public List<String> tags;
    /**
     * Hex text of the MD5 digest of the first signing certificate, or null when neither signatures
     * nor signingInfo yield one.
     */
    public String signatureMd5;
    public boolean selected;

    /**
     * 第1位=1表示系统应用
     * 第2位=1表示标签与传入值一致
     */
    public byte tagBits;
    public String apkPath;
    /**
     * apk文件大小
     */
    public int apkSize;
    /**
     * AveScanner.lookupRecord fills this with a digest of the whole APK when scan mode bit 1 is
     * set and it is still null; it is parcelled with the other fields.
     */
    public byte[] fileHash;
    /**
     * apk内被扫描条目的信息
     */
    public ArrayList<FileEntry> fileEntries;

    /**
     * createFromPackage sets both status bytes to 0; they are parcelled as raw bytes.
     */
    public byte statusA;
    public byte statusB;
    public RiskInfoStruct riskInfo;
    public PluginInfoStruct pluginInfo;
    /**
     * 特征ID
     */
    public long dbId;
    /**
     * Starts at -1 and is not parcelled, so a record rebuilt from a Parcel always has -1 here.
     */
    public long cacheId = -1;
    public long scanStamp = -1;

    /**
     * Bit flags read by AveScanner.lookupRecord: 1 hashes the whole APK, 2 collects entry digests
     * and 4 runs the engine and database lookup. Any nonzero value makes matchSignatures return
     * lookupRecord's result.
     */
    public int scanMode;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppLabel() {
        return appLabel;
    }

    public void setAppLabel(String appLabel) {
        this.appLabel = appLabel;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getSignatureMd5() {
        return signatureMd5;
    }

    public void setSignatureMd5(String signatureMd5) {
        this.signatureMd5 = signatureMd5;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public byte getTagBits() {
        return tagBits;
    }

    public void setTagBits(byte tagBits) {
        this.tagBits = tagBits;
    }

    public String getApkPath() {
        return apkPath;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    public int getApkSize() {
        return apkSize;
    }

    public void setApkSize(int size) {
        this.apkSize = size;
    }

    public byte[] getFileHash() {
        return fileHash;
    }

    public void setFileHash(byte[] fileHash) {
        this.fileHash = fileHash;
    }

    public ArrayList<FileEntry> getFileEntries() {
        return fileEntries;
    }

    public void setFileEntries(ArrayList<FileEntry> fileEntries) {
        this.fileEntries = fileEntries;
    }

    public byte getStatusA() {
        return statusA;
    }

    public void setStatusA(byte statusA) {
        this.statusA = statusA;
    }

    public byte getStatusB() {
        return statusB;
    }

    public void setStatusB(byte statusB) {
        this.statusB = statusB;
    }

    public RiskInfoStruct getRiskInfo() {
        return riskInfo;
    }

    public void setRiskInfo(RiskInfoStruct riskInfo) {
        this.riskInfo = riskInfo;
    }

    public void setPluginInfo(PluginInfoStruct pluginInfo) {
        this.pluginInfo = pluginInfo;
    }

    public long getDbId() {
        return dbId;
    }

    public void setDbId(long dbId) {
        this.dbId = dbId;
    }

    public long getCacheId() {
        return cacheId;
    }

    public void setCacheId(long id) {
        this.cacheId = id;
    }

    public long getScanStamp() {
        return scanStamp;
    }

    public void setScanStamp(long scanStamp) {
        this.scanStamp = scanStamp;
    }

    public int getScanMode() {
        return scanMode;
    }

    public void setScanMode(int mode) {
        scanMode = mode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here must match the read order in the Parcel constructor one field at a
        // time, or every later field is read at the wrong position.
        final ParcelUtils helper = ParcelUtils.INSTANCE;
        helper.writeString(packageName, parcel);
        helper.writeString(appLabel, parcel);
        parcel.writeLong(versionCode);
        helper.writeString(versionName, parcel);
        // Null and empty tag lists share one encoding, a single 0 count, so the reader cannot tell
        // them apart.
        if (tags == null || tags.isEmpty()) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(tags.size());
            parcel.writeStringList(tags);
        }
        helper.writeString(signatureMd5, parcel);
        // Written as 1 or 0; the reader treats only 1 as true.
        parcel.writeByte((byte) (selected ? 0x01 : 0x00));
        parcel.writeByte(tagBits);
        helper.writeString(apkPath, parcel);
        parcel.writeInt(apkSize);
        helper.writeByteArray(fileHash, parcel);
        parcel.writeByte(statusA);
        parcel.writeByte(statusB);
        // Each optional parcelable is written as a presence byte of 1 followed by the object, or a
        // lone 0 when absent.
        if (riskInfo != null) {
            parcel.writeByte((byte) 0x01);
            parcel.writeParcelable(riskInfo, 0);
        } else {
            parcel.writeByte((byte) 0x00);
        }
        if (pluginInfo != null) {
            parcel.writeByte((byte) 0x01);
            parcel.writeParcelable(pluginInfo, 0);
        } else {
            parcel.writeByte((byte) 0x00);
        }
        // dbId is the last field written; the fields after it in the class are left out of the
        // parcel.
        parcel.writeLong(dbId);
    }

    public AveScanInfo() {
    }

    public AveScanInfo(Parcel parcel) {
        // this() runs the field initializers, so cacheId and scanStamp start at -1 here, as they
        // do for a new record.
        this();
        final ParcelUtils helper = ParcelUtils.INSTANCE;
        this.packageName = helper.readString(parcel);
        this.appLabel = helper.readString(parcel);
        this.versionCode = parcel.readLong();
        this.versionName = helper.readString(parcel);
        this.tags = helper.readStringList(parcel);
        this.signatureMd5 = helper.readString(parcel);
        this.selected = (int) parcel.readByte() == 0x01;
        this.tagBits = parcel.readByte();
        this.apkPath = helper.readString(parcel);
        this.apkSize = parcel.readInt();
        this.fileHash = helper.readByteArray(parcel);
        this.statusA = parcel.readByte();
        this.statusB = parcel.readByte();
        // The struct classes' own loaders are passed so the nested parcelables can be created when
        // read back.
        this.riskInfo = (RiskInfoStruct) helper.readParcelable(parcel, RiskInfoStruct.class.getClassLoader());
        this.pluginInfo = (PluginInfoStruct) helper.readParcelable(parcel, PluginInfoStruct.class.getClassLoader());
        this.dbId = parcel.readLong();
    }

    public static final ScanInfoCreator CREATOR = new ScanInfoCreator();

    public static final class ScanInfoCreator implements Parcelable.Creator<AveScanInfo> {

        @Override
        public AveScanInfo createFromParcel(Parcel parcel) {
            return new AveScanInfo(parcel);
        }

        @Override
        public AveScanInfo[] newArray(int i) {
            return new AveScanInfo[i];
        }

        /**
         * Reads packageInfo.applicationInfo and its publicSourceDir without null checks, so both
         * must be present. The loop over getTags() would throw if TagCollector returned null. ign
         * is only compared against the collected tags.
         */
        public AveScanInfo createFromPackage(Context context, PackageInfo packageInfo, boolean selected, String ign) {
            final AveScanInfo result = new AveScanInfo();
            result.setPackageName(packageInfo.packageName);
            result.setAppLabel(packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString());
            result.setVersionCode(Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode);
            result.setVersionName(packageInfo.versionName);
            result.setSelected(selected);

            // Bit 0x01 marks a system app; with the tag match below, a system app whose tags
            // contain ign ends with tagBits 0x03.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                result.setTagBits((byte) (result.getTagBits() | 0x01));
            }

            result.setTags(TagCollector.INSTANCE.collect(packageInfo));

            // Intrinsics.areEqual compares null-safely, so a null ign matches a null tag; the
            // first match sets bit 0x02 and ends the loop.
            for (String tag : result.getTags()) {
                if (Intrinsics.areEqual(tag, ign)) {
                    result.setTagBits((byte) (result.getTagBits() | 0x02));
                    break;
                }
            }
            // An empty signatures array throws on index 0; the catch leaves signatureMd5 null so
            // the signingInfo fallback below can run.
            String signatureMd5 = null;
            try {
                if (packageInfo.signatures != null) {
                    byte[] signBytes = packageInfo.signatures[0].toByteArray();
                    signatureMd5 = HexUtils.encode(HashUtils.getDigest("MD5").digest(signBytes));
                }
            } catch (Exception e) {
                //nothing to do
            }
            // fall back to the signing info when the legacy signatures are missing or unreadable
            if (signatureMd5 == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Only the first APK contents signer is hashed, just as only the first legacy
                // signature is above.
                try {
                    if (packageInfo.signingInfo != null &&
                            packageInfo.signingInfo.getApkContentsSigners() != null) {
                        byte[] signBytes = packageInfo.signingInfo.getApkContentsSigners()[0].toByteArray();
                        signatureMd5 = HexUtils.encode(HashUtils.getDigest("MD5").digest(signBytes));
                    }
                } catch (Exception ignored) {
                    //nothing to do
                }
            }
            result.setSignatureMd5(signatureMd5);
            result.setApkPath(packageInfo.applicationInfo.publicSourceDir);
            // The long length is masked to 32 bits and cast to int, so a file of 3,000,000,000
            // bytes is stored as -1,294,967,296. A missing file gives length 0.
            result.setApkSize((int) (new File(result.getApkPath()).length() & 0xffffffffL));
            // Left null so AveScanner.readEntries creates the list on the first matching entry.
            result.setFileEntries(null);
            result.setStatusA((byte) 0);
            result.setStatusB((byte) 0);
            return result;
        }
    }

    /**
     * One scanned APK entry: its name, its size as ZipEntry.getSize reports it (-1 when unknown),
     * and its digest. It is parcelled with plain Parcel calls, and createByteArray reads back what
     * writeByteArray wrote, null included.
     */
    public static final class FileEntry implements Parcelable {
        public String entryName;
        public long size;
        public byte[] digest;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(entryName);
            parcel.writeLong(size);
            parcel.writeByteArray(digest);
        }

        public static final FileEntryCreator CREATOR = new FileEntryCreator();

        public static final class FileEntryCreator implements Parcelable.Creator<FileEntry> {

            @Override
            public FileEntry createFromParcel(Parcel parcel) {
                final FileEntry result = new FileEntry();
                result.entryName = parcel.readString();
                result.size = parcel.readLong();
                result.digest = parcel.createByteArray();
                return result;
            }

            @Override
            public FileEntry[] newArray(int i) {
                return new FileEntry[i];
            }
        }
    }

    @Override
    public String toString() {
        // Returns Object's default class-and-hash string, not the field values.
        return super.toString();
    }
}
