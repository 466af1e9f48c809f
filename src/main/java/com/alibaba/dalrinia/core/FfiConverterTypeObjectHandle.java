package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.NonNull3;
import unnamed.SessionFilter;

/**
 * Passes SessionFilter objects across the boundary as 8-byte values. The static handleMap holds
 * the objects lowered from this side.
 */
public final class FfiConverterTypeObjectHandle implements FfiConverter {
   @NonNull3
   public static final FfiConverterTypeObjectHandle INSTANCE = new FfiConverterTypeObjectHandle(0);
   @NonNull3
   public static final UniffiHandleMap<SessionFilter> handleMap = new UniffiHandleMap<>();

   public FfiConverterTypeObjectHandle() {
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SessionFilter) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((SessionFilter) value, buf);
   }

   /**
    * The result is always 8 bytes, because the handle is written as one long.
    */
   @Override
   public long allocationSize(Object value) {
      allocationSize((SessionFilter) value);
      return 8L;
   }

   @Override
   public Object lift(Object value) {
      return liftPointer((Pointer) value);
   }

   @Override
   public SessionFilter liftFromRustBuffer(RustBuffer.ByValue value) {
      return (SessionFilter) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long allocationSize(@NonNull3 SessionFilter value) {
      return 8L;
   }

   @NonNull3
   public final UniffiHandleMap<SessionFilter> getHandleMap() {
      return handleMap;
   }

   /**
    * Every lift wraps the pointer in a new DesktopRemoteAttachmentUploadObserverImpl. No earlier
    * instance is looked up or reused.
    */
   @NonNull3
   public SessionFilter liftPointer(@NonNull3 Pointer pointer) {
      return new DesktopRemoteAttachmentUploadObserverImpl(pointer);
   }

   @NonNull3
   public final SessionFilter liftFromByValue(@NonNull3 RustBuffer.ByValue byValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   // The object is stored in the handle map and its handle is passed as the pointer value.
   @NonNull3
   public final Pointer lower(@NonNull3 SessionFilter value) {
      return new Pointer(handleMap.insert(value));
   }

   @NonNull3
   public final RustBuffer.ByValue lowerToByValue(@NonNull3 SessionFilter value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   public Object lower(Object value) {
      return lower((SessionFilter) value);
   }

   @Override
   @NonNull3
   public SessionFilter read(@NonNull3 ByteBuffer buf) {
      // The 8 bytes are taken as a raw pointer value and wrapped, in the same way as liftPointer.
      return new DesktopRemoteAttachmentUploadObserverImpl(new Pointer(buf.getLong()));
   }

   public void write(@NonNull3 SessionFilter value, @NonNull3 ByteBuffer buf) {
      // write goes through lower, so serializing a value also inserts it into handleMap.
      buf.putLong(Pointer.nativeValue(this.lower(value)));
   }

   public FfiConverterTypeObjectHandle(int i) {
   }
}
