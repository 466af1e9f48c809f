package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.ChatUploadConcurrencyCapability;
import unnamed.NonNull3;

/**
 * Passes ChatUploadConcurrencyCapability as an 8-byte handle rather than as a serialized record.
 */
public final class FfiConverterObjectHandle implements FfiConverter {
    @NonNull3
    public static final FfiConverterObjectHandle INSTANCE = new FfiConverterObjectHandle(0);

    /**
     * One map shared by all instances. Every value lowered from this side goes through its insert.
     */
    @NonNull3
    public static final UniffiHandleMap<ChatUploadConcurrencyCapability> handleMap = new UniffiHandleMap<>();

    public FfiConverterObjectHandle() {
    }

    public RustBuffer.ByValue b(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatUploadConcurrencyCapability) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatUploadConcurrencyCapability) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // Always 8, because write puts a single long.
        allocationSize((ChatUploadConcurrencyCapability) value);
        return 8L;
    }

    public Object e(Object value) {
        return liftPointer((Pointer) value);
    }

    public Object f(RustBuffer.ByValue value) {
        return (ChatUploadConcurrencyCapability) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull3 ChatUploadConcurrencyCapability value) {
        value.getClass();
        return 8L;
    }

    @NonNull3
    public final UniffiHandleMap<ChatUploadConcurrencyCapability> getHandleMap() {
        return handleMap;
    }

    @NonNull3
    public ChatUploadConcurrencyCapability liftPointer(@NonNull3 Pointer pointer) {
        pointer.getClass();
        return new ChatUploadConcurrencyCapabilityImpl(pointer);
    }

    @NonNull3
    public ChatUploadConcurrencyCapability liftFromRustBuffer(@NonNull3 RustBuffer.ByValue value) {
        return (ChatUploadConcurrencyCapability) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Every call passes value to handleMap.insert, including the call that write makes.
     */
    @NonNull3
    public Pointer lower(@NonNull3 ChatUploadConcurrencyCapability value) {
        value.getClass();
        // The handle registered in the map is passed across as the pointer value.
        return new Pointer(handleMap.insert(value));
    }

    @NonNull3
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull3 ChatUploadConcurrencyCapability value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public Object lower(Object value) {
        return lower((ChatUploadConcurrencyCapability) value);
    }

    @Override
    @NonNull3
    public ChatUploadConcurrencyCapability read(@NonNull3 ByteBuffer buf) {
        buf.getClass();
        // read does not consult handleMap. The long becomes the peer of a new Pointer wrapped in a
        // fresh ChatUploadConcurrencyCapabilityImpl, as liftPointer does.
        return new ChatUploadConcurrencyCapabilityImpl(new Pointer(buf.getLong()));
    }

    public void write(@NonNull3 ChatUploadConcurrencyCapability value, @NonNull3 ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // Writes the same long that lower produced, so write and read each move exactly 8 bytes.
        buf.putLong(Pointer.nativeValue(lower(value)));
    }

    public FfiConverterObjectHandle(int i) {
    }
}
