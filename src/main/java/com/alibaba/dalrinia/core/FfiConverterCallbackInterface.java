package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.Objects;

import unnamed.NonNull3;

/**
 * Passes Java callback objects to native code as 64-bit handles into handleMap, not as serialized
 * data.
 */
public abstract class FfiConverterCallbackInterface<CallbackInterface> implements FfiConverter<CallbackInterface, Long> {
    @NonNull3
    public final UniffiHandleMap<CallbackInterface> handleMap = new UniffiHandleMap<>();

    @Override
    @NonNull3
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull3 Object callbackInterface) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, callbackInterface);
    }

    @Override
    public void write(@NonNull3 Object callbackInterface, @NonNull3 ByteBuffer data) {
        Objects.requireNonNull(callbackInterface);
        Objects.requireNonNull(data);
        // Writes exactly the 8 bytes allocationSize reports. The object stays in handleMap until
        // freeHandle removes its handle.
        data.putLong(lower((CallbackInterface) callbackInterface).longValue());
    }

    @Override
    public long allocationSize(@NonNull3 Object callbackInterface) {
        Objects.requireNonNull(callbackInterface);
        // One long handle, whatever the object.
        return 8L;
    }

    @Override
    public Object liftFfi(Object value) {
        // Native code supplies the handle as a Number, and only its long value is used.
        return fromHandle(((Number) value).longValue());
    }

    @Override
    @NonNull3
    public CallbackInterface liftFromRustBuffer(@NonNull3 RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    public final void freeHandle(long handle) throws InternalException {
        this.handleMap.remove(handle);
    }

    @NonNull3
    public final UniffiHandleMap<CallbackInterface> getHandleMap() {
        return this.handleMap;
    }

    @NonNull3
    public CallbackInterface fromHandle(long handle) {
        return this.handleMap.get(handle);
    }

    @NonNull3
    public Long lower(@NonNull3 CallbackInterface callbackInterface) {
        Objects.requireNonNull(callbackInterface);
        return this.handleMap.insert(callbackInterface);
    }

    @Override
    @NonNull3
    public CallbackInterface read(@NonNull3 ByteBuffer data) {
        Objects.requireNonNull(data);
        return fromHandle(data.getLong());
    }
}
