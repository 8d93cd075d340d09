package com.galmera.hulkadguidesdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.common.base.Optional;

/**
 * <pre>
 *  奖励数据实体类（金币与金额）
 * </pre>
 */
public final class CoinsReward implements Parcelable {

    public static final Creator CREATOR = new CoinsRewardCreator();

    public final Integer coins;
    public final String money;


    public CoinsReward(Integer coins, String money) {
        this.coins = coins;
        this.money = money;
    }

    public final Optional<Integer> getCoinsOptional() {
        Optional optional = Optional.fromNullable(this.coins);
        Intrinsics.checkNotNullExpressionValue(optional, "Optional.fromNullable(coins)");
        return optional;
    }

    public final Optional<String> getMoneyOptional() {
        Optional optional = Optional.fromNullable(this.money);
        Intrinsics.checkNotNullExpressionValue(optional, "Optional.fromNullable(money)");
        return optional;
    }

    public final Integer getCoins() {
        return this.coins;
    }

    public final String getMoney() {
        return this.money;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object that) {
        if (this != that) {
            if (that instanceof CoinsReward) {
                CoinsReward other = (CoinsReward) that;
                if (Intrinsics.areEqual(this.coins, other.coins) && Intrinsics.areEqual(this.money, other.money)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        Integer coins = this.coins;
        int result = (coins != null ? coins.hashCode() : 0) * 31;
        String money = this.money;
        return result + (money != null ? money.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CoinsReward(coins=" + this.coins + ", money=" + this.money + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        Integer coins = this.coins;
        int value;
        // a leading 1 marks that a coins value follows; null writes only 0
        if (coins != null) {
            parcel.writeInt(1);
            value = coins;
        } else {
            value = 0;
        }

        parcel.writeInt(value);
        parcel.writeString(this.money);
    }

    public static final class CoinsRewardCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            Integer coins = in.readInt() != 0 ? in.readInt() : null;
            return new CoinsReward(coins, in.readString());
        }

        @Override
        public final Object[] newArray(int i) {
            return new CoinsReward[i];
        }
    }
}
