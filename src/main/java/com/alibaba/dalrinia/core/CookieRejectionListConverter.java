/*
 * Converts a list of QwenNoteWebCookieRejection values to and from an FFI byte buffer as a count
 * followed by the elements in list order. read takes the count with getInt and decodes that many
 * elements through FfiConverterQwenNoteWebCookieRejection. write passes the list to
 * SequenceLengthWriter and then writes each element yielded by the helper's iterator with the same
 * element converter. The lift and lower overloads only cast and forward to
 * FfiConverter.DefaultImpls with this converter.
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

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeQwenNoteWebCookieRejection\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeQwenNoteWebCookieRejection\n*L\n136818#1:137862\n136818#1:137863,3\n136824#1:137866,2\n*E\n")
public final class CookieRejectionListConverter implements FfiConverter
{
  /**
   * Stateless shared instance created through the int constructor.
   */
  @NonNull
  public static final CookieRejectionListConverter INSTANCE = new CookieRejectionListConverter(0);

  public CookieRejectionListConverter()
  {
  }

  /**
   * Size of all elements as written by {@link #write(List, ByteBuffer)}, plus the 4-byte length prefix.
   */
  public long allocationSize(@NonNull List<? extends QwenNoteWebCookieRejection> value)
  {
    value.getClass();
    Iterable<? extends QwenNoteWebCookieRejection> iterable = value;
    // The list of per-element sizes is presized with Kotlin's collectionSizeOrDefault, which
    // yields the list's own size here because the argument is a List.
    Collection<ULong> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
    for (QwenNoteWebCookieRejection it : iterable)
    {
      // The element converter's size is computed and its result dropped; each element is counted
      // as a flat 4 bytes instead. For example, three rejections give 3 × 4 + 4 = 16 bytes.
      FfiConverterQwenNoteWebCookieRejection.INSTANCE.allocationSize(it);
      sizes.add((ULong) UnsignedValues.boxULong(4L));
    }
    // sumOfULong adds the boxed unsigned sizes, and the trailing 4 is the count prefix, so an
    // empty list sizes to 4.
    return kotlin.collections.UCollectionsKt.sumOfULong(sizes) + 4L;
  }

  @Override
  public long allocationSize(Object list)
  {
    return allocationSize((List<? extends QwenNoteWebCookieRejection>) list);
  }

  /**
   * Like lift and liftFromRustBuffer, this casts the DefaultImpls result to a list; liftValue and
   * liftFromBuffer do the same with the non-wildcard list type.
   */
  @Override
  public Object liftFfi(Object value)
  {
    return (List<? extends QwenNoteWebCookieRejection>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public Object lift(RustBuffer.ByValue value)
  {
    return (List<? extends QwenNoteWebCookieRejection>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public Object liftFromRustBuffer(RustBuffer.ByValue value)
  {
    return (List<? extends QwenNoteWebCookieRejection>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public List<QwenNoteWebCookieRejection> liftValue(@NonNull RustBuffer.ByValue byValue)
  {
    return (List<QwenNoteWebCookieRejection>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value)
  {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List<? extends QwenNoteWebCookieRejection>) value);
  }

  @NonNull
  public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull List<? extends QwenNoteWebCookieRejection> list)
  {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, list);
  }

  @NonNull
  public List<QwenNoteWebCookieRejection> liftFromBuffer(@NonNull RustBuffer.ByValue byValue)
  {
    return (List<QwenNoteWebCookieRejection>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @Override
  public RustBuffer.ByValue lower(Object list)
  {
    return lowerToRustBuffer((List<? extends QwenNoteWebCookieRejection>) list);
  }

  @NonNull
  public RustBuffer.ByValue lowerList(@NonNull List<? extends QwenNoteWebCookieRejection> list)
  {
    return lowerToRustBuffer(list);
  }


  @Override
  @NonNull
  public List<QwenNoteWebCookieRejection> read(@NonNull ByteBuffer buf)
  {
    buf.getClass();
    // The count is a signed 4-byte int. Zero yields an empty list, and a negative count makes the
    // ArrayList constructor throw IllegalArgumentException before any element is read.
    int len = buf.getInt();
    Collection<QwenNoteWebCookieRejection> arrayList = new ArrayList<QwenNoteWebCookieRejection>(len);
    for (int i = 0; i < len; i++)
    {
      arrayList.add(FfiConverterQwenNoteWebCookieRejection.INSTANCE.read(buf));
    }
    return (List<QwenNoteWebCookieRejection>) arrayList;
  }

  @Override
  public void write(Object value, ByteBuffer buf)
  {
    write((List<? extends QwenNoteWebCookieRejection>) value, buf);
  }

  public void write(@NonNull List<? extends QwenNoteWebCookieRejection> value, @NonNull ByteBuffer buf)
  {
    // read expects a 4-byte count ahead of the elements, so the helper's output must supply it
    // before this loop appends each element in iteration order.
    Iterator<?> it = SequenceLengthWriter.writeLengthPrefix(value, buf);
    while (it.hasNext())
    {
      QwenNoteWebCookieRejection item = (QwenNoteWebCookieRejection) it.next();
      FfiConverterQwenNoteWebCookieRejection.INSTANCE.write(item, buf);
    }
  }

  /**
   * Constructor behind INSTANCE; the int argument is not used.
   */
  public CookieRejectionListConverter(int i)
  {
  }
}
