/*
 * Converts a List of WebsitePublicationMember to and from a sequence: a 4-byte element count, then
 * each member encoded by FfiConverterRecordWithFlags2.INSTANCE. calculateSize, write and read all
 * use that same element converter in list order, so the computed size matches the bytes written
 * and read consumes exactly what write produced. The Object-typed overrides cast to a raw List and
 * forward to the typed methods. The lift and lower routes pass this converter to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.WebsitePublicationMember;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension({"SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeWebsitePublicationMember\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeWebsitePublicationMember\n*L\n136342#1:137862\n136342#1:137863,3\n136348#1:137866,2\n*E\n"})
public final class WebsitePublicationMemberListConverter implements FfiConverterRustBuffer {
  @NonNull
  public static final WebsitePublicationMemberListConverter INSTANCE = new WebsitePublicationMemberListConverter(0);
  
  public WebsitePublicationMemberListConverter() {
  }
  
  @Override
  public Object lift(RustBuffer.ByValue iffaceBuf) {
    return (List<? extends WebsitePublicationMember>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, iffaceBuf);
  }
  
  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
    // Raw List cast; element types are not checked until the typed write casts each element inside
    // its loop.
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
  }
  
  @Override
  public void write(Object value, ByteBuffer buf) {
    write((List) value, buf);
  }
  
  @Override
  public long allocationSize(Object value) {
    // calculateSize gives the exact byte count of the count prefix plus every encoded member.
    return calculateSize((List) value);
  }
  
  @Override
  public Object liftObject(Object value) {
    return (List<? extends WebsitePublicationMember>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }
  
  @Override
  public Object liftFromRustBuffer(RustBuffer.ByValue iffaceBuf) {
    return (List<? extends WebsitePublicationMember>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, iffaceBuf);
  }
  
  public long calculateSize(@NonNull List<WebsitePublicationMember> valueHolder) {
    List<WebsitePublicationMember> value = valueHolder;
    // 4 bytes for the element count
    long sum = 4L;
    for(WebsitePublicationMember i :value ) {
      // Each size comes from the same converter that write and read use, keeping the three methods
      // in step.
      sum += FfiConverterRecordWithFlags2.INSTANCE.allocationSize(i);
    };
    return sum;
  }
  
  @NonNull
  public List<WebsitePublicationMember> liftValue(@NonNull RustBuffer.ByValue iffaceBuf) {
    return (List<WebsitePublicationMember>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, iffaceBuf);
  }
  
  @NonNull
  public List<WebsitePublicationMember> liftValueFromRustBuffer(@NonNull RustBuffer.ByValue iffaceBuf) {
    return (List<WebsitePublicationMember>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, iffaceBuf);
  }
  
  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull List<WebsitePublicationMember> value) {
    return lowerIntoRustBuffer(value);
  }
  
  @NonNull
  public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull List<WebsitePublicationMember> value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }
  
  @Override
  @NonNull
  public List<WebsitePublicationMember> read(@NonNull ByteBuffer buf) {
    // A negative count makes the ArrayList constructor throw IllegalArgumentException. A count of
    // 0 returns an empty list and reads nothing more.
    int len = buf.getInt();
    // Capacity is set to the count, so the list does not grow while it is being filled.
    ArrayList<WebsitePublicationMember> li = new ArrayList<>(len);
    for(int i = 0; i < len; i++) {
      // Each member read advances buf past that member, so the loop depends on every element being
      // encoded back to back.
      li.add(FfiConverterRecordWithFlags2.INSTANCE.read(buf));
    };
    return li;
  }
  
  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerIntoRustBuffer((List) value);
  }
  
  public void write(@NonNull List<WebsitePublicationMember> value, @NonNull ByteBuffer buf) {
    // Members are written after this call in iteration order, which read reproduces one by one.
    Iterator iterator = SequenceLengthWriter.writeLength(value, buf);
    while (iterator.hasNext()) {
      // A non-WebsitePublicationMember element throws ClassCastException here, after earlier
      // elements have already been written to buf.
      WebsitePublicationMember i = (WebsitePublicationMember) iterator.next();
      FfiConverterRecordWithFlags2.INSTANCE.write(i, buf);
    }
  }
  
  public WebsitePublicationMemberListConverter(int i) {
  }
}
