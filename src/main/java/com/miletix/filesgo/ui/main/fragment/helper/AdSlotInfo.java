package com.miletix.filesgo.ui.main.fragment.helper;

/** A reward-video slot: the ad unit, its placement and the source name it is shown under. */
public class AdSlotInfo {
    private final String unitId;
    private final String placementId;
    private final String source;

    public AdSlotInfo(String unitId, String placementId, String source) {
        this.unitId = unitId;
        this.placementId = placementId;
        this.source = source;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getSource() {
        return source;
    }
}
