package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.NonNull3;

/**
 * Converts a ScheduledSessionHistorySubscription to and from its native handle. Inside a buffer,
 * the handle is stored as its 8-byte address.
 */
public final class ObjectPointerConverter
  implements FfiConverter
{
  @NonNull3
  public static final ObjectPointerConverter INSTANCE = new ObjectPointerConverter(0);

  public ObjectPointerConverter()
  {
  }

  @NonNull3
  public ScheduledSessionHistorySubscription fromPointer(@NonNull3 Pointer it)
  {
    // getClass() throws NullPointerException for a null pointer before any object is built.
    it.getClass();
    return new ScheduledSessionHistorySubscription(it);
  }

  @Override
  public ScheduledSessionHistorySubscription liftFromRustBuffer(RustBuffer.ByValue rbuf)
  {
    return (ScheduledSessionHistorySubscription) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull3
  public Pointer lower(@NonNull3 ScheduledSessionHistorySubscription t)
  {
    t.getClass();
    // This hands out a cloned handle rather than the object's own handle. write does the same each
    // time it serializes the object.
    return t.cloneHandle();
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object obj)
  {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledSessionHistorySubscription) obj);
  }

  @NonNull3
  public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull3 ScheduledSessionHistorySubscription value)
  {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @NonNull3
  public ScheduledSessionHistorySubscription liftFromBuffer(@NonNull3 RustBuffer.ByValue rbuf)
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

  public long allocationSize(@NonNull3 ScheduledSessionHistorySubscription value)
  {
    value.getClass();
    // This is always 8 bytes, the width of the address that write puts out, whatever the object.
    return 8L;
  }

  @Override
  @NonNull3
  public ScheduledSessionHistorySubscription read(@NonNull3 ByteBuffer buf)
  {
    buf.getClass();
    // Reads the 8-byte address that write stored and wraps it directly, without cloning.
    return new ScheduledSessionHistorySubscription(new Pointer(buf.getLong()));
  }

  @Override
  public long allocationSize(Object scheduledSessionHistorySubscription)
  {
    allocationSize((ScheduledSessionHistorySubscription) scheduledSessionHistorySubscription);
    return 8L;
  }

  @Override
  public void write(Object value, ByteBuffer buf)
  {
    write((ScheduledSessionHistorySubscription) value, buf);
  }

  public void write(@NonNull3 ScheduledSessionHistorySubscription value, @NonNull3 ByteBuffer buf)
  {
    value.getClass();
    buf.getClass();
    // Each write stores the address of a fresh clone, so each write takes its own handle.
    // allocationSize does not clone.
    buf.putLong(Pointer.nativeValue(value.cloneHandle()));
  }

  public ObjectPointerConverter(int i)
  {
  }
}
