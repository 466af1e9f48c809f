/*
 * Converts DataStream values for native calls. Lowering does not pass a native address: it inserts
 * the stream into the shared handleMap and sends the returned handle as a pointer-sized value.
 * Lifting wraps an incoming pointer in a DesktopRemoteLocalFileImpl and does not consult
 * handleMap. Buffers carry the value as one 8-byte long.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.DataStream;
import android.annotation.NonNull;

public final class HandleSessionConverter implements FfiConverter {
   @NonNull
   public static final HandleSessionConverter INSTANCE = new HandleSessionConverter(0);
   /**
    * Shared by every caller of lower; each lowering adds an entry.
    */
   @NonNull
   public static final UniffiHandleMap<DataStream> handleMap = new UniffiHandleMap<>();

   public HandleSessionConverter() {
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DataStream) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeHandle((DataStream) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.sizeOfHandle((DataStream) value);
   }

   @Override
   public Object liftFfi(Object value) {
      return this.liftFromPointer((Pointer) value);
   }

   @Override
   public DataStream liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long sizeOfHandle(@NonNull DataStream value) {
      value.getClass();
      // A handle is serialized as one long, so every stream takes 8 bytes.
      return 8L;
   }

   @NonNull
   public final UniffiHandleMap<DataStream> getHandleMap() {
      return handleMap;
   }

   @NonNull
   public DataStream liftFromPointer(@NonNull Pointer value) {
      value.getClass();
      return new DesktopRemoteLocalFileImpl(value);
   }

   @NonNull
   public DataStream liftHandleFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public Pointer lower(@NonNull DataStream value) {
      value.getClass();
      // handleMap.insert returns a long handle, which is wrapped as a Pointer so it travels the
      // same way as a native address.
      return new Pointer(handleMap.insert(value));
   }

   @NonNull
   public RustBuffer.ByValue lowerHandleToRustBuffer(@NonNull DataStream value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   public Object lower(Object value) {
      return this.lower((DataStream) value);
   }

   @Override
   @NonNull
   public DataStream read(@NonNull ByteBuffer buf) {
      buf.getClass();
      Pointer value = new Pointer(buf.getLong());
      // Reads one long and wraps it, as a pointer, in a new DesktopRemoteLocalFileImpl.
      return new DesktopRemoteLocalFileImpl(value);
   }

   public void writeHandle(@NonNull DataStream value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      // Goes through lower, so writing a stream also registers it in handleMap.
      buf.putLong(Pointer.nativeValue(this.lower(value)));
   }

   public HandleSessionConverter(int unused) {
   }
}
