/*
 * Converts a list of DeviceItemState values to and from an FFI byte buffer as an element count
 * followed by the elements in list order. ItemRecordConverter2 handles every element for sizing,
 * reading and writing, so this class only adds the count and the loop around it. The lift and
 * lower overloads cast and forward to FfiConverter.DefaultImpls with this converter, which relies
 * on read, write and allocationSize agreeing on the layout.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import unnamed.DeviceItemState;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeDesktopRemoteHomeTaskDeviceChoice\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeDesktopRemoteHomeTaskDeviceChoice\n*L\n134830#1:137862\n134830#1:137863,3\n134836#1:137866,2\n*E\n")
public final class DeviceChoiceListConverter implements FfiConverter
{
  /**
   * Stateless shared instance, created through the int constructor.
   */
  @NonNull
  public static final DeviceChoiceListConverter INSTANCE = new DeviceChoiceListConverter(0);

  public DeviceChoiceListConverter()
  {
  }

  /**
   * Size of all elements as written by {@link #write(List, ByteBuffer)}, plus the 4-byte length prefix.
   */
  public long allocationSize(@NonNull List<DeviceItemState> value)
  {
    value.getClass();
    Iterable<DeviceItemState> collection = (Iterable<DeviceItemState>) value;
    // Presized with collectionSizeOrDefault, which gives the list's size here because the argument
    // is a List; the fallback of 10 applies only to non-collection iterables.
    Collection<ULong> arrayList = new ArrayList<ULong>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(collection, 10));
    Iterator<DeviceItemState> it = collection.iterator();
    while (it.hasNext())
    {
      DeviceItemState deviceChoice = it.next();
      // Each element's size comes from ItemRecordConverter2, so the total varies with the items.
      // For example, items sized 10 and 6 give 10 + 6 + 4 = 20.
      ULongCollections.addULong(ItemRecordConverter2.INSTANCE.allocationSize(deviceChoice), (ArrayList<ULong>) arrayList);
    }
    // The trailing 4 is the count prefix, so an empty list sizes to exactly 4.
    return kotlin.collections.UCollectionsKt.sumOfULong((Iterable<ULong>) arrayList) + 4L;
  }

  @Override
  public long allocationSize(Object list)
  {
    return allocationSize((List<DeviceItemState>) list);
  }

  /**
   * liftFfi, lift and liftFromRustBuffer all return the same DefaultImpls result cast to a list;
   * the typed liftValue and liftFromBuffer repeat it.
   */
  @Override
  public Object liftFfi(Object value)
  {
    return (List<? extends DeviceItemState>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public Object lift(RustBuffer.ByValue value)
  {
    return (List<? extends DeviceItemState>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public Object liftFromRustBuffer(RustBuffer.ByValue value)
  {
    return (List<? extends DeviceItemState>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public List<DeviceItemState> liftValue(@NonNull RustBuffer.ByValue byValue)
  {
    return (List<DeviceItemState>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value)
  {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List<DeviceItemState>) value);
  }

  @NonNull
  public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull List<DeviceItemState> list)
  {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, list);
  }

  @NonNull
  public List<DeviceItemState> liftFromBuffer(@NonNull RustBuffer.ByValue byValue)
  {
    return (List<DeviceItemState>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @Override
  public RustBuffer.ByValue lower(Object list)
  {
    return lowerToRustBuffer((List<DeviceItemState>) list);
  }

  @NonNull
  public RustBuffer.ByValue lowerList(@NonNull List<DeviceItemState> list)
  {
    return lowerToRustBuffer(list);
  }


  @Override
  @NonNull
  public List<DeviceItemState> read(@NonNull ByteBuffer buf)
  {
    buf.getClass();
    // The count is read as a signed int. Zero gives an empty list, and a negative value makes the
    // ArrayList constructor throw IllegalArgumentException.
    int len = buf.getInt();
    Collection<DeviceItemState> arrayList = new ArrayList<>(len);
    for (int i = 0; i < len; i++)
    {
      // Elements sit back to back with no per-element length, so each read must consume exactly
      // the bytes its matching write produced, or every later element is misread.
      arrayList.add(ItemRecordConverter2.INSTANCE.read(buf));
    }
    return (List<DeviceItemState>) arrayList;
  }

  @Override
  public void write(Object value, ByteBuffer buf)
  {
    write((List<DeviceItemState>) value, buf);
  }

  public void write(@NonNull List<DeviceItemState> value, @NonNull ByteBuffer buf)
  {
    // read expects a 4-byte count before the elements, so the helper's output must supply it ahead
    // of this loop.
    Iterator<?> it = SequenceLengthWriter.writeLengthPrefix(value, buf);
    while (it.hasNext())
    {
      Object item = it.next();
      ItemRecordConverter2.INSTANCE.write((DeviceItemState) item, buf);
    }
  }

  /**
   * Constructor behind INSTANCE; the int argument is ignored.
   */
  public DeviceChoiceListConverter(int i)
  {
  }
}
