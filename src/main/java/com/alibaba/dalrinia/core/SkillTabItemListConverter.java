/*
 * Turns a list of SkillTabItem values into FFI buffer bytes and back. Sizing, reading and writing
 * of each element go to FfiConverterSkillTabItem through sizeOfValue, read and writeValue, while
 * this class handles only the count and the loop around it. The lift and lower overloads cast and
 * forward to FfiConverter.DefaultImpls with this converter, so read, write and allocationSize must
 * stay in agreement.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.SkillTabItem;
import unnamed.ULongCollections;

/**
 * Serializes a list of SkillTabItem as a 4-byte element count, then each element in list order,
 * using FfiConverterSkillTabItem.
 */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeSkillTabItem\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeSkillTabItem\n*L\n136202#1:137862\n136202#1:137863,3\n136208#1:137866,2\n*E\n")
public final class SkillTabItemListConverter implements FfiConverter
{
  /**
   * Stateless shared instance, built through the int constructor.
   */
  @NonNull
  public static final SkillTabItemListConverter INSTANCE = new SkillTabItemListConverter(0);

  public SkillTabItemListConverter()
  {
  }

  /**
   * Size of all elements as written by {@link #write(List, ByteBuffer)}, plus the 4-byte length prefix.
   */
  public long allocationSize(@NonNull List<SkillTabItem> value)
  {
    value.getClass();
    Iterable<SkillTabItem> collection = (Iterable<SkillTabItem>) value;
    // collectionSizeOrDefault returns the list's size here because the argument is a List, so the
    // size list is allocated once at its final length.
    Collection<ULong> arrayList = new ArrayList<ULong>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(collection, 10));
    for (SkillTabItem it : collection)
    {
      // Each element's size comes from sizeOfValue and is boxed as a ULong. For example, items of
      // 12 and 20 bytes give 12 + 20 + 4 = 36.
      ULongCollections.addULong(FfiConverterSkillTabItem.INSTANCE.sizeOfValue(it), (ArrayList<ULong>) arrayList);
    }
    // The added 4 is the count prefix; an empty list therefore sizes to 4.
    return kotlin.collections.UCollectionsKt.sumOfULong((Iterable<ULong>) arrayList) + 4L;
  }

  @Override
  public long allocationSize(Object list)
  {
    return allocationSize((List<SkillTabItem>) list);
  }

  /**
   * liftFfi, lift and liftFromRustBuffer share this DefaultImpls call and cast to a list;
   * liftValue and liftFromBuffer use the non-wildcard list type.
   */
  @Override
  public Object liftFfi(Object value)
  {
    return (List<? extends SkillTabItem>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public Object lift(RustBuffer.ByValue value)
  {
    return (List<? extends SkillTabItem>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public Object liftFromRustBuffer(RustBuffer.ByValue value)
  {
    return (List<? extends SkillTabItem>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public List<SkillTabItem> liftValue(@NonNull RustBuffer.ByValue byValue)
  {
    return (List<SkillTabItem>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value)
  {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List<SkillTabItem>) value);
  }

  @NonNull
  public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull List<SkillTabItem> list)
  {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, list);
  }

  @NonNull
  public List<SkillTabItem> liftFromBuffer(@NonNull RustBuffer.ByValue byValue)
  {
    return (List<SkillTabItem>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @Override
  public RustBuffer.ByValue lower(Object list)
  {
    return lowerToRustBuffer((List<SkillTabItem>) list);
  }

  @NonNull
  public RustBuffer.ByValue lowerList(@NonNull List<SkillTabItem> list)
  {
    return lowerToRustBuffer(list);
  }

  @Override
  @NonNull
  public List<SkillTabItem> read(@NonNull ByteBuffer buf)
  {
    buf.getClass();
    // The count is a signed int. Zero returns an empty list, and a negative count throws
    // IllegalArgumentException from the ArrayList constructor.
    int len = buf.getInt();
    Collection<SkillTabItem> arrayList = new ArrayList<>(len);
    for (int i = 0; i < len; i++)
    {
      // Items follow each other with no per-item length, so each read must consume exactly what
      // writeValue produced for that item.
      arrayList.add(FfiConverterSkillTabItem.INSTANCE.read(buf));
    }
    return (List<SkillTabItem>) arrayList;
  }

  @Override
  public void write(Object value, ByteBuffer buf)
  {
    write((List<SkillTabItem>) value, buf);
  }

  public void write(@NonNull List<SkillTabItem> value, @NonNull ByteBuffer buf)
  {
    // read expects a 4-byte count ahead of the items, so the helper's output must supply it before
    // the loop writes each item.
    Iterator<?> it = SequenceLengthWriter.writeLengthPrefix(value, buf);
    while (it.hasNext())
    {
      Object item = it.next();
      FfiConverterSkillTabItem.INSTANCE.writeValue((SkillTabItem) item, buf);
    }
  }

  /**
   * Constructor behind INSTANCE; the int argument is unused.
   */
  public SkillTabItemListConverter(int i)
  {
  }
}
