/*
 * Serializes a ChatPlan record to and from a byte buffer for the FFI layer, one field after
 * another in a fixed order: itemId, turnId, the entries list, then the state. allocationSize adds
 * up each field's encoded size so a buffer can be sized before write fills it. read must take the
 * fields back in the same order that write emits them. The Object-typed overrides cast and forward
 * to the typed methods, and the lift and lower helpers delegate to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import unnamed.ChatPlan;
import unnamed.ChatPlanEntry;
import android.annotation.NonNull;

public final class ChatFileConverter implements FfiConverter {

    /**
     * Shared instance built through the int constructor. Neither constructor sets any state, so
     * one object can serve every caller.
     */
    @NonNull
    public static final ChatFileConverter instance = new ChatFileConverter(0);

    public ChatFileConverter() {
    }

    @Override
    public ChatPlan lift(RustBuffer.ByValue byValue) {
        return (ChatPlan) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatPlan) obj);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        // Casts to ChatPlan before delegating, so a value of any other type throws
        // ClassCastException.
        write((ChatPlan) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ChatPlan) value);
    }

    @Override
    public ChatPlan liftFfi(Object obj) {
        return (ChatPlan) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ChatPlan liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ChatPlan) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long allocationSize(@NonNull ChatPlan value) {
        // getClass serves as a null check: a null value throws NullPointerException before any
        // size is added.
        value.getClass();
        // itemId uses FfiConverterString and turnId uses StringConverter. Read and write pair each
        // field with the same converter.
        long size = FfiConverterString.INSTANCE.computeSize(value.itemId);
        long size2 = StringConverter.INSTANCE.size(value.turnId) + size;
        long size3 = FfiConverterSequenceChatPlanEntry.INSTANCE.serializedSize(value.entries) + size2;
        ChatPlanStateConverter.INSTANCE.sizeOf(value.state);
        // the state has a fixed size
        return size3 + 4L;
    }

    @Override
    @NonNull
    public ChatPlan read(@NonNull ByteBuffer buf) {
        buf.getClass();
        String itemId = FfiConverterString.INSTANCE.read(buf);
        StringConverter ffiConverterString = StringConverter.INSTANCE;
        String turnId = ffiConverterString.read(buf);
        FfiConverterSequenceChatPlanEntry ffiConverterSequenceTypeChatPlanEntry = FfiConverterSequenceChatPlanEntry.INSTANCE;
        // The entries list sits between the two strings and the state. Its converter must stop
        // exactly at the list's end, or the state read that follows starts at the wrong byte.
        List<ChatPlanEntry> listSequenceRead = ffiConverterSequenceTypeChatPlanEntry.read(buf);
        ChatPlanState state = ChatPlanStateConverter.INSTANCE.read(buf);
        return new ChatPlan(itemId, turnId, listSequenceRead, state);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ChatPlan) obj);
    }

    public void write(@NonNull ChatPlan value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        FfiConverterString.INSTANCE.write(value.itemId, buf);
        StringConverter.INSTANCE.write(value.turnId, buf);
        FfiConverterSequenceChatPlanEntry.INSTANCE.writeList(value.entries, buf);
        // This order must match read and allocationSize. Moving any line shifts every later field
        // on the reading side.
        ChatPlanStateConverter.INSTANCE.write(value.state, buf);
    }

    @NonNull
    public ChatPlan liftValue(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public ChatPlan liftFromRustBufferChecked(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ChatPlan value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBufferChecked(@NonNull ChatPlan value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public ChatFileConverter(int i) {
    }
}
