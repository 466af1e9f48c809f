/*
 * Encodes lists of WorkspaceIdentityOption for the Rust boundary as a 4-byte count followed by
 * each option as laid out by SessionStateConverter. The per-element work goes to that converter's
 * allocationSize, read and writeState, which must describe one layout, since the list adds nothing
 * between elements. Lift and lower calls go through FfiConverter.DefaultImpls with this converter
 * as the argument, and no state is kept between calls.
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
import unnamed.ULongCollections;
import unnamed.WorkspaceIdentityOption;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeWorkspaceIdentityOption\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeWorkspaceIdentityOption\n*L\n136426#1:137862\n136426#1:137863,3\n136432#1:137866,2\n*E\n")
public final class FfiConverterSequenceWorkspaceIdentityOption implements FfiConverter {

    @NonNull
    public static final FfiConverterSequenceWorkspaceIdentityOption INSTANCE = new FfiConverterSequenceWorkspaceIdentityOption(0);

    public FfiConverterSequenceWorkspaceIdentityOption() {
    }

    @Override
    public List<WorkspaceIdentityOption> lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
    }

    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        writeValue((List) value, byteBuffer);
    }

    @Override
    public long allocationSize(Object value) {
        return sizeOf((List) value);
    }

    @Override
    public List<WorkspaceIdentityOption> liftFfi(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public List<WorkspaceIdentityOption> liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Example: options of 8, 8 and 16 bytes total 32, plus 4 for the count, giving 36; an empty
     * list gives 4.
     */
    public long sizeOf(@NonNull List<WorkspaceIdentityOption> value) {
        // A null list fails here with a NullPointerException.
        value.getClass();
        Iterable<WorkspaceIdentityOption> iterable = value;
        // The list starts with one slot per option, because collectionSizeOrDefault returns a
        // Collection's own size.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (WorkspaceIdentityOption item : iterable) {
            // allocationSize is SessionStateConverter's element-level size method; it must count
            // the same bytes that writeState emits.
            ULongCollections.add(SessionStateConverter.INSTANCE.allocationSize(item), sizes);
        }
        // 4 bytes for the item count
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<WorkspaceIdentityOption> liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public List<WorkspaceIdentityOption> liftUnchecked(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull List<WorkspaceIdentityOption> value) {
        return lowerToRustBuffer((Object) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBufferDirect(@NonNull List<WorkspaceIdentityOption> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public List<WorkspaceIdentityOption> read(@NonNull ByteBuffer buf) {
        // The leading count decides how many elements follow. A count of 0 yields an empty list,
        // and a negative value makes the ArrayList constructor throw IllegalArgumentException.
        int count = buf.getInt();
        List<WorkspaceIdentityOption> items = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            // Options are appended in wire order, so the lifted list keeps the order of the
            // lowered one.
            items.add(SessionStateConverter.INSTANCE.read(buf));
        }
        return items;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((List) value);
    }

    public void writeValue(@NonNull List<WorkspaceIdentityOption> value, @NonNull ByteBuffer buf) {
        // Because read consumes the count before any element, the count must reach buf before the
        // loop writes an option; the helper returns the iterator that the loop walks.
        Iterator iterator = SequenceLengthWriter.writeSizeAndIterate(value, buf);
        while (iterator.hasNext()) {
            WorkspaceIdentityOption item = (WorkspaceIdentityOption) iterator.next();
            // writeState is the writing counterpart of the read call above.
            SessionStateConverter.INSTANCE.writeState(item, buf);
        }
    }

    /**
     * INSTANCE is created through this overload; its int argument is not read.
     */
    public FfiConverterSequenceWorkspaceIdentityOption(int marker) {
    }
}
