/*
 * Converts a ScheduledConnectorItem record to and from RustBuffer bytes as its fields in a fixed
 * order. The order is the key, id and name strings, then the source, then the connected,
 * requiresAuthorization and selected flags. The buffer carries no field names or markers, so write
 * and read must walk the fields in exactly the same order. allocationSize supplies the byte count
 * used to size the buffer. The Object-typed methods cast and forward, and the lift and lower entry
 * points go through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanBufferReader;
import unnamed.BooleanValueReader;
import unnamed.FfiReadBoolean;
import android.annotation.NonNull;
import unnamed.ScheduledConnectorItem;

public final class MultiFieldRecordConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final MultiFieldRecordConverter INSTANCE = new MultiFieldRecordConverter(0);

    public MultiFieldRecordConverter() {}

    @Override
    public ScheduledConnectorItem lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(
                this,
                (ScheduledConnectorItem) obj);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((ScheduledConnectorItem) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((ScheduledConnectorItem) obj, byteBuffer);
    }


    @Override
    public ScheduledConnectorItem liftFfi(Object rustValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rustValue);
    }

    @Override
    public ScheduledConnectorItem liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ScheduledConnectorItem liftValueFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (ScheduledConnectorItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    // Lower this value for passing into Rust
    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ScheduledConnectorItem) value);
    }

    /**
     * The three string sizes come from FfiConverterString and are added to a constant for the
     * remaining fields. For example, strings needing 8, 6 and 12 bytes give 26 + 7 = 33.
     */
    public long allocationSize(@NonNull ScheduledConnectorItem value) {
        long sum = 0L;

        sum += FfiConverterString.INSTANCE.allocationSize(value.key);
        sum += FfiConverterString.INSTANCE.allocationSize(value.id);
        sum += FfiConverterString.INSTANCE.allocationSize(value.name);
        FfiConverterScheduledConnectorSource.INSTANCE.allocationSize(value.source);
        // the source and the three boolean flags take a fixed 7 bytes together
        return sum + 7L;
    }

    public void write(@NonNull ScheduledConnectorItem value, @NonNull ByteBuffer buffer) {

        // This write order (key, id, name, source, flags) must match the order in which read
        // passes values to the ScheduledConnectorItem constructor.
        FfiConverterString.INSTANCE.write(value.key, buffer);
        FfiConverterString.INSTANCE.write(value.id, buffer);
        FfiConverterString.INSTANCE.write(value.name, buffer);
        FfiConverterScheduledConnectorSource.INSTANCE.write(value.source, buffer);
        // Each flag takes one byte, 1 for true and 0 for false.
        buffer.put((byte) (value.connected ? 1 : 0));
        buffer.put((byte) (value.requiresAuthorization ? 1 : 0));
        buffer.put((byte) (value.selected ? 1 : 0));
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ScheduledConnectorItem v) {
        return lowerToRustBuffer(v);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull ScheduledConnectorItem v) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
    }

    @NonNull
    public ScheduledConnectorItem liftValue(@NonNull RustBuffer.ByValue buf) {
        return (ScheduledConnectorItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    @NonNull
    public ScheduledConnectorItem read(@NonNull ByteBuffer buf) {
        // The same boolean converter instance is passed to each of the three boolean readers
        // below.
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        // Java evaluates constructor arguments left to right, so the reads consume the buffer in
        // the order write produced it: key, id, name, source, then the three flags.
        return new ScheduledConnectorItem(
                FfiConverterString.INSTANCE.read(buf),
                FfiConverterString.INSTANCE.read(buf),
                FfiConverterString.INSTANCE.read(buf),
                FfiConverterScheduledConnectorSource.INSTANCE.read(buf),
                FfiReadBoolean.read(booleanConverter, buf),
                BooleanBufferReader.read(buf, booleanConverter),
                BooleanValueReader.read(buf, booleanConverter)
        );
    }

    /**
     * This is the constructor INSTANCE is built with; its argument is ignored.
     */
    public MultiFieldRecordConverter(int i) {}
}
