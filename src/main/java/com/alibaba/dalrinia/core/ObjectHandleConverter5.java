/*
 * Passes EventSink3 objects across the native boundary as 8-byte handles. Lowering registers the
 * sink in the shared HANDLE_MAP and turns the returned handle into a Pointer, and writeValue
 * stores that handle as a long. Lifting does not look anything up in the map. It wraps the
 * incoming pointer in a ChatComposerListenerImpl, so values arriving from native code are proxies.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.EventSink3;
import android.annotation.NonNull;

public final class ObjectHandleConverter5 implements FfiConverter {
   @NonNull
   public static final ObjectHandleConverter5 INSTANCE = new ObjectHandleConverter5(0);
   @NonNull
   public static final UniffiHandleMap<EventSink3> HANDLE_MAP = new UniffiHandleMap<EventSink3>();

   public ObjectHandleConverter5() {
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (EventSink3)value);
   }

   @Override
   public void write(Object value, ByteBuffer buffer) {
      this.writeValue((EventSink3)value, buffer);
   }

   @Override
   public long allocationSize(Object value) {
      return this.sizeOf((EventSink3)value);
   }

   @Override
   public Object liftFfi(Object value) {
      return this.liftPointer((Pointer)value);
   }

   @Override
   public EventSink3 liftFromRustBuffer(RustBuffer.ByValue value) {
      return (EventSink3)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long sizeOf(@NonNull EventSink3 sink) {
      // Matches the single putLong in writeValue.
      return (long)8;
   }

   @NonNull
   public final UniffiHandleMap<EventSink3> getHandleMap() {
      return HANDLE_MAP;
   }

   @NonNull
   public EventSink3 liftPointer(@NonNull Pointer pointer) {
      return (EventSink3)(new ChatComposerListenerImpl(pointer));
   }

   @NonNull
   public EventSink3 liftRustBuffer(@NonNull RustBuffer.ByValue value) {
      return (EventSink3)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   // The native side receives a handle registered in HANDLE_MAP.
   @NonNull
   public Pointer lower(@NonNull EventSink3 sink) {
      return new Pointer(HANDLE_MAP.insert(sink));
   }

   @NonNull
   public RustBuffer.ByValue lowerRustBuffer(@NonNull EventSink3 sink) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, sink);
   }

   @Override
   public Object lower(Object value) {
      return this.lower((EventSink3)value);
   }

   @Override
   @NonNull
   public EventSink3 read(@NonNull ByteBuffer buffer) {
      // Reads the 8-byte value that writeValue produced and wraps it the same way liftPointer
      // does.
      Pointer pointer = new Pointer(buffer.getLong());
      return (EventSink3)(new ChatComposerListenerImpl(pointer));
   }

   public void writeValue(@NonNull EventSink3 sink, @NonNull ByteBuffer buffer) {
      // Calls lower, so writing a sink into a buffer also registers it in HANDLE_MAP.
      buffer.putLong(Pointer.nativeValue(this.lower(sink)));
   }

   public ObjectHandleConverter5(int i) {
   }
}
