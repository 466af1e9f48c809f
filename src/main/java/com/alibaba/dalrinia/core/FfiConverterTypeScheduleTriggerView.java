/*
 * Converts the two-variant ProtocolVersion2 type to and from bytes for the Rust buffer boundary.
 * Each value starts with a 4-byte tag. Tag 1 is a KnownVersion, whose payload
 * FfiConverterTypeScheduleTimeTrigger encodes. Tag 2 is an UnknownVersion, whose payload
 * FfiConverterString encodes. allocationSize, read and write check the variant in the same order.
 * Any other subtype goes to Unreachable.raise, and any other tag goes to ExceptionHelper3.fail.
 * Lift and lower go through the shared FfiConverter default helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeScheduleTriggerView\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeScheduleTriggerView implements FfiConverterRustBuffer {
    public FfiConverterTypeScheduleTriggerView() {
    }

    /**
     * Shared instance. It holds no state, so all callers can share it.
     */
    @NonNull
    public static final FfiConverterTypeScheduleTriggerView INSTANCE = new FfiConverterTypeScheduleTriggerView(0);

    /**
     * The size is the tag plus the variant's payload. For example, an UnknownVersion whose string
     * converter reports 12 bytes totals 16.
     */
    public long allocationSize(@NonNull ProtocolVersion2 value) {
        // each variant carries a 4-byte tag before its payload
        if (value instanceof ProtocolVersion2.KnownVersion) {
            ProtocolVersion2.KnownVersion knownVersion = (ProtocolVersion2.KnownVersion) value;
            return FfiConverterTypeScheduleTimeTrigger.INSTANCE.sizeOf(knownVersion.version) + 4L;
        }
        // Only the two subclasses checked here have an encoding. Any other subtype goes to
        // Unreachable.raise instead of being sized.
        if (!(value instanceof ProtocolVersion2.UnknownVersion)) {
            Unreachable.raise();
            return 0L;
        }
        ProtocolVersion2.UnknownVersion unknownVersion = (ProtocolVersion2.UnknownVersion) value;
        return FfiConverterString.INSTANCE.computeSize(unknownVersion.version) + 4L;
    }

    @NonNull
    public ProtocolVersion2 liftValue(@NonNull RustBuffer.ByValue value) {
        return (ProtocolVersion2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ProtocolVersion2 liftBuffer(@NonNull RustBuffer.ByValue buf) {
        return (ProtocolVersion2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ProtocolVersion2 value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull ProtocolVersion2 value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ProtocolVersion2 read(@NonNull ByteBuffer buf) {
        // The tag decides which payload converter reads the bytes that follow. It must match the
        // numbers write() puts down: 1 for KnownVersion and 2 for UnknownVersion.
        int index = buf.getInt();
        switch (index) {
            case 1:
                return new ProtocolVersion2.KnownVersion(FfiConverterTypeScheduleTimeTrigger.INSTANCE.read(buf));
            case 2:
                return new ProtocolVersion2.UnknownVersion(FfiConverterString.INSTANCE.read(buf));
            default:
                // Tags other than 1 or 2 go to the failure helper. No payload bytes are consumed
                // in that case.
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ProtocolVersion2) value);
    }

    @Override
    public ProtocolVersion2 lift(RustBuffer.ByValue byValue) {
        return (ProtocolVersion2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public Object liftFfiValue(Object value) {
        return (ProtocolVersion2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ProtocolVersion2 liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ProtocolVersion2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ProtocolVersion2) value);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ProtocolVersion2) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ProtocolVersion2) value, buf);
    }

    public void write(@NonNull ProtocolVersion2 value, @NonNull ByteBuffer buf) {
        // The tag is written before the payload, because read() needs the tag first to pick the
        // payload converter.
        if (value instanceof ProtocolVersion2.KnownVersion) {
            buf.putInt(1);
            ProtocolVersion2.KnownVersion knownVersion = (ProtocolVersion2.KnownVersion) value;
            FfiConverterTypeScheduleTimeTrigger.INSTANCE.write(knownVersion.version, buf);
        } else if (value instanceof ProtocolVersion2.UnknownVersion) {
            buf.putInt(2);
            ProtocolVersion2.UnknownVersion unknownVersion = (ProtocolVersion2.UnknownVersion) value;
            FfiConverterString.INSTANCE.write(unknownVersion.version, buf);
        } else {
            // A subtype outside the two known variants writes nothing and goes straight to
            // Unreachable.raise.
            Unreachable.raise();
        }
    }

    /**
     * The int argument is unused. It is used only to build INSTANCE.
     */
    public FfiConverterTypeScheduleTriggerView(int i) {
    }
}
