/*
 * Serializes a List of ScheduleTemplate as a 4-byte count followed by each template, with each
 * element encoded by FfiConverterRecordQuad. allocationSize totals the element sizes plus the
 * count prefix. write puts the count and then the elements in iteration order. read takes the
 * count and decodes that many templates in the same order. Whole RustBuffers are lifted and
 * lowered through FfiConverter.DefaultImpls, which is given this converter; the class keeps no
 * state.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.ScheduleTemplate;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeScheduleTemplate\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeScheduleTemplate\n*L\n135698#1:137862\n135698#1:137863,3\n135704#1:137866,2\n*E\n")
public final class ScheduleTemplateListConverter implements FfiConverter {
    @NonNull
    public static final ScheduleTemplateListConverter INSTANCE = new ScheduleTemplateListConverter(0);

    public ScheduleTemplateListConverter() {
    }

    public ScheduleTemplateListConverter(int marker) {
    }

    @Override
    public List<ScheduleTemplate> lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        // The raw List cast does not check elements, so a wrong element type surfaces only when
        // that element is treated as a ScheduleTemplate.
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((List) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((List) value);
    }

    @Override
    public Object liftFfiValue(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public List<ScheduleTemplate> liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // 4-byte element count plus the size of every element
    public long allocationSize(@NonNull List<ScheduleTemplate> v) {
        // Each template's size is collected as an unsigned long; the list size is only a capacity
        // hint.
        ArrayList<ULong> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(v, 10));
        for (ScheduleTemplate template : v) {
            ULongCollections.addULong(FfiConverterRecordQuad.INSTANCE.allocationSize(template), sizes);
        }
        // The 4 bytes cover the count prefix; three templates of 16 bytes each need 16 × 3 + 4 =
        // 52, and an empty list needs 4.
        return kotlin.collections.UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<ScheduleTemplate> liftValue(@NonNull RustBuffer.ByValue value) {
        return (List<ScheduleTemplate>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<ScheduleTemplate> value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoBuffer(@NonNull List<ScheduleTemplate> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    public List<ScheduleTemplate> liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (List<ScheduleTemplate>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    @NonNull
    public List<ScheduleTemplate> read(@NonNull ByteBuffer buf) {
        // The count is read as a signed int. Zero gives an empty list, and a negative value makes
        // new ArrayList throw IllegalArgumentException.
        int size = buf.getInt();
        ArrayList<ScheduleTemplate> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Templates are decoded one after another from the current buffer position, so each
            // read leaves buf at the start of the next template.
            list.add(FfiConverterRecordQuad.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((List) value);
    }

    public void write(@NonNull List<ScheduleTemplate> list, @NonNull ByteBuffer buf) {
        // writeLength receives the list and the buffer and returns the iterator for the loop, so
        // the count that read consumes first lies in buf before any template.
        Iterator iterator = SequenceLengthWriter.writeLength(list, buf);
        while (iterator.hasNext()) {
            ScheduleTemplate template = (ScheduleTemplate) iterator.next();
            FfiConverterRecordQuad.INSTANCE.write(template, buf);
        }
    }
}
