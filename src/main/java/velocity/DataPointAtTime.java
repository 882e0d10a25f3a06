/*
 * Mutable pair of a timestamp and a float sample, with value equality on both fields.
 */
package velocity;

import io.appmetrica.analytics.impl.ep;

public final class DataPointAtTime {
    /**
     * The fields are public and mutable so b_2 can overwrite one object per ring slot.
     */
    public long time;
    public float dataPoint;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DataPointAtTime)) return false;
        DataPointAtTime that = (DataPointAtTime) other;
        // Float.compare makes NaN equal to NaN and 0.0 unequal to -0.0, which matches
        // Float.hashCode below.
        return this.time == that.time && Float.compare(this.dataPoint, that.dataPoint) == 0;
    }

    @Override
    public final int hashCode() {
        int h = Long.hashCode(this.time);
        return Float.hashCode(this.dataPoint) + (h * 31);
    }

    @Override
    public final String toString() {
        return ep.j(new StringBuilder("DataPointAtTime(time=").append(this.time).append(", dataPoint="), this.dataPoint, ')');
    }
}
