/*
 * Serializes a FeedbackPlatformSnapshot to and from a ByteBuffer by passing each of its sixteen
 * fields, in one fixed order, to a per-field converter singleton, and wraps that in the
 * FfiConverter lift and lower entry points. allocationSize adds up the per-field sizes, write
 * emits the fields one after another, and read consumes them in the same sequence to build a new
 * snapshot. The three sequences must list the fields identically, because the byte stream carries
 * no field names or offsets. Every lift path, whatever its signature, ends in
 * FfiConverter.DefaultImpls.liftFromRustBuffer with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FeedbackPlatformSnapshot;
import android.annotation.NonNull;

public final class ConfigConverter implements FfiConverter {
    /**
     * Shared singleton built through the int constructor. Both constructors leave the object
     * without state, so this one instance can serve every caller.
     */
    public static final @NonNull ConfigConverter INSTANCE = new ConfigConverter(0);

    public ConfigConverter() {}

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        // The cast comes before delegating, so an argument that is not a FeedbackPlatformSnapshot
        // fails here with ClassCastException.
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FeedbackPlatformSnapshot) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        // The cast selects the typed write overload below. Without it, this call would resolve to
        // this same Object method and recurse.
        write((FeedbackPlatformSnapshot) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // As in write, the cast routes to the typed overload instead of back into this method.
        return allocationSize((FeedbackPlatformSnapshot) value);
    }

    @Override
    public Object liftRaw(Object value) {
        // Only a RustBuffer.ByValue is accepted, and the cast throws ClassCastException for
        // anything else. After that, the same default lift runs as for lift and
        // liftFromRustBuffer.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull FeedbackPlatformSnapshot value) {
        // Each field is sized by the same converter that write uses for it, so the total follows
        // what write emits field by field. Eight of the sixteen terms go through
        // FfiConverterRecordPair4, four through PairConverter8, and one each through the remaining
        // four converters.
        long size = PairConverter8.INSTANCE.allocationSize(value.manufacturer)
                + PairConverter8.INSTANCE.allocationSize(value.marketModel)
                + PairConverter8.INSTANCE.allocationSize(value.hardwareModel)
                + PairRecordConverter3.INSTANCE.allocationSize(value.network)
                + FfiConverterCompositeRecord.Instance.allocationSize(value.appCpuPercent)
                + FfiConverterRecordPair4.INSTANCE.allocationSize(value.appMemoryBytes)
                + FfiConverterRecordPair4.INSTANCE.allocationSize(value.totalMemoryBytes)
                + FfiConverterRecordPair4.INSTANCE.allocationSize(value.availableMemoryBytes)
                + FfiConverterRecordPair4.INSTANCE.allocationSize(value.storageTotalBytes)
                + FfiConverterRecordPair4.INSTANCE.allocationSize(value.storageAvailableBytes)
                + PairRecordConverter4.INSTANCE.allocationSize(value.thermalState)
                + FfiConverterRecordPair4.INSTANCE.allocationSize(value.systemUptimeSeconds)
                + FfiConverterRecordPair4.INSTANCE.allocationSize(value.appUptimeSeconds)
                + FfiConverterRecordPair4.INSTANCE.allocationSize(value.capturedAtUnixSeconds)
                + PairConverter8.INSTANCE.allocationSize(value.timezoneName)
                + PairConverter4.INSTANCE.allocationSize(value.timezoneOffsetSeconds);
        return size;
    }

    public @NonNull FeedbackPlatformSnapshot liftValue(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @NonNull FeedbackPlatformSnapshot liftValueFromRustBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @NonNull RustBuffer.ByValue lowerValue(@NonNull FeedbackPlatformSnapshot value) {
        // This resolves to lowerIntoRustBuffer(Object), the only overload declared here, which
        // casts back and reaches the same DefaultImpls call as lowerValueIntoRustBuffer.
        return lowerIntoRustBuffer(value);
    }

    public @NonNull RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull FeedbackPlatformSnapshot value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    // Fields are read in declaration order.
    @Override
    public @NonNull FeedbackPlatformSnapshot read(@NonNull ByteBuffer buf) {
        // Java evaluates constructor arguments left to right, so the sixteen reads happen in the
        // order write emits fields. Reordering arguments here or calls in write would hand one
        // field's bytes to another.
        return new FeedbackPlatformSnapshot(PairConverter8.INSTANCE.read(buf), PairConverter8.INSTANCE.read(buf), PairConverter8.INSTANCE.read(buf), PairRecordConverter3.INSTANCE.read(buf), FfiConverterCompositeRecord.Instance.read(buf), FfiConverterRecordPair4.INSTANCE.read(buf), FfiConverterRecordPair4.INSTANCE.read(buf), FfiConverterRecordPair4.INSTANCE.read(buf), FfiConverterRecordPair4.INSTANCE.read(buf), FfiConverterRecordPair4.INSTANCE.read(buf), PairRecordConverter4.INSTANCE.read(buf), FfiConverterRecordPair4.INSTANCE.read(buf), FfiConverterRecordPair4.INSTANCE.read(buf), FfiConverterRecordPair4.INSTANCE.read(buf), PairConverter8.INSTANCE.read(buf), PairConverter4.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((FeedbackPlatformSnapshot) value);
    }

    public void write(@NonNull FeedbackPlatformSnapshot value, @NonNull ByteBuffer buf) {
        // This sequence is the wire format: read expects manufacturer first and
        // timezoneOffsetSeconds last, with the same converter for each field.
        PairConverter8.INSTANCE.write(value.manufacturer, buf);
        PairConverter8.INSTANCE.write(value.marketModel, buf);
        PairConverter8.INSTANCE.write(value.hardwareModel, buf);
        PairRecordConverter3.INSTANCE.write(value.network, buf);
        FfiConverterCompositeRecord.Instance.write(value.appCpuPercent, buf);
        FfiConverterRecordPair4.INSTANCE.write(value.appMemoryBytes, buf);
        FfiConverterRecordPair4.INSTANCE.write(value.totalMemoryBytes, buf);
        FfiConverterRecordPair4.INSTANCE.write(value.availableMemoryBytes, buf);
        FfiConverterRecordPair4.INSTANCE.write(value.storageTotalBytes, buf);
        FfiConverterRecordPair4.INSTANCE.write(value.storageAvailableBytes, buf);
        PairRecordConverter4.INSTANCE.write(value.thermalState, buf);
        FfiConverterRecordPair4.INSTANCE.write(value.systemUptimeSeconds, buf);
        FfiConverterRecordPair4.INSTANCE.write(value.appUptimeSeconds, buf);
        FfiConverterRecordPair4.INSTANCE.write(value.capturedAtUnixSeconds, buf);
        PairConverter8.INSTANCE.write(value.timezoneName, buf);
        PairConverter4.INSTANCE.write(value.timezoneOffsetSeconds, buf);
    }

    /**
     * The int argument is ignored. It only gives INSTANCE a constructor distinct from the public
     * no-argument one.
     */
    public ConfigConverter(int i) {}
}
