/*
 * Maps audio sample times onto a repeating range from rangeStart up to, but not including,
 * rangeEnd. advance folds any timestamp into the range, indexAt classifies a sample time against
 * the range end, the range start and the total duration, and frameTime turns a sample time into an
 * output time. timeOffset is the shared mutable state: it grows by one range length on each wrap
 * seen by indexAt, grows by the reported distance in indexOf, and is cleared by reset. The nested
 * Builder collects the range, duration and flags before build.
 */
package com.taobao.taopai.mediafw.impl;

import com.taobao.tixel.logging.Log;

import unnamed.SeekableLongSource;

public class AudioRangeRepeater implements SeekableLongSource {

    public static final String TAG = "AudioRangeRepeater";

    public final long rangeStart;
    public final long rangeEnd;
    public final long rangeDuration;
    public final boolean passThrough;

    /**
     * Accumulated output time from completed loops; frameTime adds it only when passThrough is
     * false.
     */
    public long timeOffset;

    public AudioRangeRepeater(Builder builder) {
        this.rangeStart = Builder.getRangeStart(builder);
        final long end = Builder.getRangeEnd(builder);
        // An empty or reversed range is replaced by an open end at Long.MAX_VALUE instead of
        // keeping a zero or negative length.
        if (end > rangeStart) {
            rangeEnd = end;
        }
        else {
            rangeEnd = Long.MAX_VALUE;
            Log.errorFormat(TAG, "invalid range: %d -> %d", rangeStart, Builder.getRangeEnd(builder));
        }
        // The duration is taken from the builder's own range, not from the corrected rangeEnd
        // above.
        this.rangeDuration  = builder.getDuration();
        this.passThrough = Builder.isPassThrough(builder);
    }

    @Override
    public long advance(long timeStample) {
        long range = rangeEnd - rangeStart;
        // Example: the range 1000000 to 4000000 has length 3000000, so timestamp 7500000 maps to
        // 1000000 + 1500000 = 2500000.
        return rangeStart + (timeStample % range);
    }

    @Override
    public int indexAt(long time, int flags) {

        //if range end have surpassed
        long rangeEnd = this.rangeEnd;
        // Return codes: 1 means the range end was reached and timeOffset moved ahead by one loop,
        // 2 means the time is before the range start, 3 means the total duration was reached, and
        // 0 means inside the range.
        if (time >= rangeEnd) {
            timeOffset += rangeEnd - rangeStart;
            return 0x01;
        }

        long rangeStart = this.rangeStart;
        if (time < rangeStart) {
            Log.errorFormat(TAG, "BUG: sample time before selected range: %d < %d", time, rangeStart);
            return  0x02;
        }

        //if range duration have surpassed
        if (frameTime(time) >= rangeDuration) {
            return 0x03;
        }
        return 0;
    }

    @Override
    public long frameTime(long time) {
        long rangeStart = this.rangeStart;
        // Example without pass-through: start 1000000, one loop done (timeOffset 3000000) and time
        // 1200000 give 3200000. Times before the start count as 0 past the offset.
        long result = Math.max(0, time - rangeStart);
        if (passThrough) {
            return time;
        }
        return timeOffset + result;
    }

    @Override
    public long position() {
        return rangeStart;
    }

    @Override
    public void reset() {
        timeOffset = 0;
    }

    @Override
    public int indexOf(long time) {
        // Adds the distance of time from rangeStart to the offset, then returns 3 once the total
        // duration is reached and 1 otherwise.
        timeOffset += time - rangeStart;
        if (timeOffset >= rangeDuration) { //done
            return 0x3;
        }
        return 0x1;
    }

    public static class Builder {

        public static long getRangeStart(Builder builder) {
            return builder.rangeStart;
        }

        public static long getRangeEnd(Builder builder) {
            return builder.rangeEnd;
        }

        public static boolean isPassThrough(Builder builder) {
            return builder.passThrough;
        }

        public AudioRangeRepeater build() {
            return new AudioRangeRepeater(this);
        }

        //Sound in usecs
        public long rangeStart;
        /**
         * The end stays open until setRange is called.
         */
        public long rangeEnd = Long.MAX_VALUE;
        public long duration;
        public boolean passThrough;
        public boolean unlimited;

        public long getDuration() {
            // Unlimited takes precedence over an explicit duration, and a zero duration means the
            // range length is used.
            if (unlimited) {
                return Long.MAX_VALUE;
            } else  {
                if (0 != duration) {
                    return duration;
                }
                return rangeEnd - rangeStart;
            }

        }

        public Builder setPassThrough(boolean passThrough) {
            this.passThrough = passThrough;
            return this;
        }

        public Builder setUnlimited(boolean unlimited) {
            this.unlimited = unlimited;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setRange(long rangeStart, long rangeEnd) {
            this.rangeStart = rangeStart;
            this.rangeEnd = rangeEnd;
            return this;
        }

    }
}
