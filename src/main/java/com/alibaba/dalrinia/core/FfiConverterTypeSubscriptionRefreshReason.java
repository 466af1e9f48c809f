/*
 * Carries a SubscriptionRefreshReason across the FFI boundary as one 4-byte int. writeEnum writes
 * ordinal + 1, and read turns that int back into a constant through values()[tag - 1]. Because the
 * tag is derived from declaration order, moving a constant changes what every later constant is
 * written as. sizeOfEnum and allocationSize report the same fixed 4 bytes.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeSubscriptionRefreshReason implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeSubscriptionRefreshReason INSTANCE = new FfiConverterTypeSubscriptionRefreshReason(0);

    public FfiConverterTypeSubscriptionRefreshReason() {
    }

    @Override
    public SubscriptionRefreshReason lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SubscriptionRefreshReason) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeEnum((SubscriptionRefreshReason) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // The size does not depend on which constant is passed. sizeOfEnum runs only so that null
        // is rejected.
        sizeOfEnum((SubscriptionRefreshReason) obj);
        return 4L;
    }

    @Override
    public SubscriptionRefreshReason liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long sizeOfEnum(@NonNull SubscriptionRefreshReason subscriptionRefreshReason) {
        // getClass() rejects a null reason with NullPointerException.
        subscriptionRefreshReason.getClass();
        return 4;
    }

    @NonNull
    public SubscriptionRefreshReason liftTyped(@NonNull RustBuffer.ByValue bv) {
        return (SubscriptionRefreshReason) FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull
    public SubscriptionRefreshReason liftTypedRaw(@NonNull RustBuffer.ByValue bv) {
        return (SubscriptionRefreshReason) FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@NonNull SubscriptionRefreshReason subscriptionRefreshReason) {
        return lowerToRustBuffer(subscriptionRefreshReason);
    }

    @NonNull
    public RustBuffer.ByValue lowerTypedRaw(@NonNull SubscriptionRefreshReason subscriptionRefreshReason) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, subscriptionRefreshReason);
    }

    @Override
    @NonNull
    public SubscriptionRefreshReason read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        try {
            // The tag is 1-based, so 1 selects values()[0]. Any tag of 0 or below, or above the
            // number of constants, throws out of the array index. That exception is caught below.
            return SubscriptionRefreshReason.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The caught IndexOutOfBoundsException is handed over with the message. The null
            // return comes after throwAsRuntime.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((SubscriptionRefreshReason) obj);
    }

    public void writeEnum(@NonNull SubscriptionRefreshReason subscriptionRefreshReason, @NonNull ByteBuffer byteBuffer) {
        subscriptionRefreshReason.getClass();
        byteBuffer.getClass();
        // For example, a constant at ordinal 4 is written as 5, which read maps back through index
        // 5 - 1 = 4.
        byteBuffer.putInt(subscriptionRefreshReason.ordinal() + 1);
    }

    public FfiConverterTypeSubscriptionRefreshReason(int i) {
    }
}
