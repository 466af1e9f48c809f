package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.NonNull3;

/**
 * The bridge is passed by handle, not by value. Only the native pointer address crosses over,
 * never the object's contents.
 */
public final class FfiConverterTypeChatModelCatalogBridge implements FfiConverter {
    @NonNull3
    public static final FfiConverterTypeChatModelCatalogBridge INSTANCE = new FfiConverterTypeChatModelCatalogBridge(0);

    public FfiConverterTypeChatModelCatalogBridge() {
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatModelCatalogBridge) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        write((ChatModelCatalogBridge) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        calculateSize((ChatModelCatalogBridge) o);
        // Always 8 bytes: the 64-bit address written by write.
        return 8L;
    }

    @Override
    public Object lift(Object o) {
        return lift((Pointer) o);
    }

    @Override
    public ChatModelCatalogBridge liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatModelCatalogBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long calculateSize(@NonNull3 ChatModelCatalogBridge v) {
        return 8L;
    }

    @NonNull3
    public ChatModelCatalogBridge lift(@NonNull3 Pointer pointer) {
        return new ChatModelCatalogBridge(pointer);
    }

    @NonNull3
    public ChatModelCatalogBridge liftValueFromRustBuffer(@NonNull3 RustBuffer.ByValue value) {
        return (ChatModelCatalogBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public Pointer lower(@NonNull3 ChatModelCatalogBridge v) {
        // Lowering hands over the wrapped pointer itself, with no buffer involved.
        return v.uniffiCloneHandle();
    }

    @NonNull3
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull3 ChatModelCatalogBridge v) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
    }

    @Override
    @NonNull3
    public ChatModelCatalogBridge read(@NonNull3 ByteBuffer buf) {
        // Each read makes a new wrapper around the address, so two reads of the same bytes give
        // distinct objects for one native address.
        return new ChatModelCatalogBridge(new Pointer(buf.getLong()));
    }

    @Override
    public Object lower(Object o) {
        return lower((ChatModelCatalogBridge) o);
    }

    // The bridge is passed as the raw address of its native pointer.
    public void write(@NonNull3 ChatModelCatalogBridge v, @NonNull3 ByteBuffer buf) {
        buf.putLong(Pointer.nativeValue(v.uniffiCloneHandle()));
    }

    public FfiConverterTypeChatModelCatalogBridge(int i) {
    }
}
