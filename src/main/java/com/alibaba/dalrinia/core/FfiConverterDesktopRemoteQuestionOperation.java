package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.NonNull3;

/**
 * Passes DesktopRemoteQuestionOperation as a native pointer. In a buffer it takes 8 bytes; when
 * lowered directly it is the raw Pointer.
 */
public final class FfiConverterDesktopRemoteQuestionOperation implements FfiConverter {

    @NonNull3
    public static final FfiConverterDesktopRemoteQuestionOperation INSTANCE = new FfiConverterDesktopRemoteQuestionOperation(0);

    public FfiConverterDesktopRemoteQuestionOperation() {
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object desktopRemoteQuestionOperation) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteQuestionOperation) desktopRemoteQuestionOperation);
    }

    @Override
    public void write(Object desktopRemoteQuestionOperation, ByteBuffer byteBuffer) {
        writePointer((DesktopRemoteQuestionOperation) desktopRemoteQuestionOperation, byteBuffer);
    }

    @Override
    public long allocationSize(Object desktopRemoteQuestionOperation) {
        // Always 8 bytes, the width of the long that writePointer stores.
        serializedSize((DesktopRemoteQuestionOperation) desktopRemoteQuestionOperation);
        return 8L;
    }

    @Override
    public Object liftFfi(Object pointer) {
        return liftPointer((Pointer) pointer);
    }

    @Override
    public DesktopRemoteQuestionOperation liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (DesktopRemoteQuestionOperation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long serializedSize(@NonNull3 DesktopRemoteQuestionOperation desktopRemoteQuestionOperation) {
        desktopRemoteQuestionOperation.getClass();
        return 8L;
    }

    @NonNull3
    public DesktopRemoteQuestionOperation liftPointer(@NonNull3 Pointer handle) {
        handle.getClass();
        return new DesktopRemoteQuestionOperation(handle);
    }

    @NonNull3
    public DesktopRemoteQuestionOperation liftRustBuffer(@NonNull3 RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull3
    public Pointer lower(@NonNull3 DesktopRemoteQuestionOperation desktopRemoteQuestionOperation) {
        desktopRemoteQuestionOperation.getClass();
        // Returns a clone, so the receiver gets its own handle and this object's handle stays
        // usable.
        return desktopRemoteQuestionOperation.uniffiClonePointer();
    }

    @NonNull3
    public RustBuffer.ByValue lowerRustBuffer(@NonNull3 DesktopRemoteQuestionOperation desktopRemoteQuestionOperation) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, desktopRemoteQuestionOperation);
    }

    @Override
    @NonNull3
    public DesktopRemoteQuestionOperation read(@NonNull3 ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Reads the 8-byte address written by writePointer and wraps it in a new object that holds
        // that handle.
        return liftPointer(new Pointer(byteBuffer.getLong()));
    }

    @Override
    public Object lower(Object desktopRemoteQuestionOperation) {
        return lower((DesktopRemoteQuestionOperation) desktopRemoteQuestionOperation);
    }

    public void writePointer(@NonNull3 DesktopRemoteQuestionOperation desktopRemoteQuestionOperation, @NonNull3 ByteBuffer byteBuffer) {
        desktopRemoteQuestionOperation.getClass();
        byteBuffer.getClass();
        // A new clone is taken on every write, so each encoded copy carries its own handle.
        Pointer cloneHandle = desktopRemoteQuestionOperation.uniffiClonePointer();
        byteBuffer.putLong(Pointer.nativeValue(cloneHandle));
    }

    public FfiConverterDesktopRemoteQuestionOperation(int i) {
    }
}
