/*
 * Converts a nullable DingTalkAuthorizer to and from bytes, with one presence byte placed before
 * the callback handle. The Object-typed overrides cast their argument and forward it to the typed
 * overloads. Lifting and lowering of whole RustBuffers go through FfiConverter.DefaultImpls, which
 * call back into read, write and allocationSize. Both directions depend on the shared
 * CallbackInterfaceConverter6.INSTANCE: writing passes the handle to it, and reading resolves the
 * 8-byte handle through its handleMap.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DingTalkAuthorizer;
import unnamed.CallbackInterfaceConverter6;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Converts an optional DingTalkAuthorizer. The layout is one presence byte, followed by the handle as
 * CallbackInterfaceConverter6.INSTANCE writes it, but only when a value is present.
 */
public final class FfiConverterOptionalCallbackInterface4 implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterOptionalCallbackInterface4 INSTANCE = new FfiConverterOptionalCallbackInterface4(0);

    public FfiConverterOptionalCallbackInterface4() {}

    @Override
    public DingTalkAuthorizer lift(RustBuffer.ByValue c) {
        return (DingTalkAuthorizer) FfiConverter.DefaultImpls.liftFromRustBuffer(this, c);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DingTalkAuthorizer) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        // Casting null succeeds in Java, so an absent value reaches the typed write and is encoded
        // as a single zero byte.
        write((DingTalkAuthorizer) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((DingTalkAuthorizer) obj);
    }

    @Override
    public DingTalkAuthorizer liftFfi(Object obj) {
        return (DingTalkAuthorizer) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public DingTalkAuthorizer liftFromRustBuffer(RustBuffer.ByValue c) {
        return (DingTalkAuthorizer) FfiConverter.DefaultImpls.liftFromRustBuffer(this, c);
    }

    /**
     * Example: null needs 1 byte, and any present authorizer needs 9 whatever its state, which
     * matches the one byte plus one long that read consumes.
     */
    public long allocationSize(@Nullable DingTalkAuthorizer c) {
        if (c == null) {
            return 1L;
        }
        // presence byte plus an 8-byte handle
        return 9L;
    }

    @Nullable
    public DingTalkAuthorizer liftValue(@NonNull RustBuffer.ByValue c) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, c);
    }

    @Nullable
    public DingTalkAuthorizer liftValueFromRustBuffer(@NonNull RustBuffer.ByValue c) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, c);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable DingTalkAuthorizer c) {
        return lowerToRustBuffer(c);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@Nullable DingTalkAuthorizer c) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, c);
    }

    @Override
    @Nullable
    public DingTalkAuthorizer read(@NonNull ByteBuffer byteBuffer) {
        // Only a zero byte means absent; any other byte counts as present, and the next 8 bytes
        // are taken as the handle.
        if (byteBuffer.get() == ((byte) 0)) {
            return null;
        }
        FfiConverterCallbackInterface converter = CallbackInterfaceConverter6.INSTANCE;
        long handle = byteBuffer.getLong();
        // The authorizer is looked up by handle in handleMap rather than rebuilt from the bytes,
        // so the result is whatever the map holds for that handle.
        return (DingTalkAuthorizer) converter.handleMap.get(handle);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((DingTalkAuthorizer) obj);
    }

    public void write(@Nullable DingTalkAuthorizer c, @NonNull ByteBuffer byteBuffer) {
        if (c == null) {
            byteBuffer.put((byte) 0);
            return;
        }
        byteBuffer.put((byte) 1);
        CallbackInterfaceConverter6.INSTANCE.write(c, byteBuffer);
    }

    public FfiConverterOptionalCallbackInterface4(int i) {}
}
