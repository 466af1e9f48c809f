package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.NonNull3;
import unnamed.UploadOptions;

public final class ObjectHandleConverter4 implements FfiConverter {
   @NonNull3
   public static final ObjectHandleConverter4 INSTANCE = new ObjectHandleConverter4(0);
   @NonNull3
   public static final UniffiHandleMap<UploadOptions> handleMap = new UniffiHandleMap<>();

   public ObjectHandleConverter4() {
   }

   @Override
   public long allocationSize(Object value) {
      serializedSize((UploadOptions) value);
      return 8L;
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (UploadOptions) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((UploadOptions) value, buf);
   }

   @Override
   public Object lift(Object value) {
      return wrapPointer((Pointer) value);
   }

   @NonNull3
   public final UniffiHandleMap<UploadOptions> getHandleMap() {
      return handleMap;
   }

   @NonNull3
   public UploadOptions wrapPointer(@NonNull3 Pointer pointer) {
      return new ChatComposerFileReaderImpl(pointer);
   }

   @NonNull3
   public Pointer lower(@NonNull3 UploadOptions obj) {
      // Every call inserts obj into handleMap and sends the returned number as the pointer value.
      // Lowering one object twice therefore inserts it twice.
      return new Pointer(this.getHandleMap().insert(obj));
   }

   @Override
   public Object lower(Object value) {
      return lower((UploadOptions) value);
   }

   @Override
   public UploadOptions liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (UploadOptions) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull3
   public UploadOptions liftRustBuffer(@NonNull3 RustBuffer.ByValue rbuf) {
      return (UploadOptions) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @Override
   @NonNull3
   public UploadOptions read(@NonNull3 ByteBuffer buf) {
      // Reads the same 8 bytes that write emits, but wraps them in a ChatComposerFileReaderImpl
      // rather than looking them up in handleMap.
      long handle = buf.getLong();
      return this.wrapPointer(new Pointer(handle));
   }

   @NonNull3
   public RustBuffer.ByValue toRustBuffer(@NonNull3 UploadOptions value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   public void write(@NonNull3 UploadOptions obj, @NonNull3 ByteBuffer buf) {
      buf.putLong(Pointer.nativeValue(this.lower(obj)));
   }

   public long serializedSize(@NonNull3 UploadOptions value) {
      return 8L;
   }

   public ObjectHandleConverter4(int marker) {
   }
}
