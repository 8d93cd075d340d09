/*
 * Immutable pair of a float size and the time of the last operation, returned by several
 * ICleanBridge getters.
 */
package org.galmera.hawkeye.api.info;

public class SizeAndTime {

    public final float size;
    public final long lastOperateTime;

    public SizeAndTime(float size, long lastOperateTime) {
        this.size = size;
        this.lastOperateTime = lastOperateTime;
    }

    public long getLastOperateTime() {
        return lastOperateTime;
    }

    public float getSize() {
        return size;
    }
}
