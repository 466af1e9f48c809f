/*
 * Converts OperationResult to and from bytes. A 4-byte tag selects the variant: 1 is success, 2 is
 * cancelled, and 3 is failed, followed by the failure encoded through FfiConverterTypeQuadRecord.
 * Success and cancelled have no payload, and read returns their shared INSTANCE objects. read,
 * allocationSize and write must agree on these tag numbers. The untyped overrides cast and
 * delegate, and the lift and lower methods use FfiConverter.DefaultImpls to move values through a
 * RustBuffer.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeDetailPhase\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeDetailPhase implements FfiConverter {
   @NonNull
   public static final FfiConverterTypeDetailPhase companion = new FfiConverterTypeDetailPhase(0);

   public FfiConverterTypeDetailPhase() {
   }

   public FfiConverterTypeDetailPhase(int ignored) {
   }

   @Override
   @NonNull
   public OperationResult read(@NonNull ByteBuffer buf) {
      OperationResult result;
      // The tag is read first; only tag 3 consumes more bytes.
      switch (buf.getInt()) {
         case 1:
            result = OperationResult.OperationSuccess.INSTANCE;
            break;
         case 2:
            result = OperationResult.OperationCancelled.INSTANCE;
            break;
         case 3:
            // The failure's bytes follow the tag directly.
            result = new OperationResult.OperationFailed(FfiConverterTypeQuadRecord.INSTANCE.read(buf));
            break;
         default:
            // Any tag other than 1, 2 or 3 is reported as an invalid enum value.
            ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
            return null;
      }

      return result;
   }

   public long allocationSize(@NonNull OperationResult value) {
      long size;
      if (value instanceof OperationResult.OperationSuccess) {
         // Payload-free variants take only the 4-byte tag. OperationFailed takes 4 plus whatever
         // the record converter reports for its failure.
         size = (long)4;
      } else if (value instanceof OperationResult.OperationCancelled) {
         size = (long)4;
      } else if (value instanceof OperationResult.OperationFailed) {
         size = (long)4 + FfiConverterTypeQuadRecord.INSTANCE.computeSize(((OperationResult.OperationFailed)value).failure);
      } else {
         Unreachable.fail();
         size = 0L;
      }

      return size;
   }

   public void write(@NonNull OperationResult value, @NonNull ByteBuffer buf) {
      if (value instanceof OperationResult.OperationSuccess) {
         // Only the tag is written, so read must not expect any payload for tags 1 and 2.
         buf.putInt(1);
      } else if (value instanceof OperationResult.OperationCancelled) {
         buf.putInt(2);
      } else if (value instanceof OperationResult.OperationFailed) {
         buf.putInt(3);
         // Written straight after tag 3, where read looks for it.
         FfiConverterTypeQuadRecord.INSTANCE.writeValue(((OperationResult.OperationFailed)value).failure, buf);
      } else {
         // Reached only for a subclass not handled above.
         Unreachable.fail();
      }
   }

   @Override
   public OperationResult lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (OperationResult)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.write((OperationResult)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // Delegates to the typed overload so the variant-specific sizes apply.
      return this.allocationSize((OperationResult)value);
   }

   @Override
   public OperationResult liftFfi(Object ffiValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)ffiValue);
   }

   @Override
   public OperationResult liftFromRustBuffer(RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((OperationResult)value);
   }

   @NonNull
   public OperationResult liftValue(@NonNull RustBuffer.ByValue value) {
      return (OperationResult)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public OperationResult liftBuffer(@NonNull RustBuffer.ByValue value) {
      return (OperationResult)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull OperationResult value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@NonNull OperationResult value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }
}
