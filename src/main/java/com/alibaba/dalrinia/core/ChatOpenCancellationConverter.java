package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.bn8;

/**
 * Passes the cancellation object across as a native pointer, stored in buffers as an 8-byte long.
 */
public final class ChatOpenCancellationConverter implements FfiConverter {
   @bn8
   public static final ChatOpenCancellationConverter INSTANCE = new ChatOpenCancellationConverter(0);

   public ChatOpenCancellationConverter() {
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatOpenCancellation)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((ChatOpenCancellation)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      this.serializedSize((ChatOpenCancellation)value);
      // The size is fixed at 8 bytes; serializedSize runs only to reject null.
      return 8L;
   }

   @Override
   public Object lift(Object value) {
      return this.liftPointer((Pointer)value);
   }

   @Override
   public ChatOpenCancellation liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ChatOpenCancellation)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public long serializedSize(@bn8 ChatOpenCancellation value) {
      value.getClass();
      return 8L;
   }

   @bn8
   public ChatOpenCancellation liftPointer(@bn8 Pointer pointer) {
      pointer.getClass();
      return new ChatOpenCancellation(pointer);
   }

   @bn8
   public ChatOpenCancellation liftFromRustBufferTyped(@bn8 RustBuffer.ByValue rbuf) {
      return (ChatOpenCancellation)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @bn8
   public Pointer lower(@bn8 ChatOpenCancellation value) {
      value.getClass();
      return value.cloneHandle();
   }

   @bn8
   public RustBuffer.ByValue lowerWithHelper(@bn8 ChatOpenCancellation ffiValue) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, ffiValue);
   }

   @Override
   @bn8
   public ChatOpenCancellation read(@bn8 ByteBuffer buf) {
      buf.getClass();
      // The long read becomes a new wrapper directly, with no clone.
      return new ChatOpenCancellation(new Pointer(buf.getLong()));
   }

   @Override
   public Object lower(Object value) {
      return this.lower((ChatOpenCancellation)value);
   }

   public void writeValue(@bn8 ChatOpenCancellation value, @bn8 ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      // The clone's address goes out as 8 bytes, which read takes back with getLong.
      buf.putLong(Pointer.nativeValue(value.cloneHandle()));
   }

   public ChatOpenCancellationConverter(int marker) {
   }
}
