/*
 * Encodes a list of ChatContentPartRecord as a 4-byte count followed by each element, with every
 * element handled by FileRecordConverter2. computeSize sums the per-element sizes and adds 4 for
 * the count. writeTo lets SequenceLengthWriter write into buf first and then writes each element
 * in iteration order. read rebuilds the list from an int count and that many element reads. The
 * Object-typed interface methods cast to List and forward; lifting and lowering use
 * FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.ChatContentPartRecord;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

public final class FfiConverterSequenceTypeChatContentPart implements FfiConverter {
  @NonNull
  public static final FfiConverterSequenceTypeChatContentPart INSTANCE = new FfiConverterSequenceTypeChatContentPart(0);

  public FfiConverterSequenceTypeChatContentPart() {}

  @Override
  public Object liftFfi(RustBuffer.ByValue rbuf) {
    return (List<? extends ChatContentPartRecord>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    writeTo((List) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    return computeSize((List) value);
  }

  @Override
  public Object lift(Object value) {
    return (List<? extends ChatContentPartRecord>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public Object liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return (List<? extends ChatContentPartRecord>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  /**
   * Example: three parts whose encodings take 10, 20 and 5 bytes give 35 + 4 = 39, and an empty
   * list gives just 4.
   */
  public long computeSize(@NonNull List<ChatContentPartRecord> value) {
    Iterable<ChatContentPartRecord> parts = value;
    // Per-element sizes are gathered before summing. collectionSizeOrDefault presizes the list to
    // the collection's size, or to 10 when the iterable is not a Collection.
    ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
    for (ChatContentPartRecord part : parts) {
      ULongCollections.add(FileRecordConverter2.INSTANCE.computeSize(part), sizes);
    }
    // element sizes plus the 4-byte length prefix
    return UCollectionsKt.sumOfULong(sizes) + 4L;
  }

  @NonNull
  public List<ChatContentPartRecord> liftBuffer(@NonNull RustBuffer.ByValue rbuf) {
    return (List<ChatContentPartRecord>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public List<ChatContentPartRecord> liftBufferFallback(@NonNull RustBuffer.ByValue rbuf) {
    return (List<ChatContentPartRecord>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull List<ChatContentPartRecord> value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerValueFallback(@NonNull List<ChatContentPartRecord> value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public List<ChatContentPartRecord> read(@NonNull ByteBuffer buf) {
    // The count is read as a signed int and also used as the ArrayList capacity. A negative count
    // makes that constructor throw IllegalArgumentException, and zero yields an empty list without
    // reading further.
    int count = buf.getInt();
    ArrayList<ChatContentPartRecord> sq = new ArrayList<>(count);
    // Each element read advances buf past one element, so elements come back in the order writeTo
    // wrote them.
    for (int index = 0; index < count; index++) {
      sq.add(FileRecordConverter2.INSTANCE.read(buf));
    }
    return sq;
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((List) value);
  }

  public void writeTo(@NonNull List<ChatContentPartRecord> value, @NonNull ByteBuffer buf) {
    // The helper is called before any element is written, so whatever it puts into buf comes
    // first. The iterator it returns drives the element loop below.
    Iterator iterator = SequenceLengthWriter.write(value, buf);
    while (iterator.hasNext()) {
      ChatContentPartRecord element = (ChatContentPartRecord) iterator.next();
      FileRecordConverter2.INSTANCE.writeTo(element, buf);
    }
  }

  public FfiConverterSequenceTypeChatContentPart(int marker) {}
}
