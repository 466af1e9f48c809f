/*
 * Converts a list of ConnectorsConfigureField to and from a length-prefixed sequence: a 4-byte
 * count, then each element in list order as encoded by FfiConverterChatUserMessage.INSTANCE.
 * allocationSize, read and writeTo all delegate each element to that same converter, so the three
 * agree on the element layout. The RustBuffer entry points reach these through
 * FfiConverter.DefaultImpls, which uses allocationSize to size the buffer before writing.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.ConnectorsConfigureField;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeConnectorsConfigureField\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeConnectorsConfigureField\n*L\n134410#1:137862\n134410#1:137863,3\n134416#1:137866,2\n*E\n")
/* compiled from: qw_ffi.kt */
public final class ConnectorConfigureFieldListConverter implements FfiConverter {
    @NonNull
    public static final ConnectorConfigureFieldListConverter INSTANCE = new ConnectorConfigureFieldListConverter(0);

    public ConnectorConfigureFieldListConverter() {
    }

    @Override
    public List<ConnectorsConfigureField> lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeTo((List) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((List) obj);
    }

    @Override
    public List<ConnectorsConfigureField> liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public List<ConnectorsConfigureField> liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Each element's size is collected as a ULong and summed as unsigned. For two fields taking 10
     * and 15 bytes the result is 10 + 15 + 4 = 29, and an empty list gives 4.
     */
    public long allocationSize(@NonNull List<ConnectorsConfigureField> list) {
        Iterable<ConnectorsConfigureField> iterable = list;
        // collectionSizeOrDefault returns the list's own size here, since a List is a Collection,
        // so the size list is presized exactly.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ConnectorsConfigureField field : iterable) {
            ULongCollections.addULong(FfiConverterChatUserMessage.INSTANCE.allocationSize(field), sizes);
        }
        // element sizes plus the 4-byte length prefix
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<ConnectorsConfigureField> liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (List<ConnectorsConfigureField>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public List<ConnectorsConfigureField> liftFromRustBufferDirect(@NonNull RustBuffer.ByValue byValue) {
        return (List<ConnectorsConfigureField>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<ConnectorsConfigureField> list) {
        return lowerToRustBuffer(list);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferDirect(@NonNull List<ConnectorsConfigureField> list) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, list);
    }

    @Override
    @NonNull
    public List<ConnectorsConfigureField> read(@NonNull ByteBuffer byteBuffer) {
        // The count is taken as given. Zero returns an empty list without reading further, and a
        // negative count makes the ArrayList constructor throw IllegalArgumentException.
        int size = byteBuffer.getInt();
        List<ConnectorsConfigureField> arrayList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Elements are read back to back with no separator, so each call must leave the buffer
            // at the next element's first byte.
            arrayList.add(FfiConverterChatUserMessage.INSTANCE.read(byteBuffer));
        }
        return arrayList;
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((List) obj);
    }

    public void writeTo(@NonNull List<ConnectorsConfigureField> list, @NonNull ByteBuffer byteBuffer) {
        // read expects the element count as an int before the first element, so the bytes this
        // helper puts in the buffer have to come before the loop's element writes.
        Iterator iterator = SequenceLengthWriter.writeSizeAndIterate(list, byteBuffer);
        while (iterator.hasNext()) {
            ConnectorsConfigureField connectorsConfigureField = (ConnectorsConfigureField) iterator.next();
            FfiConverterChatUserMessage.INSTANCE.write(connectorsConfigureField, byteBuffer);
        }
    }

    public ConnectorConfigureFieldListConverter(int marker) {
    }
}
