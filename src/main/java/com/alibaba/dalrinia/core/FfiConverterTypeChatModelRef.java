/*
 * Converts ChatItemPlacement values for the RustBuffer layout. It delegates the item to
 * ChatItemConverter and handles only the trailing index itself. The item-then-index order must be
 * kept in read, write and calculateSize. read takes the index from the 4 bytes that follow
 * whatever ChatItemConverter consumed, so swapping the order would misread both fields. The lift
 * and lower entry points go through the FfiConverter default helpers, and the stateless INSTANCE
 * is the one shared object.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatItemPlacement;
import android.annotation.NonNull;

/**
 * A ChatItemPlacement is encoded as its entry, using the entry converter's layout, followed by a 4-byte
 * int index.
 */
public final class FfiConverterTypeChatModelRef implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterTypeChatModelRef INSTANCE = new FfiConverterTypeChatModelRef(0);

    public FfiConverterTypeChatModelRef() {
    }

    @Override
    public ChatItemPlacement lift(RustBuffer.ByValue value) {
        return (ChatItemPlacement) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatItemPlacement) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        write((ChatItemPlacement) o, buf);
    }

    /**
     * Must equal the bytes write emits, since it reports calculateSize directly.
     */
    @Override
    public long allocationSize(Object o) {
        return calculateSize((ChatItemPlacement) o);
    }

    /**
     * Here the Object must be a RustBuffer.ByValue; any other type fails at the cast.
     */
    @Override
    public ChatItemPlacement lift(Object o) {
        return (ChatItemPlacement) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ChatItemPlacement liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatItemPlacement) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // Size of the entry plus 4 bytes for the int index.
    public long calculateSize(@NonNull ChatItemPlacement v) {
        // For example, an item reported as 30 bytes gives 34.
        long size = ChatItemConverter.INSTANCE.calculateSize(v.item);
        return size + 4L;
    }

    @NonNull
    public ChatItemPlacement liftValue(@NonNull RustBuffer.ByValue value) {
        return (ChatItemPlacement) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatItemPlacement liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (ChatItemPlacement) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatItemPlacement v) {
        return lowerIntoRustBuffer(v);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatItemPlacement v) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
    }

    @Override
    @NonNull
    public ChatItemPlacement read(@NonNull ByteBuffer buf) {
        // The item has to be read first. Reading the index first would take 4 bytes that belong to
        // the item.
        TimelineItem entry = ChatItemConverter.INSTANCE.read(buf);
        int index = buf.getInt();
        return new ChatItemPlacement(entry, index);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((ChatItemPlacement) o);
    }

    public void write(@NonNull ChatItemPlacement v, @NonNull ByteBuffer buf) {
        // Same order as read: the item bytes, then the index.
        ChatItemConverter.INSTANCE.write(v.item, buf);
        buf.putInt(v.index);
    }

    public FfiConverterTypeChatModelRef(int i) {
    }
}
