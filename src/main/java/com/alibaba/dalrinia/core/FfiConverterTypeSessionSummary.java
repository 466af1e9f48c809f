/*
 * Converts a SessionListItem to and from the Rust byte layout: sessionId, title and mode strings,
 * an 8-byte creation time, a 1-byte pinned flag, then presentationStatus and openCapability
 * through their own converters. sizeOf adds the string sizes to a fixed 17 bytes, writeValue emits
 * the fields in that order, and read consumes them in the same order to build the item. INSTANCE
 * is set in the static initializer, and the lift and lower entry points hand this converter to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import android.annotation.NonNull;
import unnamed.SessionListItem;

public final class FfiConverterTypeSessionSummary implements FfiConverter {

    @NonNull
    public static final FfiConverterTypeSessionSummary INSTANCE;

    public FfiConverterTypeSessionSummary() {}

    @Override()
    public SessionListItem lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override()
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override()
    public void write(Object value, ByteBuffer buffer) {
        this.writeValue((SessionListItem)value, buffer);
    }

    @NonNull
    public SessionListItem liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull SessionListItem value) {
        return this.lowerToRustBuffer(value);
    }

    @Override()
    public long allocationSize(Object value) {
        return this.sizeOf((SessionListItem)value);
    }

    public long sizeOf(@NonNull SessionListItem value) {
        // sessionId is sized with FfiConverterString, but title and mode with StringConverter.
        // Each field must be sized, written and read by the same converter, as writeValue and read
        // do.
        long sessionIdSize = FfiConverterString.INSTANCE.computeSize(value.sessionId);
        long withTitle = StringConverter.INSTANCE.size(value.title) + sessionIdSize;
        // Example: string sizes of 10, 8 and 6 add to 24, so sizeOf returns 24 + 17 = 41.
        long withMode = StringConverter.INSTANCE.size(value.mode) + withTitle;
        // The constant below counts this field and openCapability as 4 bytes each, so a change in
        // either converter's encoding needs that constant changed too.
        SessionPresentationStatusConverter.INSTANCE.statusAllocationSize(value.presentationStatus);
        FfiConverterSessionOpenCapability.INSTANCE.allocationSizeTyped(value.openCapability);
        // 8 bytes for the timestamp, 1 for the pinned flag and 4 for each enum
        return withMode + 17L;
    }

    @Override()
    public SessionListItem liftFfi(Object buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)buffer);
    }

    @Override()
    public Object liftFromBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override()
    public RustBuffer.ByValue lower(Object value) {
        return this.lowerToRustBuffer((SessionListItem)value);
    }

    @NonNull
    public SessionListItem liftFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override()
    @NonNull
    public SessionListItem read(@NonNull ByteBuffer buffer) {
        String sessionId = FfiConverterString.INSTANCE.read(buffer);
        String title = StringConverter.INSTANCE.read(buffer);
        String mode = StringConverter.INSTANCE.read(buffer);
        // createdAtMillis is a raw 8-byte long sitting between the strings and the pinned flag.
        long createdAtMillis = buffer.getLong();
        // writeValue stores pinned as one byte, 1 for true and 0 for false, and this read consumes
        // that position.
        boolean pinned = BooleanReader.readBoolean(BooleanConverter.INSTANCE, buffer);
        SessionPresentationStatus presentationStatus = SessionPresentationStatusConverter.INSTANCE.read(buffer);
        SessionOpenCapability openCapability = FfiConverterSessionOpenCapability.INSTANCE.read(buffer);
        // Constructor arguments follow the read order, which is the order writeValue writes.
        return new SessionListItem(sessionId, title, mode, createdAtMillis, pinned, presentationStatus, openCapability);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull SessionListItem value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public void writeValue(@NonNull SessionListItem value, @NonNull ByteBuffer buffer) {
        FfiConverterString.INSTANCE.write(value.sessionId, buffer);
        StringConverter.INSTANCE.write(value.title, buffer);
        StringConverter.INSTANCE.write(value.mode, buffer);
        buffer.putLong(value.createdAtMillis);
        // One byte for the flag, matching the 1 counted inside sizeOf's 17.
        buffer.put((byte) (value.pinned ? 1 : 0));
        SessionPresentationStatusConverter.INSTANCE.writeStatus(value.presentationStatus, buffer);
        FfiConverterSessionOpenCapability.INSTANCE.write(value.openCapability, buffer);
    }

    public FfiConverterTypeSessionSummary(int i) {}

    static {
        // Built with the int constructor, which ignores its argument.
        FfiConverterTypeSessionSummary converter = new FfiConverterTypeSessionSummary(0);
        INSTANCE = converter;
    }
}
