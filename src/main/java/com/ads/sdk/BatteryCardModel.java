/*
 * A home card model of type TYPE_BATTERY, which is CardAdapter's view type.
 */
package com.ads.sdk;

public class BatteryCardModel extends CardModel {
    public BatteryCardModel() {
        super(TYPE_BATTERY);
    }
}
