package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.NonNull3;
import unnamed.WorkspaceDirectorySubscriptionInterface;

/**
 * Passes WorkspaceDirectorySubscriptionInterface values across the boundary as a single 8-byte
 * handle.
 */
public final class WorkspaceDirectorySubscriptionConverter implements FfiConverter {
    @NonNull3
    public static final WorkspaceDirectorySubscriptionConverter INSTANCE = new WorkspaceDirectorySubscriptionConverter(0);
    /**
     * Used to insert managed [WorkspaceDirectorySubscriptionInterface] references into a hash table before
     * passing them to Rust.
     */
    @NonNull3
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

    @Override
    public long allocationSize(Object value) {
        allocationSize((WorkspaceDirectorySubscriptionInterface) value);
        // Every value is encoded as one long, so the size is always 8 bytes whatever the value.
        return 8L;
    }

    @Override
    public Object lift(Object value) {
        return lift((Pointer) value);
    }

    @Override
    public WorkspaceDirectorySubscriptionInterface liftFromRustBuffer(RustBuffer.ByValue value) {
        return (WorkspaceDirectorySubscriptionInterface) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull3 WorkspaceDirectorySubscriptionInterface subscription) {
        return 8L;
    }

    @NonNull3
    public final UniffiHandleMap<WorkspaceDirectorySubscriptionInterface> getHandleMap() {
        return handleMap;
    }

    @NonNull3
    public WorkspaceDirectorySubscriptionInterface lift(@NonNull3 Pointer pointer) {
        // Wraps the incoming pointer in a WorkspaceDirectorySubscriptionHandle. handleMap is not
        // consulted here.
        return new WorkspaceDirectorySubscriptionHandle(pointer);
    }

    @NonNull3
    public WorkspaceDirectorySubscriptionInterface liftValueFromRustBuffer(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public Pointer lower(@NonNull3 WorkspaceDirectorySubscriptionInterface subscription) {
        // Registers the object in handleMap and sends the key it returns as the pointer value, so
        // the map holds a reference to the Java object.
        return new Pointer(handleMap.insert(subscription));
    }

    @NonNull3
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull3 WorkspaceDirectorySubscriptionInterface subscription) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, subscription);
    }

    @Override
    public Object lower(Object value) {
        return lower((WorkspaceDirectorySubscriptionInterface) value);
    }

    @Override
    @NonNull3
    public WorkspaceDirectorySubscriptionInterface read(@NonNull3 ByteBuffer buffer) {
        // Reads the 8 bytes that write puts, and wraps them the same way lift(Pointer) does.
        return new WorkspaceDirectorySubscriptionHandle(new Pointer(buffer.getLong()));
    }

    public void write(@NonNull3 WorkspaceDirectorySubscriptionInterface subscription, @NonNull3 ByteBuffer buffer) {
        // Goes through lower, so writing also inserts the subscription into handleMap.
        buffer.putLong(Pointer.nativeValue(lower(subscription)));
    }

    public WorkspaceDirectorySubscriptionConverter(int unused) {}
}
