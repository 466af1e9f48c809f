/*
 * Encodes the three ScheduleTrigger variants as a tagged union. A four-byte tag of 1 for At, 2 for
 * Every or 3 for Cron is followed by that variant's fields, and the optional rest-day rule always
 * comes last. sizeOf, write and read each branch on the variant and must list the same fields in
 * the same order through the same converters. Object-typed entry points cast to ScheduleTrigger
 * and forward. RustBuffer lifting and lowering go through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import com.alibaba.dalrinia.core.RustBuffer.ByValue;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeScheduleTimeTrigger\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeScheduleTimeTrigger implements FfiConverter {
   /**
    * Stateless shared instance created through the constructor that ignores its int argument.
    */
   @NonNull
   public static final FfiConverterTypeScheduleTimeTrigger INSTANCE = new FfiConverterTypeScheduleTimeTrigger(0);

   public FfiConverterTypeScheduleTimeTrigger() {
   }

   @Override
   public ScheduleTrigger lift(ByValue value) {
      return (ScheduleTrigger)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleTrigger)value);
   }

   @Override
   public void write(final Object value, final ByteBuffer buf) {
      // The cast selects the typed write overload rather than recursing into this one.
      this.write((ScheduleTrigger)value, buf);
   }

   @Override
   public long allocationSize(final Object value) {
      return this.sizeOf((ScheduleTrigger)value);
   }

   @Override
   public ScheduleTrigger liftFfi(final Object value) {
      return (ScheduleTrigger)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (ByValue)value);
   }

   @Override
   public ScheduleTrigger liftFromRustBuffer(final ByValue value) {
      return (ScheduleTrigger)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long sizeOf(@NonNull ScheduleTrigger value) {
      // At counts the four-byte tag, its fire string and the optional rest-day rule: a 20-byte
      // fire string and a 1-byte rule give 25.
      if (value instanceof ScheduleTrigger.At) {
         ScheduleTrigger.At at = (ScheduleTrigger.At)value;
         long size = FfiConverterString.INSTANCE.computeSize(at.fire) + 4L;
         return FfiConverterOptionalScheduleRestDayRule.INSTANCE.computeSize(at.restDay) + size;
      } else if (value instanceof ScheduleTrigger.Every) {
         ScheduleTrigger.Every every = (ScheduleTrigger.Every)value;
         // Four bytes for the variant tag plus eight for the interval.
         long size = FfiConverterString.INSTANCE.computeSize(every.startFrom) + 12L;
         // Example: a 20-byte startFrom and a 1-byte rule make Every measure 33.
         return FfiConverterOptionalScheduleRestDayRule.INSTANCE.computeSize(every.restDay) + size;
      } else if (value instanceof ScheduleTrigger.Cron) {
         ScheduleTrigger.Cron cron = (ScheduleTrigger.Cron)value;
         // Cron counts the tag and expr, then tz through StringConverter, the converter that read
         // and write also use for that field.
         long size = FfiConverterString.INSTANCE.computeSize(cron.expr) + 4L;
         size = StringConverter.INSTANCE.computeSize(cron.tz) + size;
         return FfiConverterOptionalScheduleRestDayRule.INSTANCE.computeSize(cron.restDay) + size;
      } else {
         // Any other subtype goes to Unreachable.unreachable; 0 is returned only if that call
         // comes back.
         Unreachable.unreachable();
         return 0L;
      }
   }

   @NonNull
   public ScheduleTrigger liftValue(@NonNull ByValue buf) {
      return (ScheduleTrigger)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public ScheduleTrigger liftValueFromRustBuffer(@NonNull ByValue rbuf) {
      return (ScheduleTrigger)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public ByValue lowerValueIntoRustBuffer(@NonNull ScheduleTrigger value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public ByValue lowerValue(@NonNull ScheduleTrigger value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ScheduleTrigger read(@NonNull ByteBuffer buffer) {
      // The tag is read once to select the variant, and each case then reads its fields in the
      // order write put them.
      switch (buffer.getInt()) {
         case 1:
            return new ScheduleTrigger.At(FfiConverterString.INSTANCE.read(buffer), FfiConverterOptionalScheduleRestDayRule.INSTANCE.read(buffer));
         case 2:
            // Java evaluates the arguments left to right, so the long interval is taken before
            // startFrom, just as write puts it right after the tag.
            return new ScheduleTrigger.Every(buffer.getLong(), FfiConverterString.INSTANCE.read(buffer), FfiConverterOptionalScheduleRestDayRule.INSTANCE.read(buffer));
         case 3:
            ScheduleTrigger.Cron cron = new ScheduleTrigger.Cron(FfiConverterString.INSTANCE.read(buffer), StringConverter.INSTANCE.read(buffer), FfiConverterOptionalScheduleRestDayRule.INSTANCE.read(buffer));
            return cron;
         default:
            // Any tag other than 1, 2 or 3 is passed to ExceptionHelper3.fail; null is returned
            // only if that call returns.
            ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
            return null;
      }
   }

   @Override
   public ByValue lower(Object value) {
      return this.lowerToRustBuffer((ScheduleTrigger)value);
   }

   public void write(@NonNull ScheduleTrigger value, @NonNull ByteBuffer buf) {
      if (value instanceof ScheduleTrigger.At) {
         // Tag values start at 1 and must match the cases in read.
         buf.putInt(1);
         FfiConverterString.INSTANCE.write(((ScheduleTrigger.At)value).fire, buf);
         FfiConverterOptionalScheduleRestDayRule.INSTANCE.writeNullable(((ScheduleTrigger.At)value).restDay, buf);
      } else if (value instanceof ScheduleTrigger.Every) {
         buf.putInt(2);
         long intervalNs = ((ScheduleTrigger.Every)value).intervalNs;
         // The interval occupies the eight bytes counted in sizeOf's 12 for Every.
         buf.putLong(intervalNs);
         FfiConverterString.INSTANCE.write(((ScheduleTrigger.Every)value).startFrom, buf);
         FfiConverterOptionalScheduleRestDayRule.INSTANCE.writeNullable(((ScheduleTrigger.Every)value).restDay, buf);
      } else if (value instanceof ScheduleTrigger.Cron) {
         buf.putInt(3);
         FfiConverterString.INSTANCE.write(((ScheduleTrigger.Cron)value).expr, buf);
         // tz is written through StringConverter, not FfiConverterString, matching both sizeOf and
         // read.
         StringConverter.INSTANCE.write(((ScheduleTrigger.Cron)value).tz, buf);
         FfiConverterOptionalScheduleRestDayRule.INSTANCE.writeNullable(((ScheduleTrigger.Cron)value).restDay, buf);
      } else {
         Unreachable.unreachable();
      }

   }

   public FfiConverterTypeScheduleTimeTrigger(int i) {
   }
}
