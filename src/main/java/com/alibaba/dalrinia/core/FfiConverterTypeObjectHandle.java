/*
 * Passes SessionFilter objects across the foreign-function boundary as 8-byte handles rather than
 * by value. Lowering stores the Java object in the static handleMap and sends back the handle it
 * returns, either as a Pointer or as a long when written into a ByteBuffer. Lifting and read wrap
 * an incoming pointer in a new DesktopRemoteAttachmentUploadObserverImpl. Because the map is
 * static, every user of this converter shares it.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.SessionFilter;

public final class FfiConverterTypeObjectHandle implements FfiConverter {
   @NonNull
   public static final FfiConverterTypeObjectHandle INSTANCE = new FfiConverterTypeObjectHandle(0);
   /**
    * Holds each object lowered through this converter. Every lower or write call inserts another
    * entry, and no method in this class takes entries out.
    */
   @NonNull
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

   @Override
   public long allocationSize(Object value) {
      // A handle fits in one 8-byte long, so the typed result is ignored and 8 is returned.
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

   public long allocationSize(@NonNull SessionFilter value) {
      return 8L;
   }

   @NonNull
   public final UniffiHandleMap<SessionFilter> getHandleMap() {
      return handleMap;
   }

   @NonNull
   public SessionFilter liftPointer(@NonNull Pointer pointer) {
      // The pointer is kept inside a new wrapper object; handleMap is not consulted on this path.
      return new DesktopRemoteAttachmentUploadObserverImpl(pointer);
   }

   @NonNull
   public final SessionFilter liftFromByValue(@NonNull RustBuffer.ByValue byValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   // The object is stored in the handle map and its handle is passed as the pointer value.
   @NonNull
   public final Pointer lower(@NonNull SessionFilter value) {
      return new Pointer(handleMap.insert(value));
   }

   @NonNull
   public final RustBuffer.ByValue lowerToByValue(@NonNull SessionFilter value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   public Object lower(Object value) {
      return lower((SessionFilter) value);
   }

   @Override
   @NonNull
   public SessionFilter read(@NonNull ByteBuffer buf) {
      // Reads the 8 bytes that write stores and treats them as a native pointer for the wrapper.
      return new DesktopRemoteAttachmentUploadObserverImpl(new Pointer(buf.getLong()));
   }

   public void write(@NonNull SessionFilter value, @NonNull ByteBuffer buf) {
      // Goes through lower, so writing also inserts value into handleMap. It then stores the
      // pointer's raw address as 8 bytes.
      buf.putLong(Pointer.nativeValue(this.lower(value)));
   }

   public FfiConverterTypeObjectHandle(int i) {
   }
}
