/*
 * Converts ChatVoiceInputBridge, a wrapper around a native Pointer, in two forms. lower and
 * liftFfi exchange the Pointer itself, while write and read store the pointer's address as an
 * 8-byte long inside a buffer. Both lowering paths take the pointer from bridge.clonePointer(),
 * and both lifting paths build a new ChatVoiceInputBridge around the pointer they receive.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

/**
 * Implements FfiConverter rather than FfiConverter. A direct call passes the bridge as a
 * native Pointer, while inside a buffer it is stored as its address.
 */
public final class ChatVoiceInputBridgeConverter implements FfiConverter {
    @NonNull
    public static final ChatVoiceInputBridgeConverter INSTANCE = new ChatVoiceInputBridgeConverter(0);

    public ChatVoiceInputBridgeConverter() {}

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatVoiceInputBridge) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((ChatVoiceInputBridge) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        // The typed size is a fixed 8, so the constant is returned directly.
        allocationSize((ChatVoiceInputBridge) o);
        return 8L;
    }

    @Override
    public Object liftFfi(Object o) {
        // The Object form must receive a Pointer; any other type throws ClassCastException on the
        // cast.
        return liftFfi((Pointer) o);
    }

    @Override
    public ChatVoiceInputBridge liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatVoiceInputBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // Only the 8-byte native pointer is serialized
    public long allocationSize(@NonNull ChatVoiceInputBridge bridge) {
        return 8L;
    }

    @NonNull
    public ChatVoiceInputBridge liftFfi(@NonNull Pointer pointer) {
        return new ChatVoiceInputBridge(pointer);
    }

    @NonNull
    public ChatVoiceInputBridge liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public Pointer lower(@NonNull ChatVoiceInputBridge bridge) {
        return bridge.clonePointer();
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull ChatVoiceInputBridge bridge) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, bridge);
    }

    @Override
    @NonNull
    public ChatVoiceInputBridge read(@NonNull ByteBuffer buffer) {
        // Takes the 8 bytes that write puts and rebuilds a Pointer from that raw address; a new
        // wrapper object is created on every read.
        return new ChatVoiceInputBridge(new Pointer(buffer.getLong()));
    }

    @Override
    public Object lower(Object o) {
        return lower((ChatVoiceInputBridge) o);
    }

    public void write(@NonNull ChatVoiceInputBridge bridge, @NonNull ByteBuffer buffer) {
        // Pointer.nativeValue gives the address as a long, which is why allocationSize reports 8
        // bytes.
        buffer.putLong(Pointer.nativeValue(bridge.clonePointer()));
    }

    public ChatVoiceInputBridgeConverter(int marker) {}
}
