/*
 * Serializes QuestionResult, a type with Answered and Skipped variants, as a 4-byte int tag
 * followed by that variant's payload. Tag 1 means Answered, carrying an answer written by
 * FfiConverterThreeFieldRecord; tag 2 means Skipped, carrying a questionTitle string. write picks
 * the tag with instanceof checks, read switches on it and computeSize mirrors write, so adding a
 * variant means updating all three with the same number. lift and lower run through
 * FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeChatQuestionPageOutcome\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeChatQuestionPageOutcome implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterTypeChatQuestionPageOutcome INSTANCE = new FfiConverterTypeChatQuestionPageOutcome(0);

   public FfiConverterTypeChatQuestionPageOutcome() {
   }

   @Override
   public Object liftRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (QuestionResult) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((QuestionResult) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return computeSize((QuestionResult) value);
   }

   @Override
   public QuestionResult lift(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public QuestionResult liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * For Skipped the size is the title's string size plus 4; for Answered it is the answer
    * record's size plus 4. Any other subclass reaches Unreachable.unreachable, and the 0 return
    * follows only if that call returns.
    */
   public long computeSize(@NonNull QuestionResult value) {
      // each variant adds a 4-byte tag
      if (value instanceof QuestionResult.Answered) {
         return FfiConverterThreeFieldRecord.INSTANCE.computeSize(((QuestionResult.Answered) value).answer) + 4L;
      } else if (value instanceof QuestionResult.Skipped) {
         return FfiConverterString.INSTANCE.computeSize(((QuestionResult.Skipped) value).questionTitle) + 4L;
      } else {
         Unreachable.unreachable();
         return 0L;
      }
   }

   @NonNull
   public QuestionResult lift(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public QuestionResult liftFromBuffer(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lower(@NonNull QuestionResult value) {
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBuffer(@NonNull QuestionResult value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public QuestionResult read(@NonNull ByteBuffer buf) {
      // The tag is read before any payload. An unknown tag such as 0 or 3 goes to
      // ExceptionHelper3.fail instead of building a value.
      int index = buf.getInt();
      switch(index) {
      case 1:
         // Tag 1 rebuilds the answer with the same record converter that write uses.
         return new QuestionResult.Answered(FfiConverterThreeFieldRecord.INSTANCE.read(buf));
      case 2:
         return new QuestionResult.Skipped(FfiConverterString.INSTANCE.read(buf));
      default:
         ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((QuestionResult) value);
   }

   public void write(@NonNull QuestionResult value, @NonNull ByteBuffer buf) {
      if (value instanceof QuestionResult.Answered) {
         // The tag comes before the payload so that read can choose the variant's converter before
         // consuming anything else.
         buf.putInt(1);
         FfiConverterThreeFieldRecord.INSTANCE.write(((QuestionResult.Answered) value).answer, buf);
      } else if (value instanceof QuestionResult.Skipped) {
         buf.putInt(2);
         FfiConverterString.INSTANCE.write(((QuestionResult.Skipped) value).questionTitle, buf);
      } else {
         Unreachable.unreachable();
      }
   }

   public FfiConverterTypeChatQuestionPageOutcome(int i) {
   }
}
