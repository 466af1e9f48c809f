package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatPermissionDecision;
import unnamed.NonNull3;

/**
 * Encodes ChatPermissionDecision as permissionItemId, then optionId, then an 8-byte
 * decisionRevision. read, write and computeSize must agree on this order.
 */
public final class StringPairLongRecordConverter implements FfiConverter {
   @NonNull3
   public static final StringPairLongRecordConverter INSTANCE = new StringPairLongRecordConverter(0);

   public StringPairLongRecordConverter() {
   }

   public long computeSize(@NonNull3 ChatPermissionDecision value) {
      value.getClass();
      FfiConverterString stringConverter = FfiConverterString.INSTANCE;
      long size = stringConverter.computeSize(value.permissionItemId);
      // For example, string sizes of 9 and 7 give 16, and the 8-byte long makes the result 24.
      long total = stringConverter.computeSize(value.optionId) + size;
      ULongConverter.INSTANCE.getClass();
      return total + 8L;
   }

   @NonNull3
   public ChatPermissionDecision liftValue(@NonNull3 RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull3
   public ChatPermissionDecision liftValueCompat(@NonNull3 RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull3
   public RustBuffer.ByValue lowerValue(@NonNull3 ChatPermissionDecision value) {
      return lowerToRustBuffer(value);
   }

   @NonNull3
   public RustBuffer.ByValue lowerToBuffer(@NonNull3 ChatPermissionDecision value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull3
   public ChatPermissionDecision read(@NonNull3 ByteBuffer buf) {
      buf.getClass();
      FfiConverterString stringConverter = FfiConverterString.INSTANCE;
      String permissionItemId = stringConverter.read(buf);
      // Both fields are plain strings, so reading them in the wrong order would not fail. It would
      // silently swap the two ids.
      String optionId = stringConverter.read(buf);
      ULongConverter.INSTANCE.getClass();
      // The full 8 bytes are read as a signed long, so any value written by putLong comes back
      // unchanged.
      long decisionRevision = buf.getLong();
      return new ChatPermissionDecision(permissionItemId, optionId, decisionRevision);
   }

   public void write(@NonNull3 ChatPermissionDecision value, @NonNull3 ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      FfiConverterString stringConverter = FfiConverterString.INSTANCE;
      stringConverter.write(value.permissionItemId, buf);
      // Written second, matching read.
      stringConverter.write(value.optionId, buf);
      ULongConverter longConverter = ULongConverter.INSTANCE;
      long decisionRevision = value.decisionRevision;
      longConverter.getClass();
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

   /**
    * The argument is unused. INSTANCE is built through this constructor.
    */
   public StringPairLongRecordConverter(int ignored) {
   }
}
