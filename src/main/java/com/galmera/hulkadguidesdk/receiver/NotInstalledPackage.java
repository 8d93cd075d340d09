/*
 * Holds one offered app that pays a coin and money reward for being installed from a file on the
 * device, and carries it between Android components as a Parcelable. The constructor,
 * writeToParcel and ParcelCreator all use one eleven-field order. isAvailable combines a check of
 * the install file, the two reward values and the identifier checks inherited from Package. Only
 * saveTimeInMillis and impressions can change after construction, and both take part in equals and
 * hashCode.
 */
package com.galmera.hulkadguidesdk.receiver;

import android.content.Context;
import android.os.Parcel;

import java.io.File;
import java.math.BigDecimal;
import java.util.Objects;

public final class NotInstalledPackage extends Package {
    @SuppressWarnings("unused")
    public static final Creator CREATOR = new ParcelCreator();

    /**
     * Arguments are stored as given with no validation; isAvailable is where the rewards, the
     * install file and the identifiers are judged.
     */
    public NotInstalledPackage(String appPackageName, String appName, String appIconUrl, String appInstallPath,
            int installCoinsReward, String installMoneyReward, String adPositionId, String sourceParseTag,
            String sourceTag, long saveTimeInMillis, int impressions) {
        this.appPackageName = appPackageName;
        this.appName = appName;
        this.appIconUrl = appIconUrl;
        this.appInstallPath = appInstallPath;
        this.installCoinsReward = installCoinsReward;
        this.installMoneyReward = installMoneyReward;
        this.adPositionId = adPositionId;
        this.sourceParseTag = sourceParseTag;
        this.sourceTag = sourceTag;
        this.saveTimeInMillis = saveTimeInMillis;
        this.impressions = impressions;
    }

    /**
     * Impressions take part in equals and hashCode, so an instance used as a key in a hash-based
     * set or map must be removed before this call and added again after it.
     */
    @Override
    public void setImpressions(int impressions) {
        this.impressions = impressions;
    }

    /**
     * Same rule as setImpressions: the save time feeds equals and hashCode.
     */
    public void setSaveTimeInMillis(long saveTimeInMillis) {
        this.saveTimeInMillis = saveTimeInMillis;
    }

    /**
     * True only for a regular file, so a directory at appInstallPath, or no entry at all, gives
     * false.
     */
    public final boolean isInstallFileExists() {
        File file = new File(appInstallPath);
        return file.exists() && file.isFile();
    }

    @Override
    public boolean isAvailable(Context context) {
        // A reward of 0 or a negative count makes the package unavailable.
        boolean hasCoinsReward = installCoinsReward > 0;
        String moneyReward = installMoneyReward;
        boolean isMoneyRewardValid = true;
        // the money reward must be a valid decimal number
        try {
            // The parsed value is discarded and only parsing success matters: "0.50", "3" or "1E2"
            // pass, while "abc", an empty string or null throw and mark the reward invalid.
            new BigDecimal(moneyReward);
        } catch (Throwable ignored) {
            isMoneyRewardValid = false;
        }
        // The file check runs first and the base check last; && stops at the first false, so a
        // missing file skips the reward and identifier checks.
        return isInstallFileExists() && isMoneyRewardValid && hasCoinsReward && super.isAvailable(context);
    }

    @Override
    public String getAppPackageName() {
        return appPackageName;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getAppIconUrl() {
        return appIconUrl;
    }

    public final String getAppInstallPath() {
        return appInstallPath;
    }

    public final int getInstallCoinsReward() {
        return installCoinsReward;
    }

    public final String getInstallMoneyReward() {
        return installMoneyReward;
    }

    @Override
    public String getAdPositionId() {
        return adPositionId;
    }

    public String getSourceParseTag() {
        return sourceParseTag;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    @Override
    public long getSaveTimeInMillis() {
        return saveTimeInMillis;
    }

    @Override
    public int getImpressions() {
        return impressions;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Compares all eleven fields, including the mutable save time and impressions, so two entries
     * for the same app saved at different times are not equal; strings go through Objects.equals,
     * so two nulls match.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof NotInstalledPackage) {
                NotInstalledPackage notInstalledPackage = (NotInstalledPackage) obj;
                if (!Objects.equals(getAppPackageName(), notInstalledPackage.getAppPackageName()) || !Objects.equals(getAppName(), notInstalledPackage.getAppName()) || !Objects.equals(getAppIconUrl(), notInstalledPackage.getAppIconUrl()) || !Objects.equals(appInstallPath, notInstalledPackage.appInstallPath) || installCoinsReward != notInstalledPackage.installCoinsReward || !Objects.equals(installMoneyReward, notInstalledPackage.installMoneyReward) || !Objects.equals(getAdPositionId(), notInstalledPackage.getAdPositionId()) || !Objects.equals(getSourceParseTag(), notInstalledPackage.getSourceParseTag()) || !Objects.equals(getSourceTag(), notInstalledPackage.getSourceTag()) || getSaveTimeInMillis() != notInstalledPackage.getSaveTimeInMillis() || getImpressions() != notInstalledPackage.getImpressions()) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Uses the 31-multiplier scheme over the same fields as equals and in the same order, with
     * each null string counted as 0, so equal objects give equal hashes.
     */
    public int hashCode() {
        int packageNameHash;
        String packageName = getAppPackageName();
        int sourceTagHash = 0;
        if (packageName != null) {
            packageNameHash = packageName.hashCode();
        } else {
            packageNameHash = 0;
        }
        int afterPackageName = packageNameHash * 31;
        String name = getAppName();
        int afterAppName = (afterPackageName + (name != null ? name.hashCode() : 0)) * 31;
        String iconUrl = getAppIconUrl();
        int afterIconUrl = (afterAppName + (iconUrl != null ? iconUrl.hashCode() : 0)) * 31;
        String installPath = appInstallPath;
        int afterCoinsReward = (((afterIconUrl + (installPath != null ? installPath.hashCode() : 0)) * 31) + installCoinsReward) * 31;
        String moneyReward = installMoneyReward;
        int afterMoneyReward = (afterCoinsReward + (moneyReward != null ? moneyReward.hashCode() : 0)) * 31;
        String positionId = getAdPositionId();
        int afterAdPositionId = (afterMoneyReward + (positionId != null ? positionId.hashCode() : 0)) * 31;
        String parseTag = getSourceParseTag();
        int afterSourceParseTag = (afterAdPositionId + (parseTag != null ? parseTag.hashCode() : 0)) * 31;
        String tag = getSourceTag();
        if (tag != null) {
            sourceTagHash = tag.hashCode();
        }
        int afterSourceTag = (afterSourceParseTag + sourceTagHash) * 31;
        long saveTime = getSaveTimeInMillis();
        // The long is folded to an int by XORing its halves: 4294967298 has high word 1 and low
        // word 2, giving 2 ^ 1 = 3.
        return ((afterSourceTag + ((int) (saveTime ^ (saveTime >>> 32)))) * 31) + getImpressions();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NotInstalledPackage(appPackageName=");
        sb.append(getAppPackageName());
        sb.append(", appName=");
        sb.append(getAppName());
        sb.append(", appIconUrl=");
        sb.append(getAppIconUrl());
        sb.append(", appInstallPath=");
        sb.append(appInstallPath);
        sb.append(", installCoinsReward=");
        sb.append(installCoinsReward);
        sb.append(", installMoneyReward=");
        sb.append(installMoneyReward);
        sb.append(", adPositionId=");
        sb.append(getAdPositionId());
        sb.append(", sourceParseTag=");
        sb.append(getSourceParseTag());
        sb.append(", sourceTag=");
        sb.append(getSourceTag());
        sb.append(", saveTimeInMillis=");
        sb.append(getSaveTimeInMillis());
        sb.append(", impressions=");
        sb.append(getImpressions());
        sb.append(")");
        return sb.toString();
    }

    /**
     * Write order must match the constructor's parameter order, because createFromParcel reads
     * values in sequence; reordering or adding a field on one side only shifts every later value.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(appPackageName);
        parcel.writeString(appName);
        parcel.writeString(appIconUrl);
        parcel.writeString(appInstallPath);
        parcel.writeInt(installCoinsReward);
        parcel.writeString(installMoneyReward);
        parcel.writeString(adPositionId);
        parcel.writeString(sourceParseTag);
        parcel.writeString(this.sourceTag);
        parcel.writeLong(saveTimeInMillis);
        parcel.writeInt(impressions);
    }

    public final String appPackageName;
    public final String appName;
    public final String appIconUrl;
    public final String appInstallPath;
    public final int installCoinsReward;
    public final String installMoneyReward;
    public final String adPositionId;
    public final String sourceParseTag;
    public final String sourceTag;
    /**
     * Unlike the fields above these are not final, so a saved entry can be re-stamped and its
     * impression count updated in place.
     */
    public long saveTimeInMillis;
    public int impressions;

    public static final class ParcelCreator implements Creator {

        public final Object createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so reads follow constructor order and match
            // writeToParcel: four strings, an int, four strings, a long, an int.
            return new NotInstalledPackage(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readLong(), parcel.readInt());
        }

        public final Object[] newArray(int size) {
            // Returns a typed array of size nulls for Parcel to fill when arrays of this type are
            // read.
            return new NotInstalledPackage[size];
        }
    }
}
