package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.NonNull3;

/**
 * Implements FfiConverter rather than FfiConverter. A direct call passes the bridge as a
 * native Pointer, while inside a buffer it is stored as its address.
 */
public final class ChatVoiceInputBridgeConverter implements FfiConverter {
    @NonNull3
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
        allocationSize((ChatVoiceInputBridge) o);
        // The size is always 8; the typed call's result is not used.
        return 8L;
    }

    @Override
    public Object liftFfi(Object o) {
        return liftFfi((Pointer) o);
    }

    @Override
    public ChatVoiceInputBridge liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatVoiceInputBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // Only the 8-byte native pointer is serialized
    public long allocationSize(@NonNull3 ChatVoiceInputBridge bridge) {
        return 8L;
    }

    @NonNull3
    public ChatVoiceInputBridge liftFfi(@NonNull3 Pointer pointer) {
        return new ChatVoiceInputBridge(pointer);
    }

    @NonNull3
    public ChatVoiceInputBridge liftValueFromRustBuffer(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public Pointer lower(@NonNull3 ChatVoiceInputBridge bridge) {
        return bridge.clonePointer();
    }

    @NonNull3
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull3 ChatVoiceInputBridge bridge) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, bridge);
    }

    @Override
    @NonNull3
    public ChatVoiceInputBridge read(@NonNull3 ByteBuffer buffer) {
        // Rebuilds a Pointer from the stored address; the bridge only wraps that address.
        return new ChatVoiceInputBridge(new Pointer(buffer.getLong()));
    }

    @Override
    public Object lower(Object o) {
        return lower((ChatVoiceInputBridge) o);
    }

    public void write(@NonNull3 ChatVoiceInputBridge bridge, @NonNull3 ByteBuffer buffer) {
        // The address goes in as a full long, so it takes 8 bytes on every platform. This matches
        // allocationSize and read's getLong.
        buffer.putLong(Pointer.nativeValue(bridge.clonePointer()));
    }

    public ChatVoiceInputBridgeConverter(int marker) {}
}
