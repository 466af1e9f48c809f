/*
 * Serializes ConversationSnapshot for the FFI layer in one fixed order: id and title, messages,
 * summary, status, agent, mode, two 8-byte timestamps, workingDirectory, attachments and usage.
 * write emits that order, and read passes readers as constructor arguments in the same order.
 * allocationSize adds each variable-length part plus constants for the fixed-width status, mode
 * and timestamps. Nested values are handled by their own converter singletons, so this class fixes
 * only where each value sits in the stream.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ConversationSnapshot;
import unnamed.LongReader;
import android.annotation.NonNull;

public final class ConversationSnapshotConverter2 implements FfiConverter {
    /**
     * Stateless shared instance created through the int constructor; the object-typed overrides
     * cast to ConversationSnapshot and forward.
     */
    @NonNull
    public static final ConversationSnapshotConverter2 INSTANCE = new ConversationSnapshotConverter2(0);

    public ConversationSnapshotConverter2() {}

    @Override
    public ConversationSnapshot lift(RustBuffer.ByValue value) {
        return (ConversationSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConversationSnapshot) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((ConversationSnapshot) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((ConversationSnapshot) o);
    }

    @Override
    public ConversationSnapshot liftFfi(Object o) {
        return (ConversationSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ConversationSnapshot liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ConversationSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Example: if id, title, messages, summary, agent, workingDirectory, attachments and usage
     * take 100 bytes between them, the result is 124, adding 4 for status, 4 for mode and 16 for
     * the two timestamps.
     */
    public long allocationSize(@NonNull ConversationSnapshot snapshot) {
        StringConverter strings = StringConverter.INSTANCE;
        long idSize = strings.allocationSize(snapshot.id);
        long afterTitle = strings.allocationSize(snapshot.title) + idSize;
        long afterMessages = ConversationMessagesConverter.INSTANCE.allocationSize(snapshot.messages) + afterTitle;
        StringConverter optionalStrings = StringConverter.INSTANCE;
        long afterSummary = optionalStrings.allocationSize(snapshot.summary) + afterMessages;
        // The status size result is not used; its 4 bytes are the constant added on the next line.
        ConversationStatusConverter.INSTANCE.allocationSize(snapshot.status);
        long afterAgent = ConversationAgentConverter.INSTANCE.allocationSize(snapshot.agent) + (afterSummary + 4L);
        // Likewise, the mode size call's result is dropped, and its 4 bytes are counted in the 20
        // below.
        ConversationModeConverter.INSTANCE.allocationSize(snapshot.mode);
        // the 4-byte mode plus two 8-byte longs
        long afterWorkingDirectory = optionalStrings.allocationSize(snapshot.workingDirectory) + (afterAgent + 20L);
        long afterAttachments = ConversationAttachmentsConverter.INSTANCE.allocationSize(snapshot.attachments)
                + afterWorkingDirectory;
        return ConversationUsageConverter.INSTANCE.allocationSize(snapshot.usage) + afterAttachments;
    }

    @NonNull
    public ConversationSnapshot liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ConversationSnapshot liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ConversationSnapshot snapshot) {
        return lowerToRustBuffer(snapshot);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull ConversationSnapshot snapshot) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, snapshot);
    }

    @Override
    @NonNull
    public ConversationSnapshot read(@NonNull ByteBuffer buffer) {
        StringConverter strings;
        StringConverter optionalStrings;
        // Java evaluates these arguments left to right, so each reader consumes the next field
        // that write put, and the locals are assigned before their later reuse in the list.
        // createdAt comes through LongReader with FfiConverterLong and updatedAt straight from
        // getLong, while write puts both with putLong.
        return new ConversationSnapshot((strings = StringConverter.INSTANCE).read(buffer), strings.read(buffer),
                ConversationMessagesConverter.INSTANCE.read(buffer),
                (optionalStrings = StringConverter.INSTANCE).read(buffer),
                ConversationStatusConverter.INSTANCE.read(buffer), ConversationAgentConverter.INSTANCE.read(buffer),
                ConversationModeConverter.INSTANCE.read(buffer), LongReader.read(FfiConverterLong.INSTANCE, buffer),
                buffer.getLong(), optionalStrings.read(buffer), ConversationAttachmentsConverter.INSTANCE.read(buffer),
                ConversationUsageConverter.INSTANCE.read(buffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((ConversationSnapshot) o);
    }

    /**
     * The order of calls here is the reference that read's argument list and allocationSize's
     * running sums follow; inserting a field means adding it at the same position in all three.
     */
    public void write(@NonNull ConversationSnapshot snapshot, @NonNull ByteBuffer buffer) {
        StringConverter strings = StringConverter.INSTANCE;
        strings.write(snapshot.id, buffer);
        strings.write(snapshot.title, buffer);
        ConversationMessagesConverter.INSTANCE.write(snapshot.messages, buffer);
        StringConverter optionalStrings = StringConverter.INSTANCE;
        optionalStrings.write(snapshot.summary, buffer);
        ConversationStatusConverter.INSTANCE.write(snapshot.status, buffer);
        ConversationAgentConverter.INSTANCE.write(snapshot.agent, buffer);
        ConversationModeConverter.INSTANCE.write(snapshot.mode, buffer);
        // The two timestamps are raw 8-byte longs, which together with mode's 4 bytes give the 20
        // in allocationSize. Swapping them here without swapping them in read would exchange
        // createdAt and updatedAt.
        buffer.putLong(snapshot.createdAt);
        buffer.putLong(snapshot.updatedAt);
        optionalStrings.write(snapshot.workingDirectory, buffer);
        ConversationAttachmentsConverter.INSTANCE.write(snapshot.attachments, buffer);
        ConversationUsageConverter.INSTANCE.write(snapshot.usage, buffer);
    }

    public ConversationSnapshotConverter2(int marker) {}
}
