/*
 * Converts a list of ChatQuestionAnswer to and from bytes as a 4-byte count followed by each
 * answer encoded by FfiConverterThreeFieldRecord. computeSize adds up the element sizes plus 4.
 * writeTo calls SequenceLengthWriter and then writes each answer it iterates. read takes an int
 * count and reads that many answers into a new list. The Object-typed interface methods cast to
 * List and forward to these; every lift and lower path hands this converter to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.ChatQuestionAnswer;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

public final class FfiConverterSequenceTypeChatQuestionAnswer implements FfiConverter {
  @NonNull
  public static final FfiConverterSequenceTypeChatQuestionAnswer INSTANCE = new FfiConverterSequenceTypeChatQuestionAnswer(0);

  public FfiConverterSequenceTypeChatQuestionAnswer() {}

  @Override
  public Object liftFfi(RustBuffer.ByValue rbuf) {
    return (List<? extends ChatQuestionAnswer>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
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
    return (List<? extends ChatQuestionAnswer>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public Object liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return (List<? extends ChatQuestionAnswer>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  /**
   * Example: answers sized 14 and 22 bytes give 36 + 4 = 40; an empty list reports 4, the count
   * alone.
   */
  public long computeSize(@NonNull List<ChatQuestionAnswer> value) {
    Iterable<ChatQuestionAnswer> answers = value;
    // The size list starts at the collection's size when the iterable is a Collection, otherwise
    // at capacity 10. It is only temporary storage before summing.
    ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(answers, 10));
    for (ChatQuestionAnswer answer : answers) {
      ULongCollections.add(FfiConverterThreeFieldRecord.INSTANCE.computeSize(answer), sizes);
    }
    // element sizes plus the 4-byte length prefix
    return UCollectionsKt.sumOfULong(sizes) + 4L;
  }

  @NonNull
  public List<ChatQuestionAnswer> liftBuffer(@NonNull RustBuffer.ByValue rbuf) {
    return (List<ChatQuestionAnswer>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public List<ChatQuestionAnswer> liftBufferFallback(@NonNull RustBuffer.ByValue rbuf) {
    return (List<ChatQuestionAnswer>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull List<ChatQuestionAnswer> value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerValueFallback(@NonNull List<ChatQuestionAnswer> value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public List<ChatQuestionAnswer> read(@NonNull ByteBuffer buf) {
    // The count doubles as the initial capacity. A negative value makes ArrayList throw
    // IllegalArgumentException before any element is read, while 0 returns an empty list.
    int count = buf.getInt();
    ArrayList<ChatQuestionAnswer> sq = new ArrayList<>(count);
    // Each read consumes exactly one element's bytes, so the list order matches the order writeTo
    // used.
    for (int index = 0; index < count; index++) {
      sq.add(FfiConverterThreeFieldRecord.INSTANCE.read(buf));
    }
    return sq;
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((List) value);
  }

  public void writeTo(@NonNull List<ChatQuestionAnswer> value, @NonNull ByteBuffer buf) {
    // SequenceLengthWriter runs before any answer is encoded, so its output precedes the elements
    // in buf, and its returned iterator supplies the answers to write.
    Iterator iterator = SequenceLengthWriter.write(value, buf);
    while (iterator.hasNext()) {
      ChatQuestionAnswer chatQuestionAnswer = (ChatQuestionAnswer) iterator.next();
      FfiConverterThreeFieldRecord.INSTANCE.writeTo(chatQuestionAnswer, buf);
    }
  }

  public FfiConverterSequenceTypeChatQuestionAnswer(int marker) {}
}
