/*
 * Serializes OptionalPayload records by running one converter per field over a single ByteBuffer.
 * The encoding has no field tags, only values back to back, so writeRecord and read must touch the
 * fields in exactly the same order. allocationSizeOfRecord adds up the same fields so a buffer can
 * be sized before it is written. The lift and lower entry points pass this shared INSTANCE to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.BooleanReader;
import unnamed.OptionalPayload;

/**
 * Converts an OptionalPayload record field by field. Write, read and size all walk the fields in one
 * order: kind, flag, resource items, connector items, optional number, optional text.
 */
public final class FfiConverterRecordSixFields2 implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterRecordSixFields2 INSTANCE = new FfiConverterRecordSixFields2(0);

    @Override
    public OptionalPayload lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public FfiConverterRecordSixFields2() {
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((OptionalPayload) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeRecord((OptionalPayload) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSizeOfRecord((OptionalPayload) obj);
    }

    @Override
    public OptionalPayload liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public OptionalPayload liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long allocationSizeOfRecord(@NonNull OptionalPayload value) {
        // The kind converter's size is requested here, but the running total below counts a fixed
        // 4 bytes for the enum plus 1 for the flag.
        ScheduledResourceKindConverter.INSTANCE.sizeOf(value.kind);
        // the enum and boolean fields take a fixed 5 bytes
        long size = FfiConverterSequenceTypeScheduledResourceItem.INSTANCE.allocationSizeOfList(value.resourceItems) + 5L;
        // Adds the remaining fields in write order. Example: an empty resource list costs 4 bytes
        // (its count alone), so size is 4 + 5 = 9 at this point, before the connector items are
        // added.
        size = ConnectorItemListConverter.INSTANCE.computeAllocationSize(value.connectorItems) + size;
        size = FfiConverterOptionalUInt.INSTANCE.allocationSize(value.optionalNumber) + size;
        // The text field's size is the last term. The total is the byte count that writeRecord
        // emits for this value, because it sums the same converters in the same order.
        return StringConverter.INSTANCE.allocationSize(value.optionalText) + size;
    }

    @Override
    @NonNull
    public OptionalPayload read(@NonNull ByteBuffer buf) {
        // Java evaluates constructor arguments left to right, so each reader takes its field from
        // buf in the order writeRecord wrote them. Reordering these arguments would misread every
        // field after the change.
        return new OptionalPayload(ScheduledResourceKindConverter.INSTANCE.read(buf), BooleanReader.read(BooleanConverter.INSTANCE, buf),
                FfiConverterSequenceTypeScheduledResourceItem.INSTANCE.read(buf), ConnectorItemListConverter.INSTANCE.read(buf),
                FfiConverterOptionalUInt.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (OptionalPayload) obj);
    }

    @NonNull
    public RustBuffer.ByValue lowerRecord(@NonNull OptionalPayload value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRecordToBuffer(@NonNull OptionalPayload value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    public OptionalPayload liftRecord(@NonNull RustBuffer.ByValue byValue) {
        return (OptionalPayload) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public OptionalPayload readRecord(@NonNull RustBuffer.ByValue byValue) {
        return (OptionalPayload) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public void writeRecord(@NonNull OptionalPayload value, @NonNull ByteBuffer buf) {
        // This sequence of fields is the wire layout; read and allocationSizeOfRecord must follow
        // it.
        ScheduledResourceKindConverter.INSTANCE.write(value.kind, buf);
        // a boolean is written as a single byte
        buf.put((byte) (value.flag ? 1 : 0));
        // The list converter writes its own element count first, so read knows where the resource
        // items end and the connector items begin.
        FfiConverterSequenceTypeScheduledResourceItem.INSTANCE.writeList(value.resourceItems, buf);
        ConnectorItemListConverter.INSTANCE.writeItems(value.connectorItems, buf);
        FfiConverterOptionalUInt.INSTANCE.write(value.optionalNumber, buf);
        StringConverter.INSTANCE.write(value.optionalText, buf);
    }

    public FfiConverterRecordSixFields2(int marker) {
    }
}
