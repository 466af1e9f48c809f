/*
 * Encodes ChatPromptOutcome2 as a 4-byte tag in a ByteBuffer: Idle is 1, Completed is 2, and
 * Failed is 3. Failed is followed by its failure and then its recovery action. read switches on
 * the tag, while write and allocationSize test the subtype with instanceof in the same sequence.
 * The Object-typed overrides cast and forward to these. The tag numbers must stay identical in
 * read and write.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ErrorUtils2;
import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeChatUserDelivery\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeChatUserDelivery implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterTypeChatUserDelivery INSTANCE = new FfiConverterTypeChatUserDelivery(0);

   public FfiConverterTypeChatUserDelivery() {
   }

   @Override
   public ChatPromptOutcome2 lift(RustBuffer.ByValue value) {
      return (ChatPromptOutcome2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatPromptOutcome2) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((ChatPromptOutcome2) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return allocationSize((ChatPromptOutcome2) value);
   }

   @Override
   public ChatPromptOutcome2 lift(Object value) {
      return (ChatPromptOutcome2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public ChatPromptOutcome2 liftFromRustBuffer(RustBuffer.ByValue value) {
      return (ChatPromptOutcome2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long allocationSize(@NonNull ChatPromptOutcome2 value) {
      // Idle and Completed carry no payload, so each takes only its 4-byte tag.
      if (value instanceof ChatPromptOutcome2.Idle) {
         return 4L;
      }
      if (value instanceof ChatPromptOutcome2.Completed) {
         return 4L;
      }
      if (value instanceof ChatPromptOutcome2.Failed) {
         ChatPromptOutcome2.Failed failed = (ChatPromptOutcome2.Failed) value;
         // The payload converters' size results are not used; the constant below counts 4 bytes
         // for each payload field.
         ChatFailureConverter.INSTANCE.sizeOf(failed.failure);
         ChatPromptRecoveryActionConverter.INSTANCE.allocationSize(failed.recovery);
         // 4-byte tag plus two 4-byte payload fields
         return 12L;
      }
      // Reached only for a subtype other than the three handled above; 0 is returned only if that
      // call returns.
      ErrorUtils2.unreachable();
      return 0L;
   }
   @NonNull
   public final ChatPromptOutcome2 liftFromByValue(@NonNull RustBuffer.ByValue byValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @NonNull
   public final ChatPromptOutcome2 liftFromByValueRaw(@NonNull RustBuffer.ByValue byValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @NonNull
   public final RustBuffer.ByValue lowerToByValue(@NonNull ChatPromptOutcome2 value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public final RustBuffer.ByValue lowerToByValueDirect(@NonNull ChatPromptOutcome2 value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }
   @Override
   @NonNull
   public ChatPromptOutcome2 read(@NonNull ByteBuffer buf) {
      // The tag is read first. For tag 3 the failure is read before the recovery action, the same
      // order write emits them in, because each read moves buf forward.
      switch (buf.getInt()) {
         case 1:
            return ChatPromptOutcome2.Idle.INSTANCE;
         case 2:
            return ChatPromptOutcome2.Completed.INSTANCE;
         case 3:
            return new ChatPromptOutcome2.Failed(
                  ChatFailureConverter.INSTANCE.read(buf),
                  ChatPromptRecoveryActionConverter.INSTANCE.read(buf));
         default:
            // Any tag outside 1 to 3, such as 0 or 4, lands here.
            ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
            return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerToRustBuffer((ChatPromptOutcome2) value);
   }

   public void write(@NonNull ChatPromptOutcome2 value, @NonNull ByteBuffer buf) {
      if (value instanceof ChatPromptOutcome2.Idle) {
         buf.putInt(1);
      } else if (value instanceof ChatPromptOutcome2.Completed) {
         buf.putInt(2);
      } else {
         // A value of none of the three subtypes writes nothing and returns after the unreachable
         // call.
         if (!(value instanceof ChatPromptOutcome2.Failed)) {
            ErrorUtils2.unreachable();
            return;
         }
         // The tag must come before the payload so read can choose the case before it consumes the
         // failure and recovery.
         buf.putInt(3);
         ChatPromptOutcome2.Failed failed = (ChatPromptOutcome2.Failed) value;
         ChatFailureConverter.INSTANCE.write(failed.failure, buf);
         ChatPromptRecoveryActionConverter.INSTANCE.write(failed.recovery, buf);
      }
   }

   public FfiConverterTypeChatUserDelivery(int i) {
   }
}
