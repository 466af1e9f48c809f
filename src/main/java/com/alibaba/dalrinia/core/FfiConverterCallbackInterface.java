/*
 * Turns callback objects into 64-bit handles so they can cross the native boundary, and turns
 * handles back into objects. lower stores an object in the shared handleMap and returns its
 * handle, and write puts that handle into a buffer as eight bytes. read, liftFfi and fromHandle
 * look a handle up in the same map. A handle has to come from lower before it is lifted, and
 * freeHandle removes its entry.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.Objects;

import android.annotation.NonNull;

public abstract class FfiConverterCallbackInterface<CallbackInterface> implements FfiConverter<CallbackInterface, Long> {
    @NonNull
    public final UniffiHandleMap<CallbackInterface> handleMap = new UniffiHandleMap<>();

    @Override
    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull Object callbackInterface) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, callbackInterface);
    }

    @Override
    public void write(@NonNull Object callbackInterface, @NonNull ByteBuffer data) {
        Objects.requireNonNull(callbackInterface);
        Objects.requireNonNull(data);
        // Lowering inserts into handleMap, so each write adds an entry. The eight bytes use the
        // buffer's current byte order and move its position forward by 8.
        data.putLong(lower((CallbackInterface) callbackInterface).longValue());
    }

    @Override
    public long allocationSize(@NonNull Object callbackInterface) {
        Objects.requireNonNull(callbackInterface);
        // This is 8 because write always puts exactly one long.
        return 8L;
    }

    @Override
    public Object liftFfi(Object value) {
        // Takes any Number, such as the Long that lower returns, and looks up its long value.
        return fromHandle(((Number) value).longValue());
    }

    @Override
    @NonNull
    public CallbackInterface liftFromRustBuffer(@NonNull RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    public final void freeHandle(long handle) throws InternalException {
        // Call this only after the last lift of this handle, since read and fromHandle look
        // handles up in this same map.
        this.handleMap.remove(handle);
    }

    @NonNull
    public final UniffiHandleMap<CallbackInterface> getHandleMap() {
        return this.handleMap;
    }

    @NonNull
    public CallbackInterface fromHandle(long handle) {
        return this.handleMap.get(handle);
    }

    @NonNull
    public Long lower(@NonNull CallbackInterface callbackInterface) {
        Objects.requireNonNull(callbackInterface);
        return this.handleMap.insert(callbackInterface);
    }

    @Override
    @NonNull
    public CallbackInterface read(@NonNull ByteBuffer data) {
        Objects.requireNonNull(data);
        return fromHandle(data.getLong());
    }
}
