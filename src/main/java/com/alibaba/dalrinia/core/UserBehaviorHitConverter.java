/*
 * Serializes the UserBehaviorHit variants as a 4-byte tag followed by that variant's fields. Tags
 * 1 to 4 stand for PageEvent, ControlEvent, ExposureEvent and CustomEvent. writeTo picks the tag
 * by instanceof checks, read switches on it, and sizeOf adds the same field sizes, so all three
 * must change together when a variant or field is added. Strings go through StringConverter and
 * the args map through FfiConverterMapStringString, each via its allocationSize, write and read.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeUserBehaviorHit\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class UserBehaviorHitConverter implements FfiConverter {
   /**
    * Shared instance built with the int constructor; the class has no instance fields.
    */
   @NonNull
   public static final UserBehaviorHitConverter INSTANCE = new UserBehaviorHitConverter(0);

   public UserBehaviorHitConverter() {}

   @Override
   public UserBehaviorHit lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (UserBehaviorHit) value);
   }

   @Override
   public void write(Object value, ByteBuffer buffer) {
      this.writeTo((UserBehaviorHit) value, buffer);
   }

   @Override
   public long allocationSize(Object value) {
      // The size varies with the strings and the map, so the sizeOf result is passed straight
      // through.
      return this.sizeOf((UserBehaviorHit) value);
   }

   @Override
   public UserBehaviorHit lift(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public UserBehaviorHit liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   // Each variant is prefixed by a 4-byte tag
   public long sizeOf(@NonNull UserBehaviorHit hit) {
      hit.getClass();
      if (hit instanceof UserBehaviorHit.PageEvent) {
         // Example: a PageEvent whose page needs 9 bytes and whose args map needs 20 gives 9 + 4 +
         // 20 = 33 bytes.
         long size = StringConverter.INSTANCE.allocationSize(((UserBehaviorHit.PageEvent) hit).page) + 4L;
         return size + FfiConverterMapStringString.Instance.allocationSize(((UserBehaviorHit.PageEvent) hit).args);
      } else if (hit instanceof UserBehaviorHit.ControlEvent) {
         // ControlEvent and ExposureEvent share the same layout of page, control and args; only
         // the tag tells them apart on the wire.
         long size = StringConverter.INSTANCE.allocationSize(((UserBehaviorHit.ControlEvent) hit).page) + 4L;
         size += StringConverter.INSTANCE.allocationSize(((UserBehaviorHit.ControlEvent) hit).control);
         return size + FfiConverterMapStringString.Instance.allocationSize(((UserBehaviorHit.ControlEvent) hit).args);
      } else if (hit instanceof UserBehaviorHit.ExposureEvent) {
         long size = StringConverter.INSTANCE.allocationSize(((UserBehaviorHit.ExposureEvent) hit).page) + 4L;
         size += StringConverter.INSTANCE.allocationSize(((UserBehaviorHit.ExposureEvent) hit).control);
         return size + FfiConverterMapStringString.Instance.allocationSize(((UserBehaviorHit.ExposureEvent) hit).args);
      } else if (hit instanceof UserBehaviorHit.CustomEvent) {
         // CustomEvent stores an event string in the place where the other variants store a page.
         long size = StringConverter.INSTANCE.allocationSize(((UserBehaviorHit.CustomEvent) hit).event) + 4L;
         return size + FfiConverterMapStringString.Instance.allocationSize(((UserBehaviorHit.CustomEvent) hit).args);
      } else {
         // Any other subtype reaches Unreachable.unreachable(); the 0 return is reached only if
         // that call returns.
         Unreachable.unreachable();
         return 0L;
      }
   }

   @NonNull
   public UserBehaviorHit liftValue(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public UserBehaviorHit liftRustBuffer(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull UserBehaviorHit hit) {
      return this.lowerIntoRustBuffer(hit);
   }

   @NonNull
   public RustBuffer.ByValue lowerRustBuffer(@NonNull UserBehaviorHit hit) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, hit);
   }

   @Override
   @NonNull
   public UserBehaviorHit read(@NonNull ByteBuffer buffer) {
      buffer.getClass();
      UserBehaviorHit hit;
      // The tag is consumed first; each case then reads fields as constructor arguments, which
      // Java evaluates left to right, so the field order matches writeTo.
      switch (buffer.getInt()) {
         case 1:
            hit = new UserBehaviorHit.PageEvent(StringConverter.INSTANCE.read(buffer), FfiConverterMapStringString.Instance.read(buffer));
            return hit;
         case 2:
            // Page is read before control, matching the order in which writeTo writes them.
            hit = new UserBehaviorHit.ControlEvent(StringConverter.INSTANCE.read(buffer), StringConverter.INSTANCE.read(buffer), FfiConverterMapStringString.Instance.read(buffer));
            return hit;
         case 3:
            hit = new UserBehaviorHit.ExposureEvent(StringConverter.INSTANCE.read(buffer), StringConverter.INSTANCE.read(buffer), FfiConverterMapStringString.Instance.read(buffer));
            return hit;
         case 4:
            hit = new UserBehaviorHit.CustomEvent(StringConverter.INSTANCE.read(buffer), FfiConverterMapStringString.Instance.read(buffer));
            return hit;
         default:
            // Tags outside 1 to 4, including 0, throw RuntimeException instead of returning a
            // value.
            throw new RuntimeException("invalid enum value, something is very wrong!!");
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerIntoRustBuffer((UserBehaviorHit) value);
   }

   public void writeTo(@NonNull UserBehaviorHit hit, @NonNull ByteBuffer buffer) {
      hit.getClass();
      buffer.getClass();
      if (hit instanceof UserBehaviorHit.PageEvent) {
         // Each tag here must equal the matching case in read's switch.
         buffer.putInt(1);
         StringConverter.INSTANCE.write(((UserBehaviorHit.PageEvent) hit).page, buffer);
         FfiConverterMapStringString.Instance.write(((UserBehaviorHit.PageEvent) hit).args, buffer);
      } else if (hit instanceof UserBehaviorHit.ControlEvent) {
         buffer.putInt(2);
         StringConverter.INSTANCE.write(((UserBehaviorHit.ControlEvent) hit).page, buffer);
         // Control follows page and precedes the args map, as in read and sizeOf.
         StringConverter.INSTANCE.write(((UserBehaviorHit.ControlEvent) hit).control, buffer);
         FfiConverterMapStringString.Instance.write(((UserBehaviorHit.ControlEvent) hit).args, buffer);
      } else if (hit instanceof UserBehaviorHit.ExposureEvent) {
         buffer.putInt(3);
         StringConverter.INSTANCE.write(((UserBehaviorHit.ExposureEvent) hit).page, buffer);
         StringConverter.INSTANCE.write(((UserBehaviorHit.ExposureEvent) hit).control, buffer);
         FfiConverterMapStringString.Instance.write(((UserBehaviorHit.ExposureEvent) hit).args, buffer);
      } else if (hit instanceof UserBehaviorHit.CustomEvent) {
         buffer.putInt(4);
         StringConverter.INSTANCE.write(((UserBehaviorHit.CustomEvent) hit).event, buffer);
         // The args map is always the last field of a variant.
         FfiConverterMapStringString.Instance.write(((UserBehaviorHit.CustomEvent) hit).args, buffer);
      } else {
         // An unknown subtype writes no tag at all if Unreachable.unreachable() returns.
         Unreachable.unreachable();
      }
   }

   public UserBehaviorHitConverter(int i) {}
}
