/*
 * Encodes an optional DesktopRemoteDraftReceipt as a one-byte presence flag. When a value is
 * present, the flag is followed by that value, written through FfiConverterChatSnapshot.
 * writeValue writes 0 for null and 1 otherwise. read returns null on a zero flag and in every
 * other case hands the remaining bytes to FfiConverterChatSnapshot. The interface methods that
 * take Object cast and forward to the typed methods. Whole RustBuffer values are lifted and
 * lowered by the FfiConverter.DefaultImpls helpers, with this converter passed in.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DesktopRemoteDraftReceipt;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableDesktopRemoteDraftReceiptConverter implements FfiConverter {
   @NonNull
   public static final NullableDesktopRemoteDraftReceiptConverter INSTANCE = new NullableDesktopRemoteDraftReceiptConverter(0);

   public NullableDesktopRemoteDraftReceiptConverter() {
   }

   @Override
   public long allocationSize(Object value) {
      return this.sizeOf((DesktopRemoteDraftReceipt)value);
   }

   @Override
   public Object liftFromBuffer(RustBuffer.ByValue value) {
      return (DesktopRemoteDraftReceipt)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public DesktopRemoteDraftReceipt liftFfi(Object value) {
      return (DesktopRemoteDraftReceipt)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public DesktopRemoteDraftReceipt lift(RustBuffer.ByValue value) {
      return (DesktopRemoteDraftReceipt)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * A null value takes 1 byte for the flag. A present value takes the inner size plus that byte,
    * so a receipt that FfiConverterChatSnapshot sizes at 40 gives 41.
    */
   public long sizeOf(@Nullable DesktopRemoteDraftReceipt value) {
      if (value == null) {
         return 1L;
      }
      return FfiConverterChatSnapshot.INSTANCE.allocationSize(value) + 1L;
   }

   @Nullable
   public DesktopRemoteDraftReceipt liftValue(@NonNull RustBuffer.ByValue value) {
      return (DesktopRemoteDraftReceipt)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Nullable
   public DesktopRemoteDraftReceipt liftValueAlt(@NonNull RustBuffer.ByValue value) {
      return (DesktopRemoteDraftReceipt)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((DesktopRemoteDraftReceipt)value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@Nullable DesktopRemoteDraftReceipt value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueAlt(@Nullable DesktopRemoteDraftReceipt value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @Nullable
   public DesktopRemoteDraftReceipt read(@NonNull ByteBuffer buf) {
      // A null buffer throws NullPointerException before the flag is read.
      buf.getClass();
      // a leading zero byte marks an absent value
      byte flag = buf.get();
      // Every nonzero flag is treated as present. The inner read starts right after the flag byte.
      return flag == 0 ? (DesktopRemoteDraftReceipt)null : FfiConverterChatSnapshot.INSTANCE.read(buf);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((DesktopRemoteDraftReceipt)value, buf);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteDraftReceipt)value);
   }

   public void writeValue(@Nullable DesktopRemoteDraftReceipt value, @NonNull ByteBuffer buf) {
      buf.getClass();
      // A null value writes only the 0 flag, which keeps the layout equal to the 1 byte that
      // sizeOf counts.
      if (value == null) {
         buf.put((byte)0);
      } else {
         // The 1 flag goes first, so that read can tell a present value from null before the
         // payload is parsed.
         buf.put((byte)1);
         FfiConverterChatSnapshot converter = FfiConverterChatSnapshot.INSTANCE;
         converter.write(value, buf);
      }

   }

   public NullableDesktopRemoteDraftReceiptConverter(int i) {
   }
}
