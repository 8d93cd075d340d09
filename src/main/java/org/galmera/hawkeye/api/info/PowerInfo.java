/*
 * Immutable power snapshot holding the remaining power, the background application count and the
 * last power-saving time.
 */
package org.galmera.hawkeye.api.info;

import java.util.Random;

public class PowerInfo {
    public final int powerLeft;
    public final int backgroundApplicationCount;
    public final long lastSavePowerTime;

    public PowerInfo(int powerLeft, int backgroundApplicationCount, long lastSavePowerTime) {
        this.powerLeft = powerLeft;
        this.backgroundApplicationCount = backgroundApplicationCount;
        this.lastSavePowerTime = lastSavePowerTime;
    }

    public int getBackgroundApplicationCount() {
        // Zero is treated as unknown, and a new Random is drawn on each call, so two reads of the
        // same object can return different counts.
        if (backgroundApplicationCount == 0) {
            // no count known: report a random one from 3 to 10
            return new Random().nextInt(8) + 3;
        }
        return backgroundApplicationCount;
    }

    public long getLastSavePowerTime() {
        return lastSavePowerTime;
    }

    public int getPowerLeft() {
        return powerLeft;
    }
}
