/*
 * Encodes an ordered list of plan entries as a count followed by the entries, handing each entry
 * to ChatSessionConverter. allocationSizeOf, writeValue and read walk the list in the same order.
 * The size computed beforehand therefore matches the bytes written, and read restores the original
 * order. The Object-typed methods cast and forward to the typed ones, and lifting and lowering go
 * through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.ChatPlanEntry;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

/**
 * Converts a List<ChatPlanEntry> to and from a buffer as a 4-byte element count followed by each
 * entry in list order, each encoded by ChatSessionConverter.
 */
public final class FfiConverterSequenceChatPlanEntry implements FfiConverter {
    /**
     * Shared, stateless converter; the int constructor it uses does nothing.
     */
    @NonNull
    public static final FfiConverterSequenceChatPlanEntry INSTANCE = new FfiConverterSequenceChatPlanEntry(0);

    public FfiConverterSequenceChatPlanEntry() {
    }

    @Override
    public List<ChatPlanEntry> lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((List<ChatPlanEntry>) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSizeOf((List<ChatPlanEntry>) value);
    }

    @Override
    public Object liftFromFfi(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public List<ChatPlanEntry> liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    /**
     * For entries needing 10 and 20 bytes the result is 10 + 20 + 4 = 34; an empty list needs only
     * the 4-byte count.
     */
    public long allocationSizeOf(@NonNull List<ChatPlanEntry> value) {
        // The size list is presized to the entry count because the argument is a collection; each
        // entry's size is then stored boxed as an unsigned value before summing.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(value, 10));
        for (ChatPlanEntry entry : value) {
            ULongCollections.addBoxed(ChatSessionConverter.INSTANCE.allocationSizeOf(entry), sizes);
        }
        // 4 bytes for the element count
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<ChatPlanEntry> liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<ChatPlanEntry> liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<ChatPlanEntry> value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull List<ChatPlanEntry> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public List<ChatPlanEntry> read(@NonNull ByteBuffer buf) {
        // The count comes first and fixes how many entries follow; a negative count makes the
        // ArrayList constructor throw IllegalArgumentException.
        int count = buf.getInt();
        ArrayList<ChatPlanEntry> entries = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            // Each read advances the shared buffer, so entries come back in the order they were
            // written.
            entries.add(ChatSessionConverter.INSTANCE.read(buf));
        }
        return entries;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer(value);
    }

    public void writeValue(@NonNull List<ChatPlanEntry> value, @NonNull ByteBuffer buf) {
        // SequenceLengthWriter gets the list and buffer before any entry is written and returns
        // the iterator walked below, so whatever it writes comes before the entries.
        Iterator iterator = SequenceLengthWriter.writeSizeAndIterate(value, buf);
        while (iterator.hasNext()) {
            ChatPlanEntry entry = (ChatPlanEntry) iterator.next();
            // Entries are written in iteration order, the order read rebuilds them in.
            ChatSessionConverter.INSTANCE.writeValue(entry, buf);
        }
    }

    public FfiConverterSequenceChatPlanEntry(int marker) {
    }
}
