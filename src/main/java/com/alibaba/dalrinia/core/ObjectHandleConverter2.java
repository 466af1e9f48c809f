package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import com.alibaba.dalrinia.core.NativeObject;
import android.annotation.NonNull;

/**
 * Passes NativeObject as an 8-byte handle. Lowering registers the object in handleMap, while
 * lifting wraps the incoming pointer in a new FeedbackListenerWrapper.
 */
public final class ObjectHandleConverter2 implements FfiConverter {

    @NonNull
    public static final ObjectHandleConverter2 INSTANCE = new ObjectHandleConverter2(0);

    /**
     * A single map shared by every lower call. Each call adds an entry for the object it lowers.
     */
    @NonNull
    public static final UniffiHandleMap<NativeObject> handleMap = new UniffiHandleMap<>();

    public ObjectHandleConverter2() {
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (NativeObject) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((NativeObject) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        allocationSize((NativeObject) value);
        // Always 8, because the handle travels as a long.
        return 8L;
    }

    @Override
    public Object lift(Object value) {
        return lift((Pointer) value);
    }

    @Override
    public NativeObject liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (NativeObject) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long allocationSize(@NonNull NativeObject value) {
        return 8L;
    }

    @NonNull
    public final UniffiHandleMap<NativeObject> getHandleMap() {
        return handleMap;
    }

    @NonNull
    public NativeObject lift(@NonNull Pointer pointer) {
        // This does not consult handleMap: each call wraps the raw pointer in a new
        // FeedbackListenerWrapper.
        return new FeedbackListenerWrapper(pointer);
    }

    @NonNull
    public NativeObject liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    // the object is registered in the handle map and its handle is passed as the pointer value
    @NonNull
    public Pointer lower(@NonNull NativeObject value) {
        return new Pointer(handleMap.insert(value));
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull NativeObject value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public Object lower(Object value) {
        return lower((NativeObject) value);
    }

    @Override
    @NonNull
    public NativeObject read(@NonNull ByteBuffer buf) {
        // Takes the 8-byte value that write stores and wraps it as a pointer.
        return new FeedbackListenerWrapper(new Pointer(buf.getLong()));
    }

    public void write(@NonNull NativeObject value, @NonNull ByteBuffer buf) {
        // Writing goes through lower, so serializing an object also inserts it into handleMap.
        buf.putLong(Pointer.nativeValue(lower(value)));
    }

    public ObjectHandleConverter2(int i) {
    }
}
