/*
 * Converts FormLoadState values to and from a byte buffer, with a four-byte tag choosing the
 * variant. Tag 1 is Ready, followed by its form encoded by UsageStatsConverter2. Tag 2 is Failed,
 * followed by a failure kind from ConnectorsFailureKindConverter. allocationSize, write and read
 * must agree on these tags and payloads: a buffer sized by the first must be filled exactly by the
 * second and read back by the third. The RustBuffer lift and lower paths hand this converter to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.Unreachable;
import android.annotation.NonNull;
import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeConnectorsConfigureLoad\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeConnectorsConfigureLoad implements FfiConverterRustBuffer {
    /**
     * Shared instance; the class has no instance fields.
     */
    @NonNull
    public static final FfiConverterTypeConnectorsConfigureLoad INSTANCE = new FfiConverterTypeConnectorsConfigureLoad(0);

    public FfiConverterTypeConnectorsConfigureLoad() {
    }

    @Override
    public FormLoadState lift(RustBuffer.ByValue value) {
        return (FormLoadState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FormLoadState) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((FormLoadState) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((FormLoadState) value);
    }

    @Override
    public FormLoadState lift(Object value) {
        return (FormLoadState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public FormLoadState liftFromRustBuffer(RustBuffer.ByValue value) {
        return (FormLoadState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull FormLoadState value) {
        // Calling getClass on value makes a null argument fail with NullPointerException.
        value.getClass();
        if (value instanceof FormLoadState.Ready) {
            // Ready is 4 tag bytes plus whatever UsageStatsConverter2 reports for the form; for
            // example, a 40-byte form gives 44.
            return 4 +
                    UsageStatsConverter2.INSTANCE.allocationSize(((FormLoadState.Ready) value).form);
        } else if (value instanceof FormLoadState.Failed) {
            // Tag plus a fixed four-byte failure kind.
            ConnectorsFailureKindConverter.INSTANCE.size(((FormLoadState.Failed) value).failure);
            // Every Failed value occupies 8 bytes whatever its kind, and the size call above does
            // not affect the total.
            return 8;
        } else {
            // Reached only by a subtype that no branch handles; write has the matching fallback.
            Unreachable.fail();
            return 0;
        }
    }

    @NonNull
    public FormLoadState liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public FormLoadState liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull FormLoadState value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull FormLoadState value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public FormLoadState read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Reads the tag; the variant's payload starts right after it.
        int index = buf.getInt();
        if (index == 1) {
            // Tag 1 reads the form with the same converter that write uses.
            return new FormLoadState.Ready(
                    UsageStatsConverter2.INSTANCE.read(buf));
        } else if (index == 2) {
            // Tag 2 reads the failure kind with ConnectorsFailureKindConverter, mirroring write.
            return new FormLoadState.Failed(
                    ConnectorsFailureKindConverter.INSTANCE.read(buf));
        } else {
            // Any tag other than 1 or 2 stops decoding here.
            ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((FormLoadState) value);
    }

    public void write(@NonNull FormLoadState value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        if (value instanceof FormLoadState.Ready) {
            // The tag goes first so that read can pick the variant before it reads the form.
            buf.putInt(1);
            UsageStatsConverter2.INSTANCE.write(((FormLoadState.Ready) value).form, buf);
        } else if (value instanceof FormLoadState.Failed) {
            buf.putInt(2);
            // The kind is written through write and parsed back with
            // ConnectorsFailureKindConverter.read, so both must agree on its layout.
            ConnectorsFailureKindConverter.INSTANCE.write(((FormLoadState.Failed) value).failure, buf);
        } else {
            Unreachable.fail();
        }
    }

    /**
     * INSTANCE is built with this constructor; the argument is ignored.
     */
    public FfiConverterTypeConnectorsConfigureLoad(int marker) {
    }
}
