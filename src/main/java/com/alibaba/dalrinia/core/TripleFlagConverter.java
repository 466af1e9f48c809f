/*
 * Converts DesktopRemoteTaskActions to and from exactly three bytes: canRename, canPin and
 * canArchive, each written as 1 or 0. The size is fixed at 3 whatever the value. The Object-typed
 * overrides cast their argument and pass this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DesktopRemoteTaskActions;
import unnamed.FfiReadBoolean;
import unnamed.FfiReadBooleanFlag;
import unnamed.FfiReadFlag;
import android.annotation.NonNull;

public final class TripleFlagConverter implements FfiConverter {
   @NonNull
   public static final TripleFlagConverter INSTANCE = new TripleFlagConverter(0);

   public TripleFlagConverter() {
   }

   @Override
   public DesktopRemoteTaskActions lift(RustBuffer.ByValue v) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, v);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteTaskActions)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.write((DesktopRemoteTaskActions)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // The result is discarded, but the cast still throws ClassCastException for any value that
      // is not a DesktopRemoteTaskActions.
      this.allocationSizeOf((DesktopRemoteTaskActions)value);
      return 3L;
   }

   @Override
   public DesktopRemoteTaskActions liftFfi(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public DesktopRemoteTaskActions liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((DesktopRemoteTaskActions)value);
   }

   public long allocationSizeOf(@NonNull DesktopRemoteTaskActions value) {
      // three flags of one byte each
      return 3L;
   }

   @NonNull
   public DesktopRemoteTaskActions liftRecord(@NonNull RustBuffer.ByValue rbuf) {
      return (DesktopRemoteTaskActions)FfiConverter.DefaultImpls.liftFromRustBuffer((FfiConverter)this, rbuf);
   }

   @NonNull
   public DesktopRemoteTaskActions liftRecordFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (DesktopRemoteTaskActions)FfiConverter.DefaultImpls.liftFromRustBuffer((FfiConverter)this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@NonNull DesktopRemoteTaskActions value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoBuffer(@NonNull DesktopRemoteTaskActions value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public DesktopRemoteTaskActions read(@NonNull ByteBuffer buf) {
      BooleanConverter converter = BooleanConverter.INSTANCE;
      // The three reads run left to right, each taking one flag byte with BooleanConverter, and
      // fill the constructor's parameters in write's order.
      return new DesktopRemoteTaskActions(FfiReadBoolean.read(converter, buf), FfiReadBooleanFlag.read(buf, converter), FfiReadFlag.read(buf, converter));
   }

   public void write(@NonNull DesktopRemoteTaskActions value, @NonNull ByteBuffer buf) {
      // Must stay in step with read: rename, pin, archive.
      buf.put((byte)(value.canRename ? 1 : 0));
      buf.put((byte)(value.canPin ? 1 : 0));
      buf.put((byte)(value.canArchive ? 1 : 0));
   }

   public TripleFlagConverter(int marker) {
   }
}
