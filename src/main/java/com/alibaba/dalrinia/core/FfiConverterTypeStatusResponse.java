/*
 * Encodes a StatusResponse as its two optional fields back to back: handle first, then payload,
 * each through its own optional converter. Nothing in the bytes marks where one field ends. read
 * must therefore take the fields in the same order writeValue puts them, and it passes them to the
 * StatusResponse constructor in that order. computeSize adds the two field sizes, so allocation
 * matches the bytes written. The Object-typed interface methods cast and forward to the typed
 * methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.StatusResponse;

public final class FfiConverterTypeStatusResponse implements FfiConverter {

    @NonNull
    public static final FfiConverterTypeStatusResponse INSTANCE = new FfiConverterTypeStatusResponse(0);

    public FfiConverterTypeStatusResponse() {
    }

    @Override
    public StatusResponse lift(RustBuffer.ByValue value) {
        return (StatusResponse) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (StatusResponse) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        writeValue((StatusResponse) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        return computeSize((StatusResponse) o);
    }

    @Override
    public StatusResponse liftFfi(Object o) {
        return (StatusResponse) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public StatusResponse liftFromRustBuffer(RustBuffer.ByValue value) {
        return (StatusResponse) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long computeSize(@NonNull StatusResponse statusResponse) {
        // Each field's size comes from its own optional converter, which also decides how many
        // bytes an absent value takes.
        long size = FfiConverterOptionalHandle.INSTANCE.computeSize(statusResponse.handle);
        return FfiConverterOptionalPayload.INSTANCE.computeSize(statusResponse.payload) + size;
    }

    @NonNull
    public StatusResponse liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public StatusResponse liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull StatusResponse statusResponse) {
        return lowerToRustBuffer(statusResponse);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull StatusResponse statusResponse) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, statusResponse);
    }

    @Override
    @NonNull
    public StatusResponse read(@NonNull ByteBuffer buf) {
        // Java evaluates constructor arguments left to right, so the handle's bytes are consumed
        // before the payload's, matching writeValue.
        return new StatusResponse(FfiConverterOptionalHandle.INSTANCE.read(buf), FfiConverterOptionalPayload.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((StatusResponse) o);
    }

    public void writeValue(@NonNull StatusResponse statusResponse, @NonNull ByteBuffer buf) {
        // These two calls fix the wire layout. Swapping them without changing read would hand each
        // field the other's bytes.
        FfiConverterOptionalHandle.INSTANCE.writeValue(statusResponse.handle, buf);
        FfiConverterOptionalPayload.INSTANCE.writeValue(statusResponse.payload, buf);
    }

    public FfiConverterTypeStatusResponse(int i) {
    }
}
