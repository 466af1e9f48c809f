/*
 * Converts UploadOptions objects to and from an 8-byte handle for native calls. Lowering stores
 * the object in a shared handle map and uses the returned long as a pointer value; write puts that
 * value into a buffer as a long. Reading takes a long back out of the buffer and wraps it in a new
 * ChatComposerFileReaderImpl without looking in the handle map.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.UploadOptions;

public final class ObjectHandleConverter4 implements FfiConverter {
   @NonNull
   public static final ObjectHandleConverter4 INSTANCE = new ObjectHandleConverter4(0);
   /**
    * Shared by all uses of this converter. Each lower call inserts the object here, and the long
    * that insert returns becomes the handle.
    */
   @NonNull
   public static final UniffiHandleMap<UploadOptions> handleMap = new UniffiHandleMap<>();

   public ObjectHandleConverter4() {
   }

   /**
    * Always 8, the width of the handle, whatever the value is.
    */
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

   @NonNull
   public final UniffiHandleMap<UploadOptions> getHandleMap() {
      return handleMap;
   }

   @NonNull
   public UploadOptions wrapPointer(@NonNull Pointer pointer) {
      return new ChatComposerFileReaderImpl(pointer);
   }

   @NonNull
   public Pointer lower(@NonNull UploadOptions obj) {
      // The returned Pointer carries the map's handle, not a native memory address.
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

   @NonNull
   public UploadOptions liftRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (UploadOptions) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @Override
   @NonNull
   public UploadOptions read(@NonNull ByteBuffer buf) {
      // Consumes exactly the 8 bytes that write produces.
      long handle = buf.getLong();
      return this.wrapPointer(new Pointer(handle));
   }

   @NonNull
   public RustBuffer.ByValue toRustBuffer(@NonNull UploadOptions value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   public void write(@NonNull UploadOptions obj, @NonNull ByteBuffer buf) {
      // Writes the handle number itself, never the object's contents.
      buf.putLong(Pointer.nativeValue(this.lower(obj)));
   }

   public long serializedSize(@NonNull UploadOptions value) {
      return 8L;
   }

   public ObjectHandleConverter4(int marker) {
   }
}
