/*
 * Passes LoginFlowBridge objects across the native boundary as raw pointers. lower hands over the
 * Pointer returned by cloneHandle directly. write stores that pointer's native address as an
 * 8-byte long, which read turns back into a Pointer and wraps in a new LoginFlowBridge; liftFfi
 * does the same wrapping for a Pointer it already has. The RustBuffer entry points pass this
 * converter to the FfiConverter.DefaultImpls helpers.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;
import java.util.Objects;

import android.annotation.NonNull;

public final class LoginFlowBridgeConverter implements FfiConverter {
    @NonNull
    public static final LoginFlowBridgeConverter INSTANCE = new LoginFlowBridgeConverter(0);

    public LoginFlowBridgeConverter() {
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object any) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LoginFlowBridge) any);
    }

    @Override
    public void write(Object any, ByteBuffer buf) {
        write((LoginFlowBridge) any, buf);
    }

    @Override
    public long allocationSize(Object any) {
        bridgeSize((LoginFlowBridge) any);
        // bridgeSize is called only for its null check; the result is always 8, the width of the
        // long that write puts.
        return 8L;
    }

    @Override
    public Object liftFfi(Object any) {
        // The argument must be a Pointer; any other object fails the cast.
        return fromPointer((Pointer) any);
    }

    @Override
    public LoginFlowBridge liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (LoginFlowBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    // The bridge is passed as a raw 8-byte pointer
    public long bridgeSize(@NonNull LoginFlowBridge loginFlowBridge) {
        Objects.requireNonNull(loginFlowBridge);
        return 8L;
    }

    @NonNull
    public LoginFlowBridge fromPointer(@NonNull Pointer pointer) {
        Objects.requireNonNull(pointer);
        return new LoginFlowBridge(pointer);
    }

    @NonNull
    public LoginFlowBridge liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return (LoginFlowBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public Pointer lower(@NonNull LoginFlowBridge value) {
        Objects.requireNonNull(value);
        // Each call asks the bridge for a handle through cloneHandle, so lowering the same bridge
        // twice makes two cloneHandle calls.
        return value.cloneHandle();
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull LoginFlowBridge value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public LoginFlowBridge read(@NonNull ByteBuffer buf) {
        Objects.requireNonNull(buf);
        // Consumes exactly the 8 bytes write produced and builds a fresh LoginFlowBridge around
        // that address; no existing bridge object is looked up or reused.
        return new LoginFlowBridge(new Pointer(buf.getLong()));
    }

    @Override
    public Object lower(Object any) {
        return lower((LoginFlowBridge) any);
    }

    public void write(@NonNull LoginFlowBridge value, @NonNull ByteBuffer buf) {
        Objects.requireNonNull(value);
        Objects.requireNonNull(buf);
        // Pointer.nativeValue turns the cloned handle into its address, and read reverses this
        // with new Pointer(long).
        buf.putLong(Pointer.nativeValue(value.cloneHandle()));
    }

    public LoginFlowBridgeConverter(int i) {
    }
}
