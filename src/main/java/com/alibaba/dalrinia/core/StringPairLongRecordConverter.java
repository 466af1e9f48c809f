/*
 * Converts a ChatPermissionDecision to and from bytes as permissionItemId, then optionId, then an
 * 8-byte decisionRevision. Both strings use FfiConverterString. The long is read and written
 * directly on the ByteBuffer, with ULongConverter only touched. computeSize adds the two string
 * sizes to a fixed 8, and allocationSize returns that total. The lift and lower methods pass this
 * converter to FfiConverter.DefaultImpls, and the Object-typed overrides cast and delegate. Any
 * change to field order must be made in read, write and computeSize together.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatPermissionDecision;
import android.annotation.NonNull;

public final class StringPairLongRecordConverter implements FfiConverter {
   @NonNull
   public static final StringPairLongRecordConverter INSTANCE = new StringPairLongRecordConverter(0);

   public StringPairLongRecordConverter() {
   }

   public long computeSize(@NonNull ChatPermissionDecision value) {
      value.getClass();
      FfiConverterString stringConverter = FfiConverterString.INSTANCE;
      // Both string sizes depend on content. For example, ids taking 12 and 20 bytes give 12 + 20
      // + 8 = 40.
      long size = stringConverter.computeSize(value.permissionItemId);
      long total = stringConverter.computeSize(value.optionId) + size;
      // Only touches the singleton; the long's 8 bytes are the constant added on the next line.
      ULongConverter.INSTANCE.getClass();
      return total + 8L;
   }

   @NonNull
   public ChatPermissionDecision liftValue(@NonNull RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public ChatPermissionDecision liftValueCompat(@NonNull RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ChatPermissionDecision value) {
      return lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@NonNull ChatPermissionDecision value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatPermissionDecision read(@NonNull ByteBuffer buf) {
      buf.getClass();
      FfiConverterString stringConverter = FfiConverterString.INSTANCE;
      // The two strings are read in declaration order: first permissionItemId, then optionId.
      String permissionItemId = stringConverter.read(buf);
      String optionId = stringConverter.read(buf);
      ULongConverter.INSTANCE.getClass();
      // getLong consumes 8 bytes, the same count putLong writes.
      long decisionRevision = buf.getLong();
      return new ChatPermissionDecision(permissionItemId, optionId, decisionRevision);
   }

   public void write(@NonNull ChatPermissionDecision value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      FfiConverterString stringConverter = FfiConverterString.INSTANCE;
      // The write order must match read; swapping these two calls would swap the ids on the other
      // side.
      stringConverter.write(value.permissionItemId, buf);
      stringConverter.write(value.optionId, buf);
      ULongConverter longConverter = ULongConverter.INSTANCE;
      long decisionRevision = value.decisionRevision;
      longConverter.getClass();
      // putLong stores the full 64-bit pattern, so any Java long value, negatives included, comes
      // back unchanged through getLong.
      buf.putLong(decisionRevision);
   }

   @Override
   public ChatPermissionDecision lift(RustBuffer.ByValue value) {
      return (ChatPermissionDecision) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public ChatPermissionDecision liftFfi(Object value) {
      return (ChatPermissionDecision) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerToRustBuffer((ChatPermissionDecision) value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatPermissionDecision) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((ChatPermissionDecision) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return computeSize((ChatPermissionDecision) value);
   }

   @Override
   public ChatPermissionDecision liftFromRustBuffer(RustBuffer.ByValue value) {
      return (ChatPermissionDecision) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public StringPairLongRecordConverter(int ignored) {
   }
}
