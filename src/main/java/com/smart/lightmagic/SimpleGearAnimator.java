/*
 * Computes a piecewise linear value from the time elapsed on the uptime clock since a delayed
 * start. It keeps no state beyond its fixed endpoints.
 */
package com.smart.lightmagic;

import android.os.SystemClock;

/**
 * Arguments are (fromTime, from, delay, mid, midTime, to, toTime): times are milliseconds after
 * creation plus delay; the value holds `from` until fromTime, runs straight to `mid` at midTime,
 * then to `to` at toTime, and stays there.
 */
public class SimpleGearAnimator implements GearAnimator {

    private final long start;
    private final long fromTime, midTime, toTime;
    private final float from, mid, to;

    public SimpleGearAnimator(long fromTime, float from, long delay, float mid, long midTime,
            float to, long toTime) {
        this.start = SystemClock.uptimeMillis() + delay;
        this.fromTime = fromTime;
        this.from = from;
        this.mid = mid;
        this.midTime = midTime;
        this.to = to;
        this.toTime = toTime;
    }

    @Override
    public float getValue() {
        // Before the delay has passed, the elapsed time is negative, so the value stays at from
        // whenever fromTime is zero or more.
        long time = SystemClock.uptimeMillis() - start;
        if (time <= fromTime) {
            return from;
        } else if (time < midTime) {
            // The strict bounds keep each denominator positive. Example: from 0 at time 0, mid 1
            // at 100 and to 2 at 300 give 0.5 at time 50 and 1.5 at time 200.
            return from + (mid - from) * (time - fromTime) / (midTime - fromTime);
        } else if (time < toTime) {
            return mid + (to - mid) * (time - midTime) / (toTime - midTime);
        }
        return to;
    }
}
