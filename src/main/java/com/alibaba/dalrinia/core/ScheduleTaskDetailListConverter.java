/*
 * Converts a List of ProfileContent to and from a length-prefixed sequence: a 4-byte count
 * followed by each element, as encoded by FfiConverterProfileContent.INSTANCE. calculateSize,
 * write and read must walk the elements with that same element converter and in list order, or
 * sizes and buffer offsets drift apart. The Object-typed overrides cast to List and forward to the
 * typed methods. The lift and lower paths pass this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import com.alibaba.dalrinia.core.ProfileContent;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension({"SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeScheduleTaskDetail\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeScheduleTaskDetail\n*L\n135670#1:137862\n135670#1:137863,3\n135676#1:137866,2\n*E\n"})
public final class ScheduleTaskDetailListConverter implements FfiConverterRustBuffer {
  @NonNull
  public static final ScheduleTaskDetailListConverter INSTANCE = new ScheduleTaskDetailListConverter(0);
  
  public ScheduleTaskDetailListConverter() {
  }
  
  @Override
  public Object lift(RustBuffer.ByValue iffaceBuf) {
    return (List<? extends ProfileContent>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, iffaceBuf);
  }
  
  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
  }
  
  @Override
  public void write(Object value, ByteBuffer buf) {
    write((List) value, buf);
  }
  
  @Override
  public long allocationSize(Object value) {
    // The cast to List is unchecked. An element that is not a ProfileContent fails with
    // ClassCastException only when the loop in calculateSize reaches it.
    return calculateSize((List) value);
  }
  
  @Override
  public Object liftObject(Object value) {
    return (List<? extends ProfileContent>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }
  
  @Override
  public Object liftFromRustBuffer(RustBuffer.ByValue iffaceBuf) {
    return (List<? extends ProfileContent>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, iffaceBuf);
  }
  
  public long calculateSize(@NonNull List<ProfileContent> valueHolder) {
    List<ProfileContent> value = valueHolder;
    // 4 bytes for the element count
    long sum = 4L;
    for(ProfileContent i :value ) {
      sum += FfiConverterProfileContent.INSTANCE.calculateSize(i);
    };
    return sum;
  }
  
  @NonNull
  public List<ProfileContent> liftValue(@NonNull RustBuffer.ByValue iffaceBuf) {
    return (List<ProfileContent>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, iffaceBuf);
  }
  
  @NonNull
  public List<ProfileContent> liftValueFromRustBuffer(@NonNull RustBuffer.ByValue iffaceBuf) {
    return (List<ProfileContent>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, iffaceBuf);
  }
  
  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull List<ProfileContent> value) {
    return lowerIntoRustBuffer(value);
  }
  
  @NonNull
  public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull List<ProfileContent> value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }
  
  @Override
  @NonNull
  public List<ProfileContent> read(@NonNull ByteBuffer buf) {
    // A negative count makes the ArrayList constructor throw IllegalArgumentException. A count of
    // 0 returns an empty list without reading further.
    int len = buf.getInt();
    ArrayList<ProfileContent> li = new ArrayList<>(len);
    // Each element read advances buf by that element's encoded size, so the next read starts where
    // the previous one ended.
    for(int i = 0; i < len; i++) {
      li.add(FfiConverterProfileContent.INSTANCE.read(buf));
    };
    return li;
  }
  
  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerIntoRustBuffer((List) value);
  }
  
  public void write(@NonNull List<ProfileContent> value, @NonNull ByteBuffer buf) {
    // Elements are written after this call in iteration order, and read rebuilds them in that same
    // order.
    Iterator iterator = SequenceLengthWriter.writeLength(value, buf);
    while (iterator.hasNext()) {
      ProfileContent i = (ProfileContent) iterator.next();
      FfiConverterProfileContent.INSTANCE.write(i, buf);
    }
  }
  
  public ScheduleTaskDetailListConverter(int i) {
  }
}
