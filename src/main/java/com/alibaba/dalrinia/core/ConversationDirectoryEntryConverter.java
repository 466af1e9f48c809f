/*
 * Serializes ConversationDirectoryItem for the FFI layer as a fixed sequence of fields. The
 * sequence is a flag byte, three strings, an 8-byte long, a nullable long, a flag, three
 * converter-encoded values, a schedule context, a flag, a string, three flags and the sidebar
 * presentation. write puts the fields in this order, read takes them in the same order into locals
 * before calling the constructor, and allocationSize sums the variable-length parts with constants
 * for the fixed-width ones. The three methods must change together, since any mismatch shifts
 * every later field.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.BufferFlagReader;
import unnamed.ConversationDirectoryItem;
import unnamed.FfiReadBoolean;
import unnamed.FlagReader;
import android.annotation.NonNull;
import unnamed.ScheduleSessionContext;
import unnamed.ScheduleSidebarPresentation;

public final class ConversationDirectoryEntryConverter implements FfiConverter {
    /**
     * Shared stateless instance built through the int constructor; the object-typed overrides cast
     * to ConversationDirectoryItem and forward.
     */
    @NonNull
    public static final ConversationDirectoryEntryConverter INSTANCE = new ConversationDirectoryEntryConverter(0);

    public ConversationDirectoryEntryConverter() {}

    @Override
    public ConversationDirectoryItem lift(RustBuffer.ByValue value) {
        return (ConversationDirectoryItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConversationDirectoryItem) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((ConversationDirectoryItem) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((ConversationDirectoryItem) o);
    }

    @Override
    public ConversationDirectoryItem liftFfi(Object o) {
        return (ConversationDirectoryItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ConversationDirectoryItem liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ConversationDirectoryItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Example: with sessionId at 12 bytes, title and mode at 8 each, updatedAtMillis at 9,
     * scheduleContext at 5, rowKey at 10 and scheduleSidebar at 1, the total is 53 variable bytes
     * plus 26 fixed bytes, which gives 79.
     */
    public long allocationSize(@NonNull ConversationDirectoryItem item) {
        StringConverter strings = StringConverter.INSTANCE;
        // includes the leading 1-byte flag
        long afterId = strings.allocationSize(item.sessionId) + 1L;
        StringConverter optionalStrings = StringConverter.INSTANCE;
        long afterTitle = optionalStrings.allocationSize(item.title) + afterId;
        long afterSubtitle = optionalStrings.allocationSize(item.mode) + afterTitle;
        // The added 8 is the plain createdAtMillis long that write puts before the nullable
        // updatedAtMillis.
        long afterScheduledAt = NullableLongConverter.INSTANCE.allocationSize(item.updatedAtMillis) + (afterSubtitle + 8L);
        // These three size results are not added; the 13 below counts them, together with the flag
        // byte written before them.
        ConversationDirectoryPresentationStatusConverter.INSTANCE.allocationSize(item.presentationStatus);
        FfiConverterTypeDesktopRemoteTaskAttention.INSTANCE.allocationSize(item.attention);
        ConversationDirectoryOpenCapabilityConverter.INSTANCE.allocationSize(item.openCapability);
        // one flag byte plus three 4-byte enums
        long afterContext = FfiConverterRecordPairContext.INSTANCE.allocationSize(item.scheduleContext)
                + (afterScheduledAt + 13L);
        // The 1 is the isTriggerTask flag written just before rowKey.
        long afterWorkspace = strings.allocationSize(item.rowKey) + (afterContext + 1L);
        // The 3 covers the isSelected, canPin and canRename flag bytes that precede the sidebar
        // presentation.
        return OptionalItemConverter.INSTANCE.allocationSizeOf(item.scheduleSidebar)
                + (afterWorkspace + 3L);
    }

    @NonNull
    public ConversationDirectoryItem liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ConversationDirectoryItem liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ConversationDirectoryItem item) {
        return lowerToRustBuffer(item);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull ConversationDirectoryItem item) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, item);
    }

    @Override
    @NonNull
    public ConversationDirectoryItem read(@NonNull ByteBuffer buffer) {
        BooleanConverter booleans = BooleanConverter.INSTANCE;
        // Reading into locals fixes the consumption order independently of the constructor's
        // parameter list, so this sequence must mirror write field for field even though the
        // values are only combined at the end.
        boolean pinned = FlagReader.read(booleans, buffer);
        StringConverter strings = StringConverter.INSTANCE;
        String id = strings.read(buffer);
        StringConverter optionalStrings = StringConverter.INSTANCE;
        String title = optionalStrings.read(buffer);
        String subtitle = optionalStrings.read(buffer);
        // updatedAt is a plain 8-byte long, while scheduledAt is read through
        // NullableLongConverter into a Long.
        long updatedAt = buffer.getLong();
        Long scheduledAt = NullableLongConverter.INSTANCE.read(buffer);
        boolean unread = FlagReader.read(booleans, buffer);
        ConversationDirectoryPresentationStatus status = ConversationDirectoryPresentationStatusConverter.INSTANCE
                .read(buffer);
        DesktopRemoteTaskAttention attention = FfiConverterTypeDesktopRemoteTaskAttention.INSTANCE.read(buffer);
        ConversationDirectoryOpenCapability capability = ConversationDirectoryOpenCapabilityConverter.INSTANCE
                .read(buffer);
        ScheduleSessionContext scheduleSessionContext = FfiConverterRecordPairContext.INSTANCE.read(buffer);
        boolean archived = FlagReader.read(booleans, buffer);
        String workspaceId = strings.read(buffer);
        boolean running = BooleanReader.read(booleans, buffer);
        boolean remote = BufferFlagReader.read(buffer, booleans);
        boolean selectable = FfiReadBoolean.read(buffer, booleans);
        // The sidebar presentation is the last field of the record; the buffer is left positioned
        // just after it for whatever the caller reads next.
        ScheduleSidebarPresentation sidebarPresentation = OptionalItemConverter.INSTANCE.read(buffer);
        return new ConversationDirectoryItem(pinned, id, title, subtitle, updatedAt, scheduledAt, unread, status,
                attention, capability, scheduleSessionContext, archived, workspaceId, running, remote, selectable,
                sidebarPresentation);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((ConversationDirectoryItem) o);
    }

    public void write(@NonNull ConversationDirectoryItem item, @NonNull ByteBuffer buffer) {
        // Booleans go out as a single byte, 1 for true and 0 for false. This first byte precedes
        // sessionId, matching the flag that read consumes first.
        int pinned = item.requiresConfirmation ? 1 : 0;
        buffer.put((byte) pinned);
        StringConverter strings = StringConverter.INSTANCE;
        strings.write(item.sessionId, buffer);
        StringConverter optionalStrings = StringConverter.INSTANCE;
        optionalStrings.write(item.title, buffer);
        optionalStrings.write(item.mode, buffer);
        // createdAtMillis is written raw as 8 bytes. updatedAtMillis goes through
        // NullableLongConverter, the same converter read uses for the Long in that position.
        buffer.putLong(item.createdAtMillis);
        NullableLongConverter.INSTANCE.write(item.updatedAtMillis, buffer);
        int unread = item.pinned ? 1 : 0;
        buffer.put((byte) unread);
        ConversationDirectoryPresentationStatusConverter.INSTANCE.write(item.presentationStatus, buffer);
        FfiConverterTypeDesktopRemoteTaskAttention.INSTANCE.write(item.attention, buffer);
        ConversationDirectoryOpenCapabilityConverter.INSTANCE.write(item.openCapability, buffer);
        FfiConverterRecordPairContext.INSTANCE.write(item.scheduleContext, buffer);
        int archived = item.isTriggerTask ? 1 : 0;
        buffer.put((byte) archived);
        strings.write(item.rowKey, buffer);
        // These three flags sit between rowKey and the sidebar presentation, matching the three
        // boolean reads that follow the string in read.
        int running = item.isSelected ? 1 : 0;
        buffer.put((byte) running);
        int remote = item.canPin ? 1 : 0;
        buffer.put((byte) remote);
        int selectable = item.canRename ? 1 : 0;
        buffer.put((byte) selectable);
        OptionalItemConverter.INSTANCE.writeValue(item.scheduleSidebar, buffer);
    }

    public ConversationDirectoryEntryConverter(int marker) {}
}
