/*
 * Converts a nullable MessageBuilder to a tagged byte encoding and back. A leading byte says
 * whether a value follows, and ScheduleTargetInputConverter handles the value itself for sizing,
 * reading and writing. All three paths must agree on this layout. The Object-typed interface
 * methods cast and forward to the typed methods, and the RustBuffer entry points use
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalMessageBuilder implements FfiConverter {

    /**
     * Single shared instance; the class keeps no per-call state.
     */
    @NonNull
    public static final FfiConverterOptionalMessageBuilder INSTANCE = new FfiConverterOptionalMessageBuilder(0);
    public FfiConverterOptionalMessageBuilder() {
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (MessageBuilder)value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((MessageBuilder)value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return sizeOf((MessageBuilder)value);
    }
    @Override
    public MessageBuilder lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public MessageBuilder liftFfi(Object rbOrPointer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)rbOrPointer);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue rbStruct) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbStruct);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((MessageBuilder)value);
    }

    // one tag byte, followed by the value when present
    public long sizeOf(@Nullable MessageBuilder v) {
        // A null value needs only the tag, giving a size of 1.
        if (v == null) {
            return 1;
        }
        // For a present value the size is one tag byte plus the nested size. For example, 15 bytes
        // of ScheduleTargetInputConverter output gives 16.
        return 1 + ScheduleTargetInputConverter.INSTANCE.sizeOf(v);
    }

    @Nullable
    public MessageBuilder liftDirect(@NonNull RustBuffer.ByValue rbStruct) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbStruct);
    }

    @Nullable
    public MessageBuilder liftAlternate(@NonNull RustBuffer.ByValue rbStruct) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbStruct);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@Nullable MessageBuilder value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@Nullable MessageBuilder value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public MessageBuilder read(@NonNull ByteBuffer buf) {
        // The get() always consumes the tag. A 0 returns null with nothing more read; any other
        // byte is treated as present.
        if (buf.get() == 0) {
            return null;
        }
        return ScheduleTargetInputConverter.INSTANCE.read(buf);
    }

    public void writeValue(@Nullable MessageBuilder value, @NonNull ByteBuffer buf) {
        if (value == null) {
            // Tag 0 with nothing after it; read stops after this byte.
            buf.put((byte)0);
        } else {
            buf.put((byte)1);
            // The nested encoding follows tag 1 immediately, in the same position read expects it.
            ScheduleTargetInputConverter.INSTANCE.write(value, buf);
        }
    }

    public FfiConverterOptionalMessageBuilder(int i) {
    }
}
