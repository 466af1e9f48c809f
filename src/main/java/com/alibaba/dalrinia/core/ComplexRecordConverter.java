/*
 * Converts a PendingIdentityItem to and from a flat byte buffer by handing each field, in one
 * fixed sequence, to a converter for its type. writeRecord, read and allocationSizeRecord must all
 * walk the same order: identityId, extraId, two optional strings, two nullable booleans, the
 * isSuperAdministrator byte, teamId, organizationId, displayName, three boolean bytes, then
 * seatStatus. Every lift and lower entry point delegates to FfiConverter.DefaultImpls and passes
 * this converter. The untyped allocationSize and write cast their argument and forward to the
 * typed methods. The class holds no state, so the shared INSTANCE can serve every caller.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanByteReader;
import unnamed.BooleanReader;
import unnamed.ByteFlagReader;
import unnamed.PendingIdentityItem;
import unnamed.FlagReader;
import android.annotation.NonNull;

/**
 * Converter for PendingIdentityItem. Fields travel back to back with no tags, in this order: name,
 * title, uri, fallbackUri, flagA, flagB, enabled, label, description, tag, active, visible,
 * locked, status.
 */
public final class ComplexRecordConverter implements FfiConverter {
   /**
    * Single shared instance, built through the int constructor, whose body is as empty as the
    * no-argument one.
    */
   @NonNull
   public static final ComplexRecordConverter INSTANCE = new ComplexRecordConverter(0);

   public ComplexRecordConverter() {
   }

   @Override
   public PendingIdentityItem lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   public PendingIdentityItem liftFfi(Object ffi) {
      // The cast means an argument that is not a RustBuffer.ByValue fails here with a
      // ClassCastException.
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)ffi);
   }

   @Override
   public PendingIdentityItem liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * Keeps a running total, adding each variable-length field's size as its converter reports it,
    * in the same order writeRecord writes the fields. The fixed-width bytes are added as
    * constants. For example, the single isSuperAdministrator byte is folded in before teamId.
    */
   public long allocationSizeRecord(@NonNull PendingIdentityItem value) {
      FfiConverterString strings = FfiConverterString.INSTANCE;
      long size = strings.computeSize(value.identityId);
      size = strings.computeSize(value.extraId) + size;
      StringConverter optionalStrings = StringConverter.INSTANCE;
      size = optionalStrings.size(value.memberDisplayName) + size;
      size = optionalStrings.size(value.extraText) + size;
      NullableBooleanConverter optionalBooleans = NullableBooleanConverter.INSTANCE;
      size = optionalBooleans.booleanAllocationSize(value.hasPendingSeatRequest) + size;
      size = optionalBooleans.booleanAllocationSize(value.extraFlag) + size;
      // one byte for the enabled flag
      size = strings.computeSize(value.teamId) + (size + 1L);
      size = strings.computeSize(value.organizationId) + size;
      size = strings.computeSize(value.displayName) + size;
      FfiConverterPendingIdentitySeatStatus.INSTANCE.computeSize(value.seatStatus);
      // the trailing flags and the status take a fixed 7 bytes
      return size + 7L;
   }

   @NonNull
   public PendingIdentityItem liftRecord(@NonNull RustBuffer.ByValue buf) {
      // Returns the same result as liftRecordRaw, because both bodies make the same call.
      return (PendingIdentityItem)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public PendingIdentityItem liftRecordRaw(@NonNull RustBuffer.ByValue buf) {
      return (PendingIdentityItem)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public RustBuffer.ByValue lowerRecordToBuffer(@NonNull PendingIdentityItem value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerRecordDirect(@NonNull PendingIdentityItem value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public PendingIdentityItem read(@NonNull ByteBuffer buf) {
      // Java evaluates constructor arguments left to right, so the buffer is consumed in exactly
      // the order writeRecord produced. Swapping two arguments would shift every later field. The
      // seventh argument consumes the byte written for isSuperAdministrator. The three readers
      // just before seatStatus consume the canSelect, requiresReauth and isAdministrator bytes.
      return new PendingIdentityItem(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf),
            StringConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf),
            NullableBooleanConverter.INSTANCE.read(buf), NullableBooleanConverter.INSTANCE.read(buf),
            ByteFlagReader.read(BooleanConverter.INSTANCE, buf), FfiConverterString.INSTANCE.read(buf),
            FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf),
            BooleanReader.read(BooleanConverter.INSTANCE, buf), BooleanByteReader.read(buf, BooleanConverter.INSTANCE),
            FlagReader.read(buf, BooleanConverter.INSTANCE), FfiConverterPendingIdentitySeatStatus.INSTANCE.read(buf));
   }

   @Override
   public long allocationSize(Object value) {
      // The cast throws ClassCastException for any non-null argument that is not a
      // PendingIdentityItem.
      return this.allocationSizeRecord((PendingIdentityItem)value);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer(value);
   }

   /**
    * The order of these calls is the wire layout that read consumes. The buffer carries no field
    * markers, so adding or moving a field needs the same change in read and allocationSizeRecord.
    */
   public void writeRecord(@NonNull PendingIdentityItem value, @NonNull ByteBuffer buf) {
      FfiConverterString strings = FfiConverterString.INSTANCE;
      strings.write(value.identityId, buf);
      strings.write(value.extraId, buf);
      StringConverter optionalStrings = StringConverter.INSTANCE;
      optionalStrings.write(value.memberDisplayName, buf);
      optionalStrings.write(value.extraText, buf);
      NullableBooleanConverter optionalBooleans = NullableBooleanConverter.INSTANCE;
      optionalBooleans.writeBoolean(value.hasPendingSeatRequest, buf);
      optionalBooleans.writeBoolean(value.extraFlag, buf);
      // Each boolean is written as a single byte: 1 for true, 0 for false.
      buf.put((byte)(value.isSuperAdministrator ? 1 : 0));
      strings.write(value.teamId, buf);
      strings.write(value.organizationId, buf);
      strings.write(value.displayName, buf);
      buf.put((byte)(value.canSelect ? 1 : 0));
      buf.put((byte)(value.requiresReauth ? 1 : 0));
      buf.put((byte)(value.isAdministrator ? 1 : 0));
      // seatStatus comes last, so it starts right after the three boolean bytes above it.
      FfiConverterPendingIdentitySeatStatus.INSTANCE.write(value.seatStatus, buf);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      // Goes through the same cast-and-forward step as allocationSize, so a mismatched type fails
      // before anything is written.
      this.writeRecord((PendingIdentityItem)value, buf);
   }

   public ComplexRecordConverter(int i) {
   }
}
