/*
 * Converts between the workspace directory subscription interface and its native form. Going to
 * native, lower stores the object in handleMap and uses the returned handle as the pointer value,
 * and write puts that value in the buffer as an 8-byte long. Coming back, lift and read wrap the
 * pointer or long in a new WorkspaceDirectorySubscriptionHandle without looking it up in
 * handleMap.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.WorkspaceDirectorySubscriptionInterface;

public final class WorkspaceDirectorySubscriptionConverter implements FfiConverter {
    @NonNull
    public static final WorkspaceDirectorySubscriptionConverter INSTANCE = new WorkspaceDirectorySubscriptionConverter(0);
    /**
     * Used to insert managed [WorkspaceDirectorySubscriptionInterface] references into a hash table before
     * passing them to Rust.
     */
    @NonNull
    public static final UniffiHandleMap<WorkspaceDirectorySubscriptionInterface> handleMap = new UniffiHandleMap<>();

    public WorkspaceDirectorySubscriptionConverter() {}

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WorkspaceDirectorySubscriptionInterface) value);
    }

    @Override
    public void write(Object value, ByteBuffer buffer) {
        write((WorkspaceDirectorySubscriptionInterface) value, buffer);
    }

    /**
     * Casts to the interface, so another type fails with ClassCastException; the size is 8 either
     * way.
     */
    @Override
    public long allocationSize(Object value) {
        allocationSize((WorkspaceDirectorySubscriptionInterface) value);
        return 8L;
    }

    @Override
    public Object lift(Object value) {
        // The Object overload expects a Pointer and wraps it in a new handle.
        return lift((Pointer) value);
    }

    @Override
    public WorkspaceDirectorySubscriptionInterface liftFromRustBuffer(RustBuffer.ByValue value) {
        return (WorkspaceDirectorySubscriptionInterface) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Every value takes one 8-byte long, whatever the object holds.
     */
    public long allocationSize(@NonNull WorkspaceDirectorySubscriptionInterface subscription) {
        return 8L;
    }

    @NonNull
    public final UniffiHandleMap<WorkspaceDirectorySubscriptionInterface> getHandleMap() {
        return handleMap;
    }

    @NonNull
    public WorkspaceDirectorySubscriptionInterface lift(@NonNull Pointer pointer) {
        return new WorkspaceDirectorySubscriptionHandle(pointer);
    }

    @NonNull
    public WorkspaceDirectorySubscriptionInterface liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public Pointer lower(@NonNull WorkspaceDirectorySubscriptionInterface subscription) {
        // Each call makes its own insert into handleMap, and the long it returns becomes the
        // Pointer's address.
        return new Pointer(handleMap.insert(subscription));
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull WorkspaceDirectorySubscriptionInterface subscription) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, subscription);
    }

    @Override
    public Object lower(Object value) {
        return lower((WorkspaceDirectorySubscriptionInterface) value);
    }

    @Override
    @NonNull
    public WorkspaceDirectorySubscriptionInterface read(@NonNull ByteBuffer buffer) {
        // Reads exactly 8 bytes, matching write and allocationSize.
        return new WorkspaceDirectorySubscriptionHandle(new Pointer(buffer.getLong()));
    }

    public void write(@NonNull WorkspaceDirectorySubscriptionInterface subscription, @NonNull ByteBuffer buffer) {
        // Pointer.nativeValue gives back the handle that lower got from handleMap, written as 8
        // bytes.
        buffer.putLong(Pointer.nativeValue(lower(subscription)));
    }

    public WorkspaceDirectorySubscriptionConverter(int unused) {}
}
