/*
 * Translates lists of ExpertSuiteSkill to and from a length-prefixed byte layout: a 4-byte count,
 * then each row as encoded by RecordConverter3. read, writeValue and computeSize carry the real
 * work and must agree on that layout. The interface overrides only cast their Object arguments and
 * forward either to them or to FfiConverter.DefaultImpls. No field holds state, so INSTANCE can
 * serve every call.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import unnamed.ExpertSuiteSkill;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeExpertSuiteSkillRow\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeExpertSuiteSkillRow\n*L\n135278#1:137862\n135278#1:137863,3\n135284#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeExpertSuiteSkillRow implements FfiConverter {

    /**
     * Singleton built through the marker constructor and reused for every conversion of this list
     * type.
     */
    @NonNull
    public static final FfiConverterSequenceTypeExpertSuiteSkillRow INSTANCE = new FfiConverterSequenceTypeExpertSuiteSkillRow(0);

    public FfiConverterSequenceTypeExpertSuiteSkillRow() {
    }

    /**
     * All lift entry points pass the buffer and this converter to the same DefaultImpls helper and
     * differ only in casts.
     */
    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return (List<? extends ExpertSuiteSkill>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object list) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) list);
    }

    @Override
    public void write(Object list, ByteBuffer byteBuffer) {
        writeValue((List) list, byteBuffer);
    }

    @Override
    public long allocationSize(Object list) {
        return computeSize((List) list);
    }

    /**
     * A value that is not a RustBuffer.ByValue fails the cast with ClassCastException.
     */
    @Override
    public Object liftFfi(Object value) {
        return (List<? extends ExpertSuiteSkill>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (List<? extends ExpertSuiteSkill>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public List<ExpertSuiteSkill> liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return (List<ExpertSuiteSkill>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public List<ExpertSuiteSkill> liftRaw(@NonNull RustBuffer.ByValue rbuf) {
        return (List<ExpertSuiteSkill>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<ExpertSuiteSkill> list) {
        // Routes through lowerToRustBuffer; lowerRaw reaches the same lowerIntoRustBuffer helper
        // directly.
        return lowerToRustBuffer(list);
    }

    @NonNull
    public RustBuffer.ByValue lowerRaw(@NonNull List<ExpertSuiteSkill> list) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, list);
    }

    @Override
    @NonNull
    public List<ExpertSuiteSkill> read(@NonNull ByteBuffer buf) {
        // Signed 4-byte count: zero produces an empty list, and a negative count makes new
        // ArrayList throw IllegalArgumentException before any row is read.
        int count = buf.getInt();
        ArrayList<ExpertSuiteSkill> items = new ArrayList<>(count);
        int index = 0;
        while (index < count) {
            index++;
            // Rows are read one after another from the current position, so their encodings must
            // be contiguous and in list order.
            items.add(RecordConverter3.INSTANCE.read(buf));
        }
        return items;
    }

    @Override
    public RustBuffer.ByValue lower(Object list) {
        return lowerToRustBuffer((List) list);
    }

    public void writeValue(@NonNull List<ExpertSuiteSkill> list, @NonNull ByteBuffer buf) {
        Iterator iterator;
        // writeLength hands back the iterator the loop consumes; the rows must follow the count
        // that read expects first.
        iterator = SequenceLengthWriter.writeLength(list, buf);
        while (iterator.hasNext()) {
            RecordConverter3.INSTANCE.write((ExpertSuiteSkill) iterator.next(), buf);
        }
    }

    public long computeSize(@NonNull List<ExpertSuiteSkill> list) {
        Iterable<ExpertSuiteSkill> iterable = list;
        // Because a List is a Collection, the initial capacity is the list's size rather than the
        // fallback 10.
        ArrayList<ULong> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        // Worked example: two rows of serializedSize 12 and 30 give 42, plus 4 for the count, so
        // 46 bytes.
        for (ExpertSuiteSkill row : iterable) {
            ULongCollections.addULong(RecordConverter3.INSTANCE.serializedSize(row), sizes);
        }
        // 4 bytes for the element count
        return kotlin.collections.UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    // The argument is ignored; this constructor creates INSTANCE.
    public FfiConverterSequenceTypeExpertSuiteSkillRow(int marker) {
    }
}
