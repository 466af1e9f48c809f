/*
 * Encodes QwenNoteTokenFailure, whose seven variants are told apart with instanceof, as a single
 * four-byte tag from 1 to 7. The typed write maps each variant to its tag, and read maps a tag
 * back by constructing a fresh variant object. allocationSize reports 4 bytes for every known
 * variant. The tag numbering in write and read must stay paired, and a new variant has to be added
 * to write, read and allocationSize together, or it reaches Unreachable.noBranchMatched. Lifting
 * and lowering go through FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import unnamed.Unreachable;

public final class FfiConverterTypeQwenNoteTokenFailure implements FfiConverter {
   @NonNull
   public static final FfiConverterTypeQwenNoteTokenFailure INSTANCE = new FfiConverterTypeQwenNoteTokenFailure(0);

   public FfiConverterTypeQwenNoteTokenFailure() {
   }

   @Override
   public QwenNoteTokenFailure lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (QwenNoteTokenFailure)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      // The cast makes Java pick the typed write overload rather than this one, so the call does
      // not recurse.
      this.write((QwenNoteTokenFailure)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // The typed overload runs its variant check and its result is not used; this method reports
      // 4 for any value that passes.
      this.allocationSize((QwenNoteTokenFailure)value);
      return 4L;
   }

   @Override
   public QwenNoteTokenFailure liftFfi(Object ffiValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)ffiValue);
   }

   @Override
   public QwenNoteTokenFailure liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   // every variant is encoded as a single four-byte tag
   public long allocationSize(@NonNull QwenNoteTokenFailure value) {
      if (value instanceof QwenNoteTokenFailure.Unauthenticated || value instanceof QwenNoteTokenFailure.Cancelled
            || value instanceof QwenNoteTokenFailure.SessionStorageUnavailable
            || value instanceof QwenNoteTokenFailure.PhoneUnbound
            || value instanceof QwenNoteTokenFailure.TemporarilyUnavailable
            || value instanceof QwenNoteTokenFailure.RetryBackoffInEffect
            || value instanceof QwenNoteTokenFailure.RefreshUnsupported) {
         return 4L;
      }
      // Reached only for a variant missing from the checks above; 0 is returned only if
      // noBranchMatched returns.
      Unreachable.noBranchMatched();
      return 0L;
   }

   @NonNull
   public QwenNoteTokenFailure liftFailure(@NonNull RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public QwenNoteTokenFailure liftFailureBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerFailure(@NonNull QwenNoteTokenFailure v) {
      return this.lowerToRustBuffer(v);
   }

   @NonNull
   public RustBuffer.ByValue lowerFailureBuffer(@NonNull QwenNoteTokenFailure v) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
   }

   @Override
   @NonNull
   public QwenNoteTokenFailure read(@NonNull ByteBuffer buf) {
      // Example: tag 5 yields a new TemporarilyUnavailable. No variant reads anything past its
      // tag, which matches write emitting the tag alone.
      switch (buf.getInt()) {
         case 1:
            return new QwenNoteTokenFailure.Unauthenticated();
         case 2:
            return new QwenNoteTokenFailure.Cancelled();
         case 3:
            return new QwenNoteTokenFailure.SessionStorageUnavailable();
         case 4:
            return new QwenNoteTokenFailure.PhoneUnbound();
         case 5:
            return new QwenNoteTokenFailure.TemporarilyUnavailable();
         case 6:
            return new QwenNoteTokenFailure.RetryBackoffInEffect();
         case 7:
            return new QwenNoteTokenFailure.RefreshUnsupported();
         default:
            // Tags outside 1 to 7 go to ExceptionHelper3.fail, and null is returned only if that
            // call returns.
            ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
            return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((QwenNoteTokenFailure)value);
   }

   public void write(@NonNull QwenNoteTokenFailure value, @NonNull ByteBuffer buf) {
      // The checks run in the same order as the tag numbers in read, so each branch writes the tag
      // that read maps back to the same variant.
      if (value instanceof QwenNoteTokenFailure.Unauthenticated) {
         buf.putInt(1);
      } else if (value instanceof QwenNoteTokenFailure.Cancelled) {
         buf.putInt(2);
      } else if (value instanceof QwenNoteTokenFailure.SessionStorageUnavailable) {
         buf.putInt(3);
      } else if (value instanceof QwenNoteTokenFailure.PhoneUnbound) {
         buf.putInt(4);
      } else if (value instanceof QwenNoteTokenFailure.TemporarilyUnavailable) {
         buf.putInt(5);
      } else if (value instanceof QwenNoteTokenFailure.RetryBackoffInEffect) {
         buf.putInt(6);
      } else {
         // RefreshUnsupported is the last known variant; anything else goes to noBranchMatched and
         // writes no bytes.
         if (!(value instanceof QwenNoteTokenFailure.RefreshUnsupported)) {
            Unreachable.noBranchMatched();
            return;
         }
         buf.putInt(7);
      }
   }

   public FfiConverterTypeQwenNoteTokenFailure(int marker) {
   }
}
