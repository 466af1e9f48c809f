/*
 * Passes ScheduledSessionHistorySubscription objects across the FFI boundary as native pointers
 * rather than serialized fields. For direct calls, liftFfi wraps the incoming JNA Pointer through
 * fromPointer and lower hands out the pointer returned by cloneHandle. When the object sits inside
 * a buffer, write stores that pointer's address as an 8-byte long and read wraps the long in a new
 * Pointer, which is why allocationSize is a constant 8.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class ObjectPointerConverter
  implements FfiConverter
{
  @NonNull
  public static final ObjectPointerConverter INSTANCE = new ObjectPointerConverter(0);

  public ObjectPointerConverter()
  {
  }

  @NonNull
  public ScheduledSessionHistorySubscription fromPointer(@NonNull Pointer it)
  {
    // Throws NullPointerException for a null pointer before any object is built.
    it.getClass();
    return new ScheduledSessionHistorySubscription(it);
  }

  @Override
  public ScheduledSessionHistorySubscription liftFromRustBuffer(RustBuffer.ByValue rbuf)
  {
    return (ScheduledSessionHistorySubscription) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public Pointer lower(@NonNull ScheduledSessionHistorySubscription t)
  {
    t.getClass();
    // Each lowering asks the object for a handle through cloneHandle at that moment, just as write
    // does.
    return t.cloneHandle();
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object obj)
  {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledSessionHistorySubscription) obj);
  }

  @NonNull
  public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ScheduledSessionHistorySubscription value)
  {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @NonNull
  public ScheduledSessionHistorySubscription liftFromBuffer(@NonNull RustBuffer.ByValue rbuf)
  {
    return (ScheduledSessionHistorySubscription) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @Override
  public Object lower(Object scheduledSessionHistorySubscription)
  {
    return lower((ScheduledSessionHistorySubscription) scheduledSessionHistorySubscription);
  }

  @Override
  public Object liftFfi(Object pointer)
  {
    return fromPointer((Pointer) pointer);
  }

  public long allocationSize(@NonNull ScheduledSessionHistorySubscription value)
  {
    value.getClass();
    return 8L;
  }

  @Override
  @NonNull
  public ScheduledSessionHistorySubscription read(@NonNull ByteBuffer buf)
  {
    buf.getClass();
    // The 8 bytes are taken as the raw address and wrapped in a fresh JNA Pointer for the new
    // object.
    return new ScheduledSessionHistorySubscription(new Pointer(buf.getLong()));
  }

  @Override
  public long allocationSize(Object scheduledSessionHistorySubscription)
  {
    // Calls the typed overload only for its null check; the size is 8 for every value.
    allocationSize((ScheduledSessionHistorySubscription) scheduledSessionHistorySubscription);
    return 8L;
  }

  @Override
  public void write(Object value, ByteBuffer buf)
  {
    write((ScheduledSessionHistorySubscription) value, buf);
  }

  public void write(@NonNull ScheduledSessionHistorySubscription value, @NonNull ByteBuffer buf)
  {
    value.getClass();
    buf.getClass();
    // Pointer.nativeValue is JNA's accessor for a pointer's address as a long, which matches the
    // getLong in read.
    buf.putLong(Pointer.nativeValue(value.cloneHandle()));
  }

  /**
   * Constructor behind INSTANCE; the int argument is ignored.
   */
  public ObjectPointerConverter(int i)
  {
  }
}
