/*
 * A home card model of type TYPE_BOTTOM_STATS, which is CardAdapter's view type.
 */
package com.ads.sdk;

public class BottomStatsModel extends CardModel {
    public BottomStatsModel() {
        super(TYPE_BOTTOM_STATS);
    }
}
