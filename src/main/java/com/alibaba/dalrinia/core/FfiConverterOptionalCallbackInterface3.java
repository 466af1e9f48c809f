/*
 * Encodes a nullable LoginEvent callback for the RustBuffer format as a flag byte: 0 for null, or
 * 1 followed by the handle that NativeCallbackConverter writes for the object. read turns the
 * handle back into the registered callback through that converter's handleMap, so a handle decodes
 * only to what the map holds for it. sizeOfOptional, writeOptional and read must agree on this
 * layout. The lift and lower methods reach them through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.LoginEvent;
import unnamed.NativeCallbackConverter;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalCallbackInterface3
implements FfiConverter {
    @NonNull
    public static final FfiConverterOptionalCallbackInterface3 INSTANCE = new FfiConverterOptionalCallbackInterface3(0);

    public FfiConverterOptionalCallbackInterface3() {}

    @Override
    public LoginEvent lift(RustBuffer.ByValue rustBuffer) {
        return (LoginEvent)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LoginEvent)obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        this.writeOptional((LoginEvent)obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return this.sizeOfOptional((LoginEvent)obj);
    }

    @Override
    public LoginEvent liftFfi(Object obj) {
        return (LoginEvent)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)obj);
    }

    @Override
    public LoginEvent liftFromRustBuffer(RustBuffer.ByValue rustBuffer) {
        return (LoginEvent)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @Nullable
    public LoginEvent liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Nullable
    public LoginEvent liftValueBoxed(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable LoginEvent loginEvent) {
        return this.lowerToRustBuffer(loginEvent);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueBoxed(@Nullable LoginEvent loginEvent) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, loginEvent);
    }

    @Override
    @Nullable
    public LoginEvent read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Only a flag of exactly 0 means null. Any other flag value, not only 1, is treated as
        // present.
        if (byteBuffer.get() == (byte)0) {
            return null;
        }
        FfiConverterCallbackInterface converter = NativeCallbackConverter.INSTANCE;
        converter.getClass();
        // the callback object is looked up by the handle written into the buffer
        long handle = byteBuffer.getLong();
        // The cast assumes the map entry for this handle is a LoginEvent.
        return (LoginEvent)converter.handleMap.get(handle);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return this.lowerToRustBuffer((LoginEvent)obj);
    }

    public long sizeOfOptional(@Nullable LoginEvent loginEvent) {
        if (loginEvent == null) {
            return 1L;
        }
        NativeCallbackConverter.INSTANCE.getClass();
        // 9 bytes is the flag byte plus the 8-byte long handle that read takes with getLong. The
        // getClass call only checks that the shared converter is non-null.
        return 9L;
    }

    public void writeOptional(@Nullable LoginEvent loginEvent, @NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // The flag must be written before the handle, since read consumes one byte before calling
        // getLong.
        if (loginEvent == null) {
            byteBuffer.put((byte)0);
        } else {
            byteBuffer.put((byte)1);
            NativeCallbackConverter.INSTANCE.write(loginEvent, byteBuffer);
        }
    }

    public FfiConverterOptionalCallbackInterface3(int i) {}
}
