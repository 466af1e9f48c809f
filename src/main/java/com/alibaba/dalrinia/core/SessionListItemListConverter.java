/*
 * Converts a List of SessionListItem to and from a RustBuffer as a 4-byte count followed by each
 * element, encoded by FfiConverterTypeSessionSummary. allocationSizeOfItems sums the per-element
 * sizes, read rebuilds the list in wire order, and writeItems emits the elements in iteration
 * order after the length. All three depend on that per-element converter sizing, reading and
 * writing each item consistently.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.SessionListItem;
import unnamed.ULongCollections;

public final class SessionListItemListConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final SessionListItemListConverter INSTANCE = new SessionListItemListConverter(0);

    public SessionListItemListConverter() {
    }

    @NonNull
    public List<SessionListItem> lift(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull List<SessionListItem> list) {
        return lowerIntoRustBuffer(list);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull List<SessionListItem> list) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, list);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) o);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSizeOfItems((List) o);
    }

    public long allocationSizeOfItems(@NonNull List<SessionListItem> value) {
        value.getClass();

        Iterable<SessionListItem> items = value;
        // collectionSizeOrDefault uses the list's size as the initial capacity, because a List is
        // a Collection; the fallback of 10 applies only to other iterables.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        // Example: items sized 20, 30 and 10 sum to 60, and adding 4 for the count gives 64; an
        // empty list needs exactly 4.
        for (SessionListItem item : items) {
            ULongCollections.addULong(FfiConverterTypeSessionSummary.INSTANCE.sizeOf(item), sizes);
        }
        // element sizes plus the 4-byte length prefix
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @Override
    public Object liftBuffer(RustBuffer.ByValue buffer) {
        return (List<? extends SessionListItem>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @Override
    public Object liftBufferAlt(RustBuffer.ByValue buffer) {
        return (List<? extends SessionListItem>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @Override
    public Object liftFfi(Object o) {
        return (List<? extends SessionListItem>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @NonNull
    public List<SessionListItem> liftFromRustBuffer(@NonNull RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @Override
    @NonNull
    public List<SessionListItem> read(@NonNull ByteBuffer buf) {
        buf.getClass();

        // The count is a signed int. A negative value makes the ArrayList constructor throw
        // IllegalArgumentException, and 0 yields an empty list without reading further.
        int length = buf.getInt();
        ArrayList<SessionListItem> result = new ArrayList<>(length);
        // Each element is read in turn from the same buffer, so the position left after one
        // element is where the next begins.
        for (int index = 0; index < length; index++) {
            result.add(FfiConverterTypeSessionSummary.INSTANCE.read(buf));
        }
        return result;
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((List) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        writeItems((List) o, buf);
    }

    public void writeItems(@NonNull List<SessionListItem> value, @NonNull ByteBuffer buf) {
        // Elements follow whatever writeLength puts into the buffer and are written through the
        // iterator it returns. read expects the 4-byte count at that point, matching the + 4 in
        // allocationSizeOfItems.
        Iterator iterator = SequenceLengthWriter.writeLength(value, buf);
        while (iterator.hasNext()) {
            SessionListItem item = (SessionListItem) iterator.next();
            FfiConverterTypeSessionSummary.INSTANCE.write(item, buf);
        }
    }

    public SessionListItemListConverter(int i) {
    }
}
