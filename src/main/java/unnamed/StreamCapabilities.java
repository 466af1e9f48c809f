/*
 * Value type bundling four option lists: resolutions, frame rates, bitrate multipliers and
 * key-frame intervals. The fields are final and set once, but the lists are stored as passed, so
 * their contents can still change. equals, hashCode and toString cover all four lists in
 * declaration order, and copy and copy$default build new instances, the latter with defaults
 * chosen by mask.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class StreamCapabilities {

    @NonNull
    public final List<Clip> resolutions;
    @NonNull
    public final List<Integer> frameRates;
    @NonNull
    public final List<Double> bitrateMultipliers;
    @NonNull
    public final List<Integer> keyFrameIntervals;

    public StreamCapabilities(@NonNull List<? extends Clip> list, @NonNull List<Integer> fps, @NonNull List<Double> compressRatios, @NonNull List<Integer> keyframeIntervals) {
        // The cast keeps the same list object and only widens its declared element type to Clip.
        this.resolutions = (List<Clip>) list;
        this.frameRates = fps;
        this.bitrateMultipliers = compressRatios;
        this.keyFrameIntervals = keyframeIntervals;
    }

    /**
     * The bits 1, 2, 4 and 8 keep resolutions, frameRates, bitrateMultipliers and
     * keyFrameIntervals from capabilities. With mask 5 the result reuses the existing resolutions
     * and bitrateMultipliers and takes the passed frame rates and key-frame intervals; marker is
     * not read.
     */
    public static StreamCapabilities copy$default(StreamCapabilities capabilities, List<? extends Clip> resolutions, List<Integer> frameRates, List<Double> bitrateMultipliers, List<Integer> keyFrameIntervals, int mask, Object marker) {
        if ((mask & 1) != 0) {
            resolutions = capabilities.resolutions;
        }
        if ((mask & 2) != 0) {
            frameRates = capabilities.frameRates;
        }
        if ((mask & 4) != 0) {
            bitrateMultipliers = capabilities.bitrateMultipliers;
        }
        if ((mask & 8) != 0) {
            keyFrameIntervals = capabilities.keyFrameIntervals;
        }
        return capabilities.copy(resolutions, frameRates, bitrateMultipliers, keyFrameIntervals);
    }

    @NonNull
    public final List<Clip> component1() {
        return this.resolutions;
    }

    @NonNull
    public final List<Integer> component2() {
        return this.frameRates;
    }

    @NonNull
    public final List<Double> component3() {
        return this.bitrateMultipliers;
    }

    @NonNull
    public final List<Integer> component4() {
        return this.keyFrameIntervals;
    }

    @NonNull
    public final StreamCapabilities copy(@NonNull List<? extends Clip> list, @NonNull List<Integer> fps, @NonNull List<Double> compressRatios, @NonNull List<Integer> keyframeIntervals) {
        return new StreamCapabilities(list, fps, compressRatios, keyframeIntervals);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StreamCapabilities)) {
            return false;
        }
        StreamCapabilities that = (StreamCapabilities) other;
        // Each list is compared through Intrinsics.areEqual, which calls List.equals, so element
        // order matters and the first differing list ends the check.
        if (!Intrinsics.areEqual(this.resolutions, that.resolutions)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.frameRates, that.frameRates)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bitrateMultipliers, that.bitrateMultipliers)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.keyFrameIntervals, that.keyFrameIntervals)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Polynomial hash over the four lists with multiplier 31. With all four lists empty (each
        // hashing to 1), it runs 31, then (1+31)*31 = 992, then (1+992)*31 = 30783, and returns
        // 30784.
        int result = this.resolutions.hashCode() * 31;
        result = (this.frameRates.hashCode() + result) * 31;
        result = (this.bitrateMultipliers.hashCode() + result) * 31;
        return this.keyFrameIntervals.hashCode() + result;
    }

    @NonNull
    public final List<Clip> getResolutions() {
        return this.resolutions;
    }

    @NonNull
    public final List<Integer> getFrameRates() {
        return this.frameRates;
    }

    @NonNull
    public final List<Integer> getKeyFrameIntervals() {
        return this.keyFrameIntervals;
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("StreamCapabilities(resolutions=");
        stringBuilder.append(this.resolutions);
        stringBuilder.append(", frameRates=");
        stringBuilder.append(this.frameRates);
        stringBuilder.append(", bitrateMultipliers=");
        stringBuilder.append(this.bitrateMultipliers);
        stringBuilder.append(", keyFrameIntervals=");
        stringBuilder.append(this.keyFrameIntervals);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    @NonNull
    public final List<Double> getBitrateMultipliers() {
        return this.bitrateMultipliers;
    }

}
