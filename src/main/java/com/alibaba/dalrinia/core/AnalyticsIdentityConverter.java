/*
 * Converts a UserAuthState to and from the tagged byte layout carried in a RustBuffer. write puts
 * a 4-byte tag first: 1 for Anonymous, or 2 for Authenticated followed by its userId string. read
 * decodes the same tag and payload, and allocationSize predicts how many bytes write will emit.
 * The lift and lower entry points pass this instance to FfiConverter.DefaultImpls helpers.
 * INSTANCE is a stateless singleton.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeAnalyticsAccountIdentity\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class AnalyticsIdentityConverter implements FfiConverter {

   @NonNull
   public static final AnalyticsIdentityConverter INSTANCE = new AnalyticsIdentityConverter(0);


   public AnalyticsIdentityConverter() {
   }

   @Override
   public UserAuthState lift(Object value) {
      return (UserAuthState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (UserAuthState) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.write((UserAuthState) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.allocationSize((UserAuthState) value);
   }

   @Override
   public UserAuthState liftFromRustBuffer(RustBuffer.ByValue buf) {
      return (UserAuthState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   /**
    * An Anonymous value needs only the tag, so 4 bytes. An Authenticated value whose userId
    * encodes to 12 bytes needs 12 + 4 = 16.
    */
   public long allocationSize(@NonNull UserAuthState value) {
      // 4 bytes for the variant tag plus the variant's payload
      if (value instanceof UserAuthState.Anonymous) {
         return 4L;
      }
      if (value instanceof UserAuthState.Authenticated) {
         return FfiConverterString.INSTANCE.computeSize(((UserAuthState.Authenticated) value).userId) + 4L;
      }
      // Reached only for a UserAuthState subtype that is neither Anonymous nor Authenticated; the
      // return of 0 just lets the method compile after the marker call.
      Unreachable.unreachable();
      return 0L;
   }

   @NonNull
   public UserAuthState liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
      return (UserAuthState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public UserAuthState liftFromBufferAlt(@NonNull RustBuffer.ByValue buf) {
      return (UserAuthState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@NonNull UserAuthState value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoBuffer(@NonNull UserAuthState value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }


   @Override
   @NonNull
   public UserAuthState read(@NonNull ByteBuffer buf) {
      // The tag must use the same numbers write emits: 1 yields the shared Anonymous instance, 2
      // reads a userId, and any other value goes to the error helper.
      switch (buf.getInt()) {
      case 1:
         return UserAuthState.Anonymous.INSTANCE;
      case 2:
         // The userId bytes directly follow the tag, so the string read consumes them and leaves
         // the buffer at the next value.
         return new UserAuthState.Authenticated(FfiConverterString.INSTANCE.read(buf));
      default:
         ExceptionHelper.throwIllegalState("invalid enum value, something is very wrong!!");
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((UserAuthState) value);
   }

   @Override
   public UserAuthState liftFfi(RustBuffer.ByValue rbuf) {
      return (UserAuthState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   /**
    * Must stay the mirror of read: if a tag number or the payload order changes here, read decodes
    * garbage or rejects the tag.
    */
   public void write(@NonNull UserAuthState value, @NonNull ByteBuffer buf) {
      if (value instanceof UserAuthState.Anonymous) {
         buf.putInt(1);
      } else if (value instanceof UserAuthState.Authenticated) {
         buf.putInt(2);
         FfiConverterString.INSTANCE.write(((UserAuthState.Authenticated) value).userId, buf);
      } else {
         Unreachable.unreachable();
      }

   }

   public AnalyticsIdentityConverter(int i) {
   }

}
