/*
 * Passes ChatClientBridge objects across the native boundary as raw pointers rather than as
 * serialized fields. When passed directly, lower hands over the pointer returned by clonePointer
 * and liftPointer wraps an incoming pointer. Inside a buffer, write stores that pointer's address
 * as an 8-byte long, and read wraps the address in a new Pointer. The reported size is 8 bytes for
 * every object.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class ChatClientBridgeConverter implements FfiConverter {
   @NonNull
  public static final ChatClientBridgeConverter INSTANCE = new ChatClientBridgeConverter(0);

  public ChatClientBridgeConverter() {}

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatClientBridge) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    write((ChatClientBridge) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    // The result of computeSize is ignored; a stored address always takes 8 bytes.
    computeSize((ChatClientBridge) value);
    return 8L;
  }

  @Override
  public Object liftFfi(Object value) {
    return liftPointer((Pointer) value);
  }

  @Override
  public ChatClientBridge liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return (ChatClientBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  public long computeSize(@NonNull ChatClientBridge value) {
    return 8L;
  }

  @NonNull
  public ChatClientBridge liftPointer(@NonNull Pointer pointer) {
    return new ChatClientBridge(pointer);
  }

  @NonNull
  public ChatClientBridge lift(@NonNull RustBuffer.ByValue buf) {
    return (ChatClientBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  @NonNull
  public Pointer lower(@NonNull ChatClientBridge value) {
    return value.clonePointer();
  }

  @NonNull
  public RustBuffer.ByValue lowerToBuffer(@NonNull ChatClientBridge value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public ChatClientBridge read(@NonNull ByteBuffer buf) {
    // The 8 bytes are taken as a native address and wrapped without any check, so they must be
    // bytes that write or the native side produced.
    return new ChatClientBridge(new Pointer(buf.getLong()));
  }

  @Override
  public Object lower(Object value) {
    return lower((ChatClientBridge) value);
  }

  public void write(@NonNull ChatClientBridge value, @NonNull ByteBuffer buf) {
    // clonePointer is called on every write, so each write stores the address from its own
    // clonePointer call.
    buf.putLong(Pointer.nativeValue(value.clonePointer()));
  }

  public ChatClientBridgeConverter(int i) {}
}
