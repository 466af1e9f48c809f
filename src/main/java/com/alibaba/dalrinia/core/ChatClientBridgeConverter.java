package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.bn8;

/**
 * Passes ChatClientBridge as a native pointer. In a buffer it takes 8 bytes holding the raw
 * address.
 */
public final class ChatClientBridgeConverter implements FfiConverter {
   @bn8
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

  public long computeSize(@bn8 ChatClientBridge value) {
    return 8L;
  }

  @bn8
  public ChatClientBridge liftPointer(@bn8 Pointer pointer) {
    // Wraps the pointer as given, without calling clonePointer.
    return new ChatClientBridge(pointer);
  }

  @bn8
  public ChatClientBridge lift(@bn8 RustBuffer.ByValue buf) {
    return (ChatClientBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  @bn8
  public Pointer lower(@bn8 ChatClientBridge value) {
    // lower and write both go through clonePointer.
    return value.clonePointer();
  }

  @bn8
  public RustBuffer.ByValue lowerToBuffer(@bn8 ChatClientBridge value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @bn8
  public ChatClientBridge read(@bn8 ByteBuffer buf) {
    // Rebuilds the pointer from the 8-byte address that write stores; this side makes no
    // clonePointer call.
    return new ChatClientBridge(new Pointer(buf.getLong()));
  }

  @Override
  public Object lower(Object value) {
    return lower((ChatClientBridge) value);
  }

  public void write(@bn8 ChatClientBridge value, @bn8 ByteBuffer buf) {
    // nativeValue is the raw address, stored in 8 bytes to match computeSize.
    buf.putLong(Pointer.nativeValue(value.clonePointer()));
  }

  public ChatClientBridgeConverter(int i) {}
}
