/*
 * Encodes the RecentWorkspaceStoreFailure error type as a 4-byte variant number. Unavailable, the
 * one subclass handled, is stored as 1 and carries no further data. write and allocationSize check
 * the variant with instanceof and send any other subclass to Unreachable.noBranchMatched. read
 * accepts only 1 and passes every other number to ExceptionHelper3.fail. The lift and lower
 * methods pass this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterRecentWorkspaceStoreFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterRecentWorkspaceStoreFailure implements FfiConverterRustBuffer {
    /**
     * Single shared instance; the converter has no fields.
     */
    @NonNull
    public static final FfiConverterRecentWorkspaceStoreFailure INSTANCE = new FfiConverterRecentWorkspaceStoreFailure(0);

    public FfiConverterRecentWorkspaceStoreFailure() {
    }

    @Override
    public RecentWorkspaceStoreFailure lift(RustBuffer.ByValue rbuf) {
        return (RecentWorkspaceStoreFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (RecentWorkspaceStoreFailure) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((RecentWorkspaceStoreFailure) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // The typed call runs first, so a value that is not Unavailable reaches noBranchMatched;
        // for Unavailable the size is 4.
        allocationSize((RecentWorkspaceStoreFailure) value);
        return 4L;
    }

    @Override
    public Object liftFfiValue(Object value) {
        return (RecentWorkspaceStoreFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public RecentWorkspaceStoreFailure liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (RecentWorkspaceStoreFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long allocationSize(@NonNull RecentWorkspaceStoreFailure value) {
        // Only the 4-byte variant number is counted, because Unavailable has no fields to encode.
        if (value instanceof RecentWorkspaceStoreFailure.Unavailable) {
            return 4L;
        }
        Unreachable.noBranchMatched();
        return 0L;
    }

    @NonNull
    public RecentWorkspaceStoreFailure liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RecentWorkspaceStoreFailure liftRaw(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull RecentWorkspaceStoreFailure value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRaw(@NonNull RecentWorkspaceStoreFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public RecentWorkspaceStoreFailure read(@NonNull ByteBuffer buf) {
        // Unavailable is the only variant and is written as 1.
        if (buf.getInt() == 1) {
            // A new Unavailable object is built on every read, so two reads never return the same
            // instance.
            return new RecentWorkspaceStoreFailure.Unavailable();
        }
        // This is reached for any stored number other than 1, such as 0 or 2.
        ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
        return null;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((RecentWorkspaceStoreFailure) value);
    }

    public void write(@NonNull RecentWorkspaceStoreFailure value, @NonNull ByteBuffer buf) {
        if (value instanceof RecentWorkspaceStoreFailure.Unavailable) {
            // Writes the same 1 that read checks for; the return keeps the method from falling
            // through to noBranchMatched.
            buf.putInt(1);
            return;
        }
        Unreachable.noBranchMatched();
    }

    /**
     * INSTANCE is built with this constructor; its body is empty.
     */
    public FfiConverterRecentWorkspaceStoreFailure(int i) {
    }
}
