/*
 * Holds one offered app that pays a coin and money reward for being opened, and carries it between
 * Android components as a Parcelable. Unlike the install variant it has no file path; instead
 * isAvailable requires the app to be installed already, asked through isPackageInstalled from
 * Package. The constructor, writeToParcel and ParcelCreator share one ten-field order. Only
 * saveTimeInMillis and impressions can change afterwards, and both feed equals and hashCode.
 */
package com.galmera.hulkadguidesdk.receiver;

import android.content.Context;
import android.os.Parcel;

import java.math.BigDecimal;
import java.util.Objects;

public final class NotOpenedPackage extends Package {
    @SuppressWarnings("unused")
    public static final Creator CREATOR = new ParcelCreator();

    /**
     * Stores arguments unchecked; validity is decided later by isAvailable.
     */
    public NotOpenedPackage(String appPackageName,
                            String appName,
                            String appIconUrl,
                            int openAppCoinsReward,
                            String openAppMoneyReward,
                            String adPositionId,
                            String sourceParseTag,
                            String sourceTag,
                            long saveTimeInMillis,
                            int impressions) {
        this.appPackageName = appPackageName;
        this.appName = appName;
        this.appIconUrl = appIconUrl;
        this.openAppCoinsReward = openAppCoinsReward;
        this.openAppMoneyReward = openAppMoneyReward;
        this.adPositionId = adPositionId;
        this.sourceParseTag = sourceParseTag;
        this.sourceTag = sourceTag;
        this.saveTimeInMillis = saveTimeInMillis;
        this.impressions = impressions;
    }

    public final int getOpenAppCoinsReward() {
        return openAppCoinsReward;
    }

    /**
     * Impressions feed equals and hashCode, so a hashed collection holding this instance must drop
     * it before the change and re-add it afterwards.
     */
    @Override
    public void setImpressions(int impressions) {
        this.impressions = impressions;
    }

    /**
     * The save time also feeds equals and hashCode, with the same re-insert rule as
     * setImpressions.
     */
    public void setSaveTimeInMillis(long saveTimeInMillis) {
        this.saveTimeInMillis = saveTimeInMillis;
    }

    @Override
    public boolean isAvailable(Context context) {
        boolean isMoneyRewardValid = true;
        // the money reward must be a valid decimal number
        try {
            // Only parse success is kept: "1.25" or "-3" parse, while null, "" or "1,25" throw and
            // leave the reward invalid.
            new BigDecimal(openAppMoneyReward);
        } catch (Throwable ignored) {
            isMoneyRewardValid = false;
        }

        // The install check runs first; if AppLauncher reports appPackageName as missing, the
        // reward and base checks are skipped. A coin reward of 0 fails even when the money string
        // parses.
        return isPackageInstalled(context) && isMoneyRewardValid && openAppCoinsReward > 0 && super.isAvailable(context);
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

    public final String getOpenAppMoneyReward() {
        return openAppMoneyReward;
    }

    public String getSourceParseTag() {
        return sourceParseTag;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    @Override
    public String getAdPositionId() {
        return adPositionId;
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
     * All ten fields must match, including the mutable save time and impressions; Objects.equals
     * treats two null strings as equal.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof NotOpenedPackage) {
                NotOpenedPackage notOpenedPackage = (NotOpenedPackage) obj;
                if (!Objects.equals(getAppPackageName(), notOpenedPackage.getAppPackageName()) ||
                        !Objects.equals(getAppName(), notOpenedPackage.getAppName()) ||
                        !Objects.equals(getAppIconUrl(), notOpenedPackage.getAppIconUrl()) ||
                        openAppCoinsReward != notOpenedPackage.openAppCoinsReward ||
                        !Objects.equals(openAppMoneyReward, notOpenedPackage.openAppMoneyReward) ||
                        !Objects.equals(getAdPositionId(), notOpenedPackage.getAdPositionId()) ||
                        !Objects.equals(getSourceParseTag(), notOpenedPackage.getSourceParseTag()) ||
                        !Objects.equals(getSourceTag(), notOpenedPackage.getSourceTag()) ||
                        getSaveTimeInMillis() != notOpenedPackage.getSaveTimeInMillis() ||
                        getImpressions() != notOpenedPackage.getImpressions()) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Folds the same fields as equals, in the same order, each step multiplying by 31, with a null
     * string contributing 0, so equal objects hash alike.
     */
    public int hashCode() {
        String packageName = getAppPackageName();
        int packageNameHash = packageName != null ? packageName.hashCode() : 0;
        String name = getAppName();
        int afterAppName = ((packageNameHash * 31) + (name != null ? name.hashCode() : 0)) * 31;
        String iconUrl = getAppIconUrl();
        int afterCoinsReward = (((afterAppName + (iconUrl != null ? iconUrl.hashCode() : 0)) * 31) + openAppCoinsReward) * 31;
        int afterMoneyReward = (afterCoinsReward + (openAppMoneyReward != null ? openAppMoneyReward.hashCode() : 0)) * 31;
        String positionId = getAdPositionId();
        int afterAdPositionId = (afterMoneyReward + (positionId != null ? positionId.hashCode() : 0)) * 31;
        String parseTag = getSourceParseTag();
        int afterSourceParseTag = (afterAdPositionId + (parseTag != null ? parseTag.hashCode() : 0)) * 31;
        String tag = getSourceTag();
        int afterSourceTag = (afterSourceParseTag + (tag != null ? tag.hashCode() : 0)) * 31;

        long saveTime = getSaveTimeInMillis();
        // The long becomes an int by XORing its halves: 12884901890 has high word 3 and low word
        // 2, giving 2 ^ 3 = 1.
        return ((afterSourceTag + ((int) (saveTime ^ (saveTime >>> 32)))) * 31) + getImpressions();
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("NotOpenedPackage(appPackageName=");
        stringBuilder.append(getAppPackageName());
        stringBuilder.append(", appName=");
        stringBuilder.append(getAppName());
        stringBuilder.append(", appIconUrl=");
        stringBuilder.append(getAppIconUrl());
        stringBuilder.append(", openAppCoinsReward=");
        stringBuilder.append(openAppCoinsReward);
        stringBuilder.append(", openAppMoneyReward=");
        stringBuilder.append(openAppMoneyReward);
        stringBuilder.append(", adPositionId=");
        stringBuilder.append(getAdPositionId());
        stringBuilder.append(", sourceParseTag=");
        stringBuilder.append(getSourceParseTag());
        stringBuilder.append(", sourceTag=");
        stringBuilder.append(getSourceTag());
        stringBuilder.append(", saveTimeInMillis=");
        stringBuilder.append(getSaveTimeInMillis());
        stringBuilder.append(", impressions=");
        stringBuilder.append(getImpressions());
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    /**
     * This order is the wire format: createFromParcel reads in exactly this sequence, so both
     * sides must change together.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(appPackageName);
        parcel.writeString(appName);
        parcel.writeString(appIconUrl);
        parcel.writeInt(openAppCoinsReward);
        parcel.writeString(openAppMoneyReward);
        parcel.writeString(adPositionId);
        parcel.writeString(sourceParseTag);
        parcel.writeString(sourceTag);
        parcel.writeLong(saveTimeInMillis);
        parcel.writeInt(impressions);
    }

    public final String appPackageName;
    public final String appName;
    public final String appIconUrl;
    public final int openAppCoinsReward;
    public final String openAppMoneyReward;
    public final String adPositionId;
    public final String sourceParseTag;
    public final String sourceTag;
    /**
     * Not final, so the save time and impression count can be updated without building a new
     * object.
     */
    public long saveTimeInMillis;
    public int impressions;

    public static final class ParcelCreator implements Creator {

        public final Object createFromParcel(Parcel parcel) {
            // Arguments are read left to right in constructor order, matching writeToParcel: three
            // strings, an int, four strings, a long, an int.
            return new NotOpenedPackage(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readLong(), parcel.readInt());
        }

        public final Object[] newArray(int size) {
            // Gives a typed array of size nulls for Parcel to fill.
            return new NotOpenedPackage[size];
        }
    }
}
