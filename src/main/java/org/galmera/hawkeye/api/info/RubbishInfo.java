/*
 * Immutable rubbish snapshot: a size, a percentage and the last cleanup time, set once in the
 * constructor and read through plain getters.
 */
package org.galmera.hawkeye.api.info;

public class RubbishInfo {
    /**
     * A float, unlike the int percentage; the class fixes no unit for it.
     */
    public final float rubbishSize;
    public final int percentage;
    public final long lastCleanTime;

    public RubbishInfo(float rubbishSize, int percentage, long lastCleanTime) {
        this.rubbishSize = rubbishSize;
        this.percentage = percentage;
        this.lastCleanTime = lastCleanTime;
    }

    public long getLastCleanTime() {
        return lastCleanTime;
    }

    public int getPercentage() {
        return percentage;
    }

    public float getRubbishSize() {
        return rubbishSize;
    }
}
