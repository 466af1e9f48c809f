/*
 * Passes DesktopRemoteQuestionOperation objects across the native boundary as raw pointers rather
 * than as serialized fields. Lowering hands over a pointer obtained from uniffiClonePointer.
 * Lifting wraps a received pointer in a new object. Inside a buffer, the pointer travels as one
 * 8-byte long, which is why both size methods return 8.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class FfiConverterDesktopRemoteQuestionOperation implements FfiConverter {

    @NonNull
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

    /**
     * serializedSize is called only for its null check on the argument; the size reported is the
     * constant 8.
     */
    @Override
    public long allocationSize(Object desktopRemoteQuestionOperation) {
        serializedSize((DesktopRemoteQuestionOperation) desktopRemoteQuestionOperation);
        return 8L;
    }

    /**
     * Here the raw value is a Pointer and is wrapped directly, unlike the buffer-based converters
     * that cast to RustBuffer.ByValue.
     */
    @Override
    public Object liftFfi(Object pointer) {
        return liftPointer((Pointer) pointer);
    }

    @Override
    public DesktopRemoteQuestionOperation liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (DesktopRemoteQuestionOperation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long serializedSize(@NonNull DesktopRemoteQuestionOperation desktopRemoteQuestionOperation) {
        desktopRemoteQuestionOperation.getClass();
        return 8L;
    }

    @NonNull
    public DesktopRemoteQuestionOperation liftPointer(@NonNull Pointer handle) {
        handle.getClass();
        return new DesktopRemoteQuestionOperation(handle);
    }

    @NonNull
    public DesktopRemoteQuestionOperation liftRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public Pointer lower(@NonNull DesktopRemoteQuestionOperation desktopRemoteQuestionOperation) {
        desktopRemoteQuestionOperation.getClass();
        // Returns a cloned pointer, not the object's own handle, so the object keeps its own
        // pointer after lowering.
        return desktopRemoteQuestionOperation.uniffiClonePointer();
    }

    @NonNull
    public RustBuffer.ByValue lowerRustBuffer(@NonNull DesktopRemoteQuestionOperation desktopRemoteQuestionOperation) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, desktopRemoteQuestionOperation);
    }

    @Override
    @NonNull
    public DesktopRemoteQuestionOperation read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Reads the 8-byte address written by writePointer and wraps it in a new object. The value
        // is not checked.
        return liftPointer(new Pointer(byteBuffer.getLong()));
    }

    @Override
    public Object lower(Object desktopRemoteQuestionOperation) {
        return lower((DesktopRemoteQuestionOperation) desktopRemoteQuestionOperation);
    }

    public void writePointer(@NonNull DesktopRemoteQuestionOperation desktopRemoteQuestionOperation, @NonNull ByteBuffer byteBuffer) {
        desktopRemoteQuestionOperation.getClass();
        byteBuffer.getClass();
        Pointer cloneHandle = desktopRemoteQuestionOperation.uniffiClonePointer();
        // Pointer.nativeValue gives the raw address as a long, the reverse of new Pointer(long) in
        // read.
        byteBuffer.putLong(Pointer.nativeValue(cloneHandle));
    }

    public FfiConverterDesktopRemoteQuestionOperation(int i) {
    }
}
