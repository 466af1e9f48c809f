/*
 * Converts a list of string lists to and from a byte buffer: a 4-byte element count comes first,
 * then each inner list in FfiConverterSequenceString's encoding. read takes that count and decodes
 * one inner list per slot. writeValue hands the list to SequenceLengthWriter and then writes each
 * inner list, and allocationSizeOf sums the inner sizes plus the count. The lift and lower methods
 * pass the RustBuffer round trip to FfiConverter.DefaultImpls with this converter, and inner lists
 * are read back in the order they were written.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceSequenceString\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceSequenceString\n*L\n136902#1:137862\n136902#1:137863,3\n136908#1:137866,2\n*E\n")
public final class NestedStringListConverter implements FfiConverterRustBuffer {

  @NonNull
  public static final NestedStringListConverter INSTANCE = new NestedStringListConverter(0);

  public NestedStringListConverter() {
  }

  @Override
  public List<List<String>> lift(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
    // The raw List cast means the element types aren't checked here; a wrong inner type surfaces
    // only when FfiConverterSequenceString handles it.
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) o);
  }

  @Override
  public void write(Object o, ByteBuffer buffer) {
    writeValue((List) o, buffer);
  }

  @Override
  public long allocationSize(Object o) {
    return allocationSizeOf((List) o);
  }

  @Override
  public Object liftObject(Object o) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
  }

  @Override
  public List<List<String>> liftFromRustBuffer(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  /**
   * Sizes every inner list with FfiConverterSequenceString and adds 4 for the outer count, so an
   * empty outer list gives 4. For example, inner lists sized 12 and 20 give 36.
   */
  public long allocationSizeOf(@NonNull List<? extends List<String>> list) {
    Iterable iterable = (Iterable) list;
    // Pre-sizes the list of sizes to the outer list's size, or to 10 when the iterable isn't a
    // Collection.
    ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
    for (List item : (Iterable<List>) iterable) {
      ULongCollections.add(FfiConverterSequenceString.INSTANCE.allocationSizeOf(item), sizes);
    }
    // sum of the inner lists plus the 4-byte count
    return UCollectionsKt.sumOfULong(sizes) + 4L;
  }

  @NonNull
  public List<List<String>> liftValue(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public List<List<String>> liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull List<? extends List<String>> list) {
    return lowerIntoRustBuffer(list);
  }

  @NonNull
  public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull List<? extends List<String>> list) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, list);
  }

  @Override
  @NonNull
  public List<List<String>> read(@NonNull ByteBuffer buffer) {
    // The count also sets the initial ArrayList capacity, so a negative count makes the
    // constructor throw IllegalArgumentException before any element is read. A count of 0 gives an
    // empty list.
    int count = buffer.getInt();
    ArrayList<List<String>> list = new ArrayList<>(count);
    for (int i = 0; i < count; i++) {
      // Each inner read advances the buffer past that list, so elements must be decoded strictly
      // in sequence.
      list.add(FfiConverterSequenceString.INSTANCE.read(buffer));
    }
    return list;
  }

  @Override
  public RustBuffer.ByValue lower(Object o) {
    return lowerIntoRustBuffer((List) o);
  }

  public void writeValue(@NonNull List<? extends List<String>> list, @NonNull ByteBuffer buffer) {
    // SequenceLengthWriter.writeLength receives the list and the buffer, and the iterator it
    // returns drives the per-element writes. That iterator must yield the inner lists in the order
    // read rebuilds them.
    Iterator iterator = SequenceLengthWriter.writeLength(list, buffer);
    while (iterator.hasNext()) {
      List item = (List) iterator.next();
      FfiConverterSequenceString.INSTANCE.writeValue(item, buffer);
    }
  }

  public NestedStringListConverter(int i) {
  }
}
